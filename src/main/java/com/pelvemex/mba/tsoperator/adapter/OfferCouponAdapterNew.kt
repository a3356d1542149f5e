/*
 * Lists promotion coupons as single-choice rows, each showing a description and a coupon code, and
 * reports each pick to an OnItemClickListener. Clicks on the radio button or the row container
 * both go through click(). It tags the container APPLY_OFFER, stores the holder's position as the
 * selection, marks every row for rebinding and then passes the container view and position to the
 * listener. This adapter has no remove action, so nothing here clears a selection once a row is
 * picked.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.angular_meta.AppColorCodes
import com.pelvemex.mba.tsoperator.pojo.deal_for_reservation.OfferCoupon
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode

class OfferCouponAdapterNew(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private var offersList: MutableList<OfferCoupon>,
    private val lastPosition: Int
) : RecyclerView.Adapter<OfferCouponAdapterNew.ViewHolder>() {

    /**
     * Seeded from lastPosition. A value that matches no position, such as -1, leaves every row
     * unchecked.
     */
    private var lastSelectedPosition = lastPosition
    //operator color codes
    private var colorCodes: AppColorCodes? = AppColorCodes()

    /**
     * Stored colours replace the default AppColorCodes once, at construction. Later changes in
     * preferences are not picked up.
     */
    init {
        if (ModelPreferencesManager.appColorResponse != null) {
            colorCodes = ModelPreferencesManager.appColorResponse
        }
    }

    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioPromotionCoupon: RadioButton = itemView.findViewById(R.id.radioPromotionCoupon)
        val childLayoutPromotionType: ConstraintLayout = itemView.findViewById(R.id.childLayoutPromotionType)
        val tvPromotionDetails: TextView = itemView.findViewById(R.id.tvPromotionDetails)
        val tvPromotionCouponCode: TextView = itemView.findViewById(R.id.tvPromotionCouponCode)

        init {
            radioPromotionCoupon.setOnClickListener {
                click()
            }
            childLayoutPromotionType.setOnClickListener {
               click()
            }
        }
        fun click(){
            childLayoutPromotionType.tag = context.getString(R.string.APPLY_OFFER)
            lastSelectedPosition = adapterPosition
            // Marks every row for rebinding before the listener runs, so the next layout draws the
            // previously chosen row unchecked and this one checked.
            notifyDataSetChanged()
            onItemClickListener.onClick(childLayoutPromotionType, lastSelectedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.child_layout_promotion_type, parent, false)
        return ViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        colorCodes?.apply {
            changeColorCode(this.iconsAndButtonsColor, holder.radioPromotionCoupon, 14,
                this.textTitleColor)
        }
        val offerCoupon = offersList[position]
        // The description is parsed as HTML and then turned into a plain string. Tags and entities
        // are resolved, but styling such as bold is dropped.
        holder.tvPromotionDetails.text = HtmlCompat.fromHtml(offerCoupon.description.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        holder.radioPromotionCoupon.isChecked = lastSelectedPosition == position
        holder.tvPromotionCouponCode.text = offerCoupon.couponCode
    }

    override fun getItemCount(): Int {
        return offersList.size
    }



}
