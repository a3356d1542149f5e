package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.pojo.personal_info.IdCardTypePersonalInfo
import com.google.android.material.textfield.TextInputEditText

/**
 * Edits to a card number are only reported through cardNumberClickListener with the row position,
 * and are never written back into idCardTypes.
 */
class IdCardTypesAdapter(
    private val context: Context,
    val idCardTypes: List<IdCardTypePersonalInfo>,
    val cardNumberClickListener: CardNumberClickListener
) : RecyclerView.Adapter<IdCardTypesAdapter.ViewHolder>() {

    // Inflate the layout for each item in the RecyclerView
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_id_card_types, parent, false)
        return ViewHolder(view)
    }

    // Bind data to each item in the RecyclerView
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Set the card type in the EditText
        holder.etIdCardType.setText(idCardTypes[position].cardType)

        // Set the card number in the EditText; the watcher of the row this holder showed before
        // is removed first, so neither this nor later edits report to another row
        holder.etCardNumber.removeTextChangedListener(holder.cardNumberWatcher)
        holder.etCardNumber.setText(idCardTypes[position].idCardNo)

        // Add a TextWatcher to handle text changes in the card number EditText
        holder.etCardNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed before text changes
            }

            // This runs on every keystroke with the whole current text and the position captured
            // when the row was bound.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Notify the listener when the card number is changed
                cardNumberClickListener.onEtCardNumberClick(s.toString(), position)
            }

            override fun afterTextChanged(s: Editable?) {
                // No action needed after text changes
            }
        }.also { holder.cardNumberWatcher = it })
    }

    // Return the size of idCardTypes list
    override fun getItemCount(): Int {
        return idCardTypes.size
    }

    // Interface to handle card number text changes
    interface CardNumberClickListener {
        /**
         * text is the full field content after the change, not just the typed characters.
         */
        fun onEtCardNumberClick(text: String, position: Int)
    }

    // ViewHolder class to hold the item view
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Throws if the view found under this id is not a TextInputEditText.
         */
        val etIdCardType: TextInputEditText = view.findViewById(R.id.etIdCardType)
        val etCardNumber: TextInputEditText =
            view.findViewById(com.pelvemex.mba.hindusthantravels.R.id.etCardNumber)
        var cardNumberWatcher: TextWatcher? = null
    }
}
