/*
 * Shows promotion coupons as single-choice radio rows, with each row showing its description and
 * coupon code. The adapter keeps one selected index, starting from the index it is given. A tap on
 * either the radio button or the row stores that holder's adapter position and redraws every row,
 * so only that index is checked. It then hands the row view, tagged with the APPLY_OFFER string,
 * and the index to the listener. Colors come from the app color codes stored in preferences, read
 * once when the adapter is built.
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
import com.pelvemex.mba.tsoperator.pojo.deal_for_reservation.PromotionCoupon
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode

class PromotionalCouponAdapterNew(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private var offersList: List<PromotionCoupon>,
    private val lastPosition: Int  // Initially selected position
) : RecyclerView.Adapter<PromotionalCouponAdapterNew.ViewHolder>() {

    /**
     * Starts as a default instance and is replaced in init only when preferences return a non-null
     * response.
     */
    private var colorCodes: AppColorCodes? = AppColorCodes()
    /**
     * Index whose radio is checked; any value outside 0 until itemCount, such as -1, leaves every
     * row unchecked.
     */
    private var lastSelectedPosition: Int = lastPosition

    init {
        ModelPreferencesManager.getAppColorResponse()?.let {
            colorCodes = it
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioPromotionCoupon : RadioButton = view.findViewById(R.id.radioPromotionCoupon)
        val childLayoutPromotionType : ConstraintLayout = view.findViewById(R.id.childLayoutPromotionType)
        val tvPromotionDetails: TextView = view.findViewById(R.id.tvPromotionDetails)
        val tvPromotionCouponCode: TextView = view.findViewById(R.id.tvPromotionCouponCode)
        init {
            radioPromotionCoupon.setOnClickListener {
                click()
            }

            childLayoutPromotionType.setOnClickListener {
                click()
            }
        }

        /**
         * Both click targets share this path, so a tap on the radio and a tap on the row produce
         * the same selection and callback.
         */
        fun click() {
            childLayoutPromotionType.tag = context.getString(R.string.APPLY_OFFER)
            lastSelectedPosition = adapterPosition  // Update the last selected position
            // A full rebind is what unchecks the old choice, because onBindViewHolder derives
            // isChecked from lastSelectedPosition for every row.
            notifyDataSetChanged()
            onItemClickListener.onClick(childLayoutPromotionType, lastSelectedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(
            R.layout.child_layout_promotion_type,
            parent,
            false
        ))
    }

    override fun getItemCount(): Int {
        return offersList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position : Int) {

        colorCodes?.let {
            // Applied on every bind, so recycled holders always get the stored colors.
            changeColorCode(it.iconsAndButtonsColor, holder.radioPromotionCoupon, 14, it.textTitleColor)
        }

        val promotionCoupon: PromotionCoupon = offersList[position]

        // The HTML is parsed and then flattened to plain text, so tags are removed and any styling
        // is dropped.
        holder.tvPromotionDetails.text = HtmlCompat.fromHtml(promotionCoupon.description.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT).toString()

        // Only the last selected position is checked
        holder.radioPromotionCoupon.isChecked = lastSelectedPosition == position

        holder.tvPromotionCouponCode.text = promotionCoupon.couponCode
    }
}
