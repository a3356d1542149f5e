/*
 * Shows the offer types as single-choice radio rows, where the checked row is whichever index
 * lastSelectedPosition holds; it starts from the constructor's lastPosition. Tapping a radio
 * button or its row layout stores that holder's position and calls notifyDataSetChanged so every
 * visible row rebinds. It then passes the radio button, tagged with TAG, to the listener. While
 * binding, the selected row asks the PaymentDetailsActivity to show the coupon view matching its
 * name. Colors come from the saved app color response when one exists, otherwise from a default
 * AppColorCodes.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.activity.PaymentDetailsActivity
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.angular_meta.AppColorCodes
import com.pelvemex.mba.tsoperator.pojo.angular_meta.OffersDropdown
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode

class OfferTypeAdapter(private val context: Context,
                       private val onItemClickListener: OnItemClickListener,private var offerTypeList: List<OffersDropdown>, private var lastPosition: Int, private val paymentDetailsActivity: PaymentDetailsActivity):
    RecyclerView.Adapter<OfferTypeAdapter.ViewHolder>() {

    /**
     * Index of the checked row; a value outside 0 until the list size matches no row, so nothing
     * is checked.
     */
    private var lastSelectedPosition = lastPosition
    private var colorCodes: AppColorCodes? = AppColorCodes()

    init {
        // Only a non-null saved response replaces the default, so colorCodes stays usable when
        // nothing is stored.
        ModelPreferencesManager.getAppColorResponse()?.let {
            colorCodes = it
        }
    }

    companion object {
        var TAG: String =OfferTypeAdapter::class.java.simpleName
    }

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.child_offer_type, parent, false)
        return ViewHolder(view)
    }

    // total number of rows
    override fun getItemCount(): Int {
        return offerTypeList.size
    }

    // binds the data to the TextView in each row
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Set on every bind because holders are recycled and would otherwise keep another row's
        // check state.
        holder.radioOffer.isChecked = lastSelectedPosition == position

        val offerTypeModel = offerTypeList[position]
        Log.d(TAG, "lastSelectedPosition $lastSelectedPosition")
        holder.tvOfferType.text = offerTypeModel.name.toString()

        // apply the app's color scheme to the radio button
        colorCodes?.let {
            changeColorCode(it.iconsAndButtonsColor, holder.radioOffer, 14, it.textTitleColor)
        }
        // Since each click rebinds all rows, this activity call repeats whenever the selected row
        // is bound again, for example after scrolling, not just once per click.
        if (lastSelectedPosition == position) {
            // Exact, case-sensitive name match; a selected row with any other name leaves the
            // activity's view as it was.
            if( offerTypeList[position].name=="Promotion Coupons")
            {
                paymentDetailsActivity.setPromotionCouponsView(position)
                holder.radioOffer.isChecked = true
            } else if( offerTypeList[position].name=="Offer Coupons")
            {
                paymentDetailsActivity.setOfferCouponesView(position)
                holder.radioOffer.isChecked = true
            }
        }

    }

    // stores and recycles views as they are scrolled off screen
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvOfferType: TextView = view.findViewById(R.id.tvOfferType)
        val radioOffer: RadioButton = view.findViewById(R.id.radioOffer)
        val layoutOfferType: LinearLayout = view.findViewById(R.id.layout_offer_type)

        init {
            radioOffer.setOnClickListener {
                radioOffer.tag=TAG
                // Example: tapping row 2 while row 0 is checked sets 2 here; the full rebind then
                // unchecks row 0 and checks row 2.
                lastSelectedPosition=adapterPosition
                notifyDataSetChanged()
                onItemClickListener.onClick(radioOffer, lastSelectedPosition)
            }
            // A tap anywhere on the row layout follows the same steps as a tap on the radio button
            // itself.
            layoutOfferType.setOnClickListener {
                radioOffer.tag=TAG
                lastSelectedPosition=adapterPosition
                notifyDataSetChanged()
                onItemClickListener.onClick(radioOffer, lastSelectedPosition)
            }
        }
    }
}
