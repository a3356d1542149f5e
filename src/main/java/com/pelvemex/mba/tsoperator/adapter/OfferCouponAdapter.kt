/*
 * Lists offer coupons as single-choice radio rows and reports picks and removals to an
 * OnItemClickListener. The adapter keeps one selected index, seeded from the constructor. A click
 * on a row or its radio button stores the holder's position and marks every row for rebinding so
 * only that one ends up checked. It then calls the listener with the radio view tagged
 * APPLY_OFFER. On the checked row a remove label shows, chosen by offerType. Clicking it reports
 * the same index with a REMOVE_OFFER tag and sets the index to -1, so no row is checked after the
 * next bind.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.angular_meta.AppColorCodes
import com.pelvemex.mba.tsoperator.pojo.deal_for_reservation.OfferCoupon
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode
import com.pelvemex.mba.tsoperator.util.extentions.gone
import com.pelvemex.mba.tsoperator.util.extentions.visible

class OfferCouponAdapter(
    private val context: Context,
    private val offerType: String,
    private val onItemClickListener: OnItemClickListener,
    private var offersList: MutableList<OfferCoupon>,
    private var lastPosition: Int
) : RecyclerView.Adapter<OfferCouponAdapter.ViewHolder>() {

    /**
     * Index of the checked row, or -1 after a removal. onBindViewHolder compares each position
     * against it.
     */
    private var lastSelectedPosition = lastPosition

    //operator color codes
    private var colorCodes: AppColorCodes? = AppColorCodes()

    companion object {
        var TAG: String = OfferCouponAdapter::class.java.simpleName
    }

    /**
     * Colours are read from preferences only once, here. When none are stored, the default
     * AppColorCodes instance stays and is still applied in each bind.
     */
    init {
        if (ModelPreferencesManager.appColorResponse != null) {
            colorCodes = ModelPreferencesManager.appColorResponse
        }
    }

    /**
     * Declared inner so its click listeners can write lastSelectedPosition and call
     * notifyDataSetChanged on this adapter.
     */
    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioOffer: RadioButton = itemView.findViewById(R.id.radioOffer)
        val tvRemoveOffer: TextView = itemView.findViewById(R.id.tvRemoveOffer)
        val tvRemoveOfferRedeem: TextView = itemView.findViewById(R.id.tvRemoveOfferRedeem)
        val layoutOffers: RelativeLayout = itemView.findViewById(R.id.layout_offers)

        init {
            radioOffer.setOnClickListener {
                radioOffer.tag = context.getString(R.string.APPLY_OFFER)
                lastSelectedPosition = adapterPosition
                // Marks all rows for rebinding so the next layout unchecks the row chosen before.
                // For example, moving from row 1 to row 3 rebinds row 1 unchecked and row 3
                // checked.
                notifyDataSetChanged()
                onItemClickListener.onClick(radioOffer, lastSelectedPosition)
            }
            layoutOffers.setOnClickListener {
                radioOffer.tag = context.getString(R.string.APPLY_OFFER)
                lastSelectedPosition = adapterPosition
                notifyDataSetChanged()
                onItemClickListener.onClick(radioOffer, lastSelectedPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.child_offer_coupons, parent, false)
        return ViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return offersList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // set the data in items
        val offerCoupon: OfferCoupon = offersList[position]
        holder.apply {
            radioOffer.text = offerCoupon.description.toString()

            // Only the row whose position equals lastSelectedPosition is checked. With -1, no row
            // matches.
            radioOffer.isChecked = lastSelectedPosition == position

            colorCodes?.apply {
                changeColorCode(this.iconsAndButtonsColor, radioOffer, 14,
                    this.textTitleColor)
            }
            if (radioOffer.isChecked) {
                // Only an exact match of this offerType string shows the redeem-specific remove
                // label. Any other type, including one that differs only in letter case, shows the
                // general label.
                if (offerType == "Redeem Smart Miles points") {
                    tvRemoveOfferRedeem.visible()
                    tvRemoveOffer.gone()

                } else {
                    tvRemoveOffer.visible()
                    tvRemoveOfferRedeem.gone()
                }
            } else {
                // Unchecked rows hide both labels, which also resets a recycled holder that was
                // showing one before.
                tvRemoveOffer.gone()
                tvRemoveOfferRedeem.gone()
            }

            // The listener gets lastSelectedPosition rather than this row's position. They match
            // because a remove label only shows on the checked row. The REMOVE_OFFER tag marks
            // this as a remove; the choice is then cleared so a rebind keeps the row unchecked.
            tvRemoveOffer.setOnClickListener {
                tvRemoveOffer.gone()
                radioOffer.isChecked = false
                tvRemoveOffer.tag = context.getString(R.string.REMOVE_OFFER)
                onItemClickListener.onClick(tvRemoveOffer, lastSelectedPosition)
                lastSelectedPosition = -1
            }

            tvRemoveOfferRedeem.setOnClickListener {
                tvRemoveOfferRedeem.gone()
                radioOffer.isChecked = false
                tvRemoveOfferRedeem.tag = context.getString(R.string.REMOVE_OFFER)
                onItemClickListener.onClick(tvRemoveOfferRedeem, lastSelectedPosition)
                lastSelectedPosition = -1
            }
        }
    }

}
