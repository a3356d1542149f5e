/*
 * Lists saved travellers, each with a name, email, gender and a checkbox. The checkbox ignores
 * direct taps; tapping the row toggles it. Each checked state is written back into the item's
 * isSelected field, so the selection lives in the data and survives view recycling. After each row
 * toggle, the item is reported to OnItemCheckListener as checked or unchecked.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.existing_travellers.TravellersList

class ExistingTravellersAdapter (
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private var travellersList: List<TravellersList>,
    private var onItemCheckListener: OnItemCheckListener
) : RecyclerView.Adapter<ExistingTravellersAdapter.ViewHolder>() {
    private var TAG: String = ExistingTravellersAdapter::class.java.simpleName

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.child_existing_customer, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return travellersList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = travellersList[position]
        // Missing email falls back to the empty string resource.
        holder.tvEmail.text = itemData.email ?: context.getString(R.string.empty)
        if (itemData.title != null) {
            holder.tvName.text = itemData.title.plus(". ").plus(itemData.name ?: context.getString(R.string.empty))
            // Only the title "Mr" gives "Male"; every other title ("Mrs", "Ms", ...) gives "Female".
            holder.tvGender.text = if (itemData.title == "Mr") "Male" else "Female"
        } else {
            // Without a title the name stands alone and no gender is known.
            holder.tvName.text = itemData.name ?: context.getString(R.string.empty)
            holder.tvGender.text = context.getString(R.string.empty)
        }
        // The old listener is removed first; otherwise setting isChecked below would fire the
        // listener bound to the item this holder last showed, writing this item's state into that
        // item.
        holder.chkTraveller.setOnCheckedChangeListener(null)
        Log.d(TAG, "isSelected=> ${itemData.isSelected}")
        // A null flag counts as unselected, so a recycled holder does not stay checked.
        if(itemData.isSelected!= null)
            holder.chkTraveller.isChecked = itemData.isSelected!!
        else
            holder.chkTraveller.isChecked = false


        // Every later change, including row toggles, is copied into the bound item's isSelected.
        holder.chkTraveller.setOnCheckedChangeListener { buttonView, isChecked ->
            itemData.isSelected = isChecked
        }

        // When the layout has no layoutParent, no tap handler is set. The box is toggled first,
        // and its new state picks the callback: unchecked becomes checked and calls onItemCheck.
        holder.layoutParent?.setOnClickListener {
            holder.chkTraveller.isChecked = !holder.chkTraveller.isChecked
            if (holder.chkTraveller.isChecked) {
                onItemCheckListener.onItemCheck(itemData)
            } else {
               onItemCheckListener.onItemUncheck(itemData)
            }
        }


    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tvName)
        val tvEmail: TextView = view.findViewById(R.id.tvEmail)
        val tvGender: TextView = view.findViewById(R.id.tvGender)
        val chkTraveller: CheckBox = view.findViewById(R.id.chkTraveller)
        val layoutParent : RelativeLayout? = view.findViewById(R.id.layoutParent)
        init {
            // With the box not clickable, row taps are the only way to toggle it, so every toggle
            // goes through the row handler and reaches the listener.
            chkTraveller.isClickable = false
        }

    }

    /**
     * Both callbacks receive the item object itself, whose isSelected has already been updated.
     */
    interface OnItemCheckListener {
        fun onItemCheck(travellersList: TravellersList)
        fun onItemUncheck(travellersList: TravellersList)
    }
}
