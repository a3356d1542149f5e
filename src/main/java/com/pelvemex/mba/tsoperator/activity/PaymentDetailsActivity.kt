/*
 * Keeps two coupon RecyclerViews in one layout and shows one at a time. Each public setter records
 * the picked row in offerTypePosition and then swaps visibility through switchTo. Both list views
 * are found in onCreate, so neither setter may be called before onCreate has run, or the lateinit
 * access throws.
 */
package com.pelvemex.mba.tsoperator.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.util.extentions.gone
import com.pelvemex.mba.tsoperator.util.extentions.visible

/** Payment screen part that OfferTypeAdapter drives: the selected offer type picks the coupon list shown. */
class PaymentDetailsActivity : AppCompatActivity() {

    /** Row of the offer type last selected in OfferTypeAdapter. */
    var offerTypePosition = -1
    private lateinit var promotionCouponsRV: RecyclerView
    private lateinit var offerCouponsRV: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_details)
        promotionCouponsRV = findViewById(R.id.promotionCouponsRV)
        offerCouponsRV = findViewById(R.id.offerCouponsRV)
    }

    fun setPromotionCouponsView(position: Int) = switchTo(position, promotionCouponsRV, offerCouponsRV)

    fun setOfferCouponesView(position: Int) = switchTo(position, offerCouponsRV, promotionCouponsRV)

    /**
     * Stores the position before changing views. gone() on the other list also removes it from
     * layout, so the shown list takes its space rather than sitting beside a blank gap.
     */
    private fun switchTo(position: Int, shown: View, hidden: View) {
        offerTypePosition = position
        shown.visible()
        hidden.gone()
    }
}
