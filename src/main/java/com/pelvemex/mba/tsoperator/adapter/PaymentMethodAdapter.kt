/*
 * Shows the available payment options as single-choice radio rows in a RecyclerView and reports
 * each click to an OnItemClickListener. The adapter keeps one selected index, seeded from the
 * constructor. Every click on a row updates that index, rebinds all rows so only that row stays
 * checked, and then calls the listener. The radio button's tag tells the listener what was
 * clicked: the companion TAG for a plain selection, or a string resource for the wallet or
 * phone-booking info icons. Colours come from stored preferences, read when the adapter is built.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.app_data.AppData
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.angular_meta.AppColorCodes
import com.pelvemex.mba.tsoperator.pojo.service_details.PayGayType
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode
import com.pelvemex.mba.tsoperator.util.extentions.gone
import com.pelvemex.mba.tsoperator.util.extentions.visible

class PaymentMethodAdapter(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private var paymentOptionList: List<PayGayType>,
    private var lastSelectedPositionPayment: Int,
) : RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val radioPayOptions: RadioButton = view.findViewById(R.id.radioPayOptions)
        val layoutPayment: RelativeLayout = view.findViewById(R.id.layout_payment)
        val imgInfo: ImageView = view.findViewById(R.id.img_info)
        val imgInfoPhoneBook: ImageView = view.findViewById(R.id.img_info_phonebook)

        init {
            // A click on the radio button or on the whole row selects that row; the tag is set
            // before the listener runs, so the listener treats the click as a selection rather
            // than an info request.
            radioPayOptions.setOnClickListener {
                radioPayOptions.tag = TAG
                lastSelectedPosition = adapterPosition
                notifyDataSetChanged()
                onItemClickListener.onClick(radioPayOptions, lastSelectedPosition)
            }

            layoutPayment.setOnClickListener {
                radioPayOptions.tag = TAG
                lastSelectedPosition = adapterPosition
                notifyDataSetChanged()
                onItemClickListener.onClick(radioPayOptions, lastSelectedPosition)
            }

            // The info icons also select their row, but the tag marks the click as an info request
            // instead of a plain selection.
            imgInfo.setOnClickListener {
                radioPayOptions.tag = context.getString(R.string.PROMOTIONAL_INFO)
                lastSelectedPosition = adapterPosition
                notifyDataSetChanged()
                onItemClickListener.onClick(radioPayOptions, lastSelectedPosition)
            }

            imgInfoPhoneBook.setOnClickListener {
                radioPayOptions.tag = context.getString(R.string.PHONEBOOKING_INFO)
                lastSelectedPosition = adapterPosition
                notifyDataSetChanged()
                onItemClickListener.onClick(radioPayOptions, lastSelectedPosition)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodAdapter.ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.child_payment_options,
            parent,
            false
        )

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: PaymentMethodAdapter.ViewHolder, position: Int) {
        val payGayType = paymentOptionList[position]

        Log.d(TAG, "lastSelectedPosition $lastSelectedPosition")
        holder.radioPayOptions.text = payGayType.payGayTypeName.toString()
        // Set on every bind because holders are reused; for example, with lastSelectedPosition 2,
        // only row 2 is checked and any reused holder loses an older check.
        holder.radioPayOptions.isChecked = lastSelectedPosition == position

        // With selectFirstOption set, the first row is checked while no row has been chosen.
        if (AppData.selectFirstOption) {
            // For example, when built with -1, row 0 appears checked while lastSelectedPosition
            // stays -1 until a click, so the listener is not told about that default.
            if (position == 0 && lastSelectedPosition < 0)
                holder.radioPayOptions.isChecked = true
        }

        colorCodes?.let {
            changeColorCode(it.iconsAndButtonsColor, holder.radioPayOptions, 14, it.textTitleColor)
        }

        // Name matching ignores case; both branches set visibility so that a reused holder does
        // not keep an icon left over from another option.
        if (payGayType.payGayTypeName.equals("Pay From Wallet", true)) {
            holder.imgInfo.visible()
        } else {
            holder.imgInfo.gone()
        }

        if (payGayType.payGayTypeName.equals("Phone Booking", true)) {
            holder.imgInfoPhoneBook.visible()
        } else {
            holder.imgInfoPhoneBook.gone()
        }

    }

    override fun getItemCount(): Int {
        return paymentOptionList.size
    }

    private var lastSelectedPosition = lastSelectedPositionPayment
    private var colorCodes: AppColorCodes? = AppColorCodes()

    companion object {
        var TAG = "PaymentMethodAdapter"
    }

    /**
     * Runs after the property initializers above, so the stored colours replace the default
     * AppColorCodes; the preference is only read here, when the adapter is built.
     */
    init {
        if (ModelPreferencesManager.appColorResponse != null)
            colorCodes = ModelPreferencesManager.appColorResponse
    }

}
