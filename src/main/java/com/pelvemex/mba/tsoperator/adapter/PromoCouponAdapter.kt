/*
 * Shows promotion coupons as a single-choice list of radio buttons and reports apply and remove
 * actions to the given OnItemClickListener. The one piece of shared state is lastSelectedPosition,
 * seeded from the constructor. A radio click in ViewHolder sets it and rebinds all rows,
 * onBindViewHolder checks only the matching row, and the remove link reports it and then clears
 * it.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.angular_meta.AppColorCodes
import com.pelvemex.mba.tsoperator.pojo.deal_for_reservation.PromotionCoupon
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode
import com.pelvemex.mba.tsoperator.util.extentions.gone
import com.pelvemex.mba.tsoperator.util.extentions.visible

class PromoCouponAdapter(private val context: Context,private val onItemClickListener: OnItemClickListener, private var offersList: MutableList<PromotionCoupon>,
                         private var lastPosition: Int)
    : RecyclerView.Adapter<PromoCouponAdapter.ViewHolder>() {

    companion object {
        var TAG: String = PromoCouponAdapter::class.java.simpleName
    }

    /**
     * A value of -1, or any position outside the list, leaves every row unchecked, because
     * onBindViewHolder compares by equality.
     */
    private var lastSelectedPosition: Int = lastPosition
    private var colorCodes: AppColorCodes? = AppColorCodes()

    /**
     * Falls back to a default AppColorCodes when no saved color response exists.
     */
    init {
        if (ModelPreferencesManager.getAppColorResponse() != null)
            colorCodes = ModelPreferencesManager.getAppColorResponse()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(context).inflate(R.layout.child_offer_coupons, parent, false))

    override fun getItemCount(): Int = offersList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val offersPojo = offersList[position]
        // The description may carry HTML; it is parsed in compact mode and flattened to plain
        // text, which drops any styling.
        holder.radioOffer.text = HtmlCompat.fromHtml(offersPojo.description.toString(),HtmlCompat.FROM_HTML_MODE_COMPACT).toString()

        Log.d(TAG, "selectedLastPosition $lastSelectedPosition == $position")

        colorCodes?.let { colorCodes ->
            changeColorCode(colorCodes.iconsAndButtonsColor,holder.radioOffer,14,colorCodes.textTitleColor)
        }

        // Example: with lastSelectedPosition 2, only row 2 is checked and shows its remove link.
        // Every other row is unchecked and hides the link, which also resets recycled views.
        holder.radioOffer.isChecked = lastSelectedPosition == position

        // gone remove offer if no offer is selected
        if (holder.radioOffer.isChecked) {
            visible(holder.tvRemoveOffer)
        } else {
            gone(holder.tvRemoveOffer)
        }

        // Reports lastSelectedPosition rather than this row's position, then clears it so a
        // rebind keeps the removed row unchecked.
        holder.tvRemoveOffer.setOnClickListener {
            gone(holder.tvRemoveOffer)
            holder.radioOffer.isChecked = false
            holder.tvRemoveOffer.tag = context.getString(R.string.REMOVE_OFFER)
            onItemClickListener.onClick(holder.tvRemoveOffer, lastSelectedPosition)
            lastSelectedPosition = -1
        }
    }

    inner class ViewHolder(view : View): RecyclerView.ViewHolder(view){
        val radioOffer: RadioButton = view.findViewById(R.id.radioOffer)
        val tvRemoveOffer: TextView = view.findViewById(R.id.tvRemoveOffer)

        init {
            // The tag tells the shared onClick which action fired. notifyDataSetChanged rebinds
            // every row so the previously checked one is cleared before the listener hears the new
            // position.
            radioOffer.setOnClickListener {
                radioOffer.tag = context.getString(R.string.APPLY_OFFER)
                lastSelectedPosition = adapterPosition
                notifyDataSetChanged()
                onItemClickListener.onClick(radioOffer, lastSelectedPosition)
            }
        }
    }
}
