/*
 * Robolectric tests for the payment-screen list adapters. Each test builds an adapter through
 * ListHost.Rows, reads the bound row views back by id, clicks them, and checks both the views and
 * the entries passed to the shared Clicks recorder. Those entries read as a tag or adapter name,
 * "@", then the row position. Some tests change global AppData fields that the adapters read, and
 * these are put back after every test so one test's currency or selection flag never reaches
 * another.
 */
package com.pelvemex.mba.tsoperator

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelvemex.mba.tsoperator.ListHost.Clicks
import com.pelvemex.mba.tsoperator.ListHost.Rows
import com.pelvemex.mba.tsoperator.activity.PaymentDetailsActivity
import com.pelvemex.mba.tsoperator.adapter.AppliedCouponAdapter
import com.pelvemex.mba.tsoperator.adapter.DealsAdapter
import com.pelvemex.mba.tsoperator.adapter.FareBreakupAdapter
import com.pelvemex.mba.tsoperator.adapter.OfferCouponAdapter
import com.pelvemex.mba.tsoperator.adapter.OfferCouponAdapterNew
import com.pelvemex.mba.tsoperator.adapter.OfferTypeAdapter
import com.pelvemex.mba.tsoperator.adapter.OffersAdapter
import com.pelvemex.mba.tsoperator.adapter.PaymentMethodAdapter
import com.pelvemex.mba.tsoperator.adapter.PhoneBookingHintAdapter
import com.pelvemex.mba.tsoperator.adapter.PromoCouponAdapter
import com.pelvemex.mba.tsoperator.adapter.PromotionalCouponAdapterNew
import com.pelvemex.mba.tsoperator.adapter.UpiAdapter
import com.pelvemex.mba.tsoperator.adapter.VirtualPaymentBankAdapter
import com.pelvemex.mba.tsoperator.app_data.AppData
import com.pelvemex.mba.tsoperator.pojo.angular_meta.OfferPage
import com.pelvemex.mba.tsoperator.pojo.angular_meta.OffersDropdown
import com.pelvemex.mba.tsoperator.pojo.angular_meta.rb_virtual_banks
import com.pelvemex.mba.tsoperator.pojo.applied_coupon.AppliedCoupon
import com.pelvemex.mba.tsoperator.pojo.deal_for_reservation.OfferCoupon
import com.pelvemex.mba.tsoperator.pojo.deal_for_reservation.PromotionCoupon
import com.pelvemex.mba.tsoperator.pojo.fare_breakup.FareBreakup
import com.pelvemex.mba.tsoperator.pojo.phone_booking_hint.PhoneBookHint
import com.pelvemex.mba.tsoperator.pojo.service_details.PayGayType
import com.phonepe.intent.sdk.api.UPIApplicationInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentListsTest {
    /**
     * JUnit 4 makes a new test class instance for every test method, so each test starts with an
     * empty recorder and its expected click list holds only its own clicks.
     */
    private val clicks = Clicks()

    /**
     * Runs after every test, failed ones included, so the values a test sets here, such as the IDR
     * currency, do not leak into later tests.
     */
    @After
    fun reset() {
        AppData.selectFirstOption = false
        AppData.currencyType = "INR"
    }

    @Test
    fun paymentOptionsSingleChoiceInfoTagsAndSelectFirstOption() {
        val options = listOf("Pay From Wallet", "Phone Booking", "Card").map { PayGayType(it) }
        // A starting position of -1 leaves every row unchecked, as the assertions below require.
        val rows = Rows { PaymentMethodAdapter(it, clicks, options, -1) }
        assertEquals(listOf("Pay From Wallet", "Phone Booking", "Card"), rows.texts(R.id.radioPayOptions))
        assertEquals(listOf(false, false, false), rows.checked(R.id.radioPayOptions))
        // The wallet info icon is expected only on row 0 and the phone-booking info icon only on
        // row 1, while the card row shows neither.
        assertEquals(listOf(0), rows.shownIn(R.id.img_info))
        assertEquals(listOf(1), rows.shownIn(R.id.img_info_phonebook))
        // Clicking the whole row layout, not the radio button itself, must check row 2 and uncheck
        // the others.
        rows.click(2, R.id.layout_payment)
        assertEquals(listOf(false, false, true), rows.checked(R.id.radioPayOptions))
        rows.click(0, R.id.img_info)
        rows.click(1, R.id.img_info_phonebook)
        // Row clicks are recorded under the adapter name, while the two info icons report their
        // own tags, each with its row position.
        assertEquals(listOf("PaymentMethodAdapter@2", "PROMOTIONAL_INFO@0", "PHONEBOOKING_INFO@1"), clicks.got)
        // With selectFirstOption set, a new adapter checks row 0 even though its starting position
        // is still -1, and a later click still moves the check away.
        AppData.selectFirstOption = true
        val first = Rows { PaymentMethodAdapter(it, clicks, options, -1) }
        assertEquals(listOf(true, false, false), first.checked(R.id.radioPayOptions))
        first.click(2, R.id.layout_payment)
        assertEquals(listOf(false, false, true), first.checked(R.id.radioPayOptions))
    }

    @Test
    fun upiAppsListedByNameFirstChecked() {
        // No starting position is passed, yet the first app must come up checked; clicking row 1's
        // radio moves the check and reports position 1.
        val rows = Rows { UpiAdapter(it, clicks, listOf(UPIApplicationInfo("Pay One"), UPIApplicationInfo("Pay Two"))) }
        assertEquals(listOf("Pay One", "Pay Two"), rows.texts(R.id.radioPayOptions))
        assertEquals(listOf(true, false), rows.checked(R.id.radioPayOptions))
        rows.click(1, R.id.radioPayOptions)
        assertEquals(listOf(false, true), rows.checked(R.id.radioPayOptions))
        assertEquals(listOf("UpiAdapter@1"), clicks.got)
    }

    @Test
    fun virtualBanksShowNameAndLogoFallback() {
        // The banks are built from a name alone, so the row image is expected to be the launcher
        // icon.
        val rows = Rows { VirtualPaymentBankAdapter(it, clicks, listOf(rb_virtual_banks("Bank A"), rb_virtual_banks("Bank B"))) }
        assertEquals(listOf("Bank A", "Bank B"), rows.texts(R.id.radioPayOptions))
        assertEquals(R.mipmap.ic_launcher, ListHost.resOf(rows.at(1, R.id.img_info)))
        rows.click(1, R.id.layout_payment)
        assertEquals(listOf(false, true), rows.checked(R.id.radioPayOptions))
        assertEquals(listOf("VirtualPaymentBankAdapter@1"), clicks.got)
    }

    @Test
    fun offerTypeSwitchesTheCouponListOfThePaymentScreen() {
        // OfferTypeAdapter is handed a fully set-up PaymentDetailsActivity because a type click
        // shows and hides that activity's two coupon RecyclerViews, which the test then finds by
        // id.
        val pay = Robolectric.buildActivity(PaymentDetailsActivity::class.java).setup().get()
        val types = listOf("Promotion Coupons", "Offer Coupons", "Gift Cards").map { OffersDropdown(it) }
        val rows = Rows { OfferTypeAdapter(it, clicks, types, 0, pay) }
        // Lists which of the two coupon lists is shown, so exactly one id is expected each time.
        fun shown() = listOf(R.id.promotionCouponsRV, R.id.offerCouponsRV).filter { pay.findViewById<RecyclerView>(it).isShown }
        assertEquals(listOf("Promotion Coupons", "Offer Coupons", "Gift Cards"), rows.texts(R.id.tvOfferType))
        assertEquals(listOf(R.id.promotionCouponsRV), shown())
        rows.click(1, R.id.layout_offer_type)
        assertEquals(listOf(R.id.offerCouponsRV), shown())
        assertEquals(listOf(false, true, false), rows.checked(R.id.radioOffer))
        // Choosing "Gift Cards" at position 2 is recorded as a click but leaves the offer list
        // shown and offerTypePosition at 1, from the earlier click.
        rows.click(2, R.id.radioOffer)
        assertEquals(listOf(R.id.offerCouponsRV), shown())
        assertEquals(1, pay.offerTypePosition)
        assertEquals(listOf("OfferTypeAdapter@1", "OfferTypeAdapter@2"), clicks.got)
    }

    @Test
    fun offerCouponsApplyAndRemoveWithSmartMilesLabel() {
        val coupons = mutableListOf(OfferCoupon("10% off", "TEN"), OfferCoupon("50 miles", "MILES"))
        // With this label the applied row shows tvRemoveOfferRedeem and never tvRemoveOffer;
        // position -1 starts with nothing applied and no remove link at all.
        val rows = Rows { OfferCouponAdapter(it, "Redeem Smart Miles points", clicks, coupons, -1) }
        assertEquals(listOf("10% off", "50 miles"), rows.texts(R.id.radioOffer))
        assertEquals(listOf<Int>(), rows.shownIn(R.id.tvRemoveOffer) + rows.shownIn(R.id.tvRemoveOfferRedeem))
        rows.click(1, R.id.layout_offers)
        assertEquals(listOf(false, true), rows.checked(R.id.radioOffer))
        assertEquals(listOf(1), rows.shownIn(R.id.tvRemoveOfferRedeem))
        assertEquals(listOf<Int>(), rows.shownIn(R.id.tvRemoveOffer))
        // Removing reports REMOVE_OFFER for the row; the check is only expected to be gone once
        // the row is bound again.
        rows.click(1, R.id.tvRemoveOfferRedeem)
        rows.rv.adapter!!.notifyDataSetChanged() // the row is bound again, as after scrolling away and back
        assertEquals(listOf(false, false), rows.checked(R.id.radioOffer))
        assertEquals(listOf<Int>(), rows.shownIn(R.id.tvRemoveOfferRedeem))
        assertEquals(listOf("APPLY_OFFER@1", "REMOVE_OFFER@1"), clicks.got)
        // The same coupon list under the "Offer Coupons" label and position 0 must show the plain
        // tvRemoveOffer link on row 0 from the start.
        val offers = Rows { OfferCouponAdapter(it, "Offer Coupons", clicks, coupons, 0) }
        assertEquals(listOf(0), offers.shownIn(R.id.tvRemoveOffer))
        offers.click(0, R.id.tvRemoveOffer)
        offers.rv.adapter!!.notifyDataSetChanged()
        assertEquals(listOf(false, false), offers.checked(R.id.radioOffer))
        assertEquals(listOf<Int>(), offers.shownIn(R.id.tvRemoveOffer))
    }

    @Test
    fun offerCouponsNewShowPlainDescriptionAndCode() {
        // Markup in descriptions is shown as plain text, so "<b>10%</b> off" becomes "10% off" and
        // "&amp;" becomes "&"; starting position 1 checks the second row.
        val rows = Rows { OfferCouponAdapterNew(it, clicks, mutableListOf(OfferCoupon("<b>10%</b> off", "TEN"), OfferCoupon("Free &amp; easy", "FREE")), 1) }
        assertEquals(listOf("10% off", "Free & easy"), rows.texts(R.id.tvPromotionDetails))
        assertEquals(listOf("TEN", "FREE"), rows.texts(R.id.tvPromotionCouponCode))
        assertEquals(listOf(false, true), rows.checked(R.id.radioPromotionCoupon))
        rows.click(0, R.id.childLayoutPromotionType)
        assertEquals(listOf(true, false), rows.checked(R.id.radioPromotionCoupon))
        assertEquals(listOf("APPLY_OFFER@0"), clicks.got)
    }

    @Test
    fun promoCouponsApplyMovesTheRemoveLink() {
        // Starting at 0 puts the remove link on row 0; applying row 1 by its radio moves the link
        // there, and removing it clears every check after a rebind.
        val rows = Rows { PromoCouponAdapter(it, clicks, mutableListOf(PromotionCoupon("<i>Save</i> 20"), PromotionCoupon("Save 30")), 0) }
        assertEquals(listOf("Save 20", "Save 30"), rows.texts(R.id.radioOffer))
        assertEquals(listOf(0), rows.shownIn(R.id.tvRemoveOffer))
        rows.click(1, R.id.radioOffer)
        assertEquals(listOf(1), rows.shownIn(R.id.tvRemoveOffer))
        rows.click(1, R.id.tvRemoveOffer)
        rows.rv.adapter!!.notifyDataSetChanged()
        assertEquals(listOf(false, false), rows.checked(R.id.radioOffer))
        assertEquals(listOf<Int>(), rows.shownIn(R.id.tvRemoveOffer))
        assertEquals(listOf("APPLY_OFFER@1", "REMOVE_OFFER@1"), clicks.got)
    }

    @Test
    fun promotionalCouponsNewSingleChoice() {
        // Markup is stripped here too, so "<u>Weekend</u>" shows as "Weekend", while the codes are
        // shown unchanged.
        val rows = Rows { PromotionalCouponAdapterNew(it, clicks, listOf(PromotionCoupon("<u>Weekend</u>", "WKND"), PromotionCoupon("Night", "NITE")), -1) }
        assertEquals(listOf("Weekend", "Night"), rows.texts(R.id.tvPromotionDetails))
        assertEquals(listOf("WKND", "NITE"), rows.texts(R.id.tvPromotionCouponCode))
        rows.click(1, R.id.radioPromotionCoupon)
        assertEquals(listOf(false, true), rows.checked(R.id.radioPromotionCoupon))
        assertEquals(listOf("APPLY_OFFER@1"), clicks.got)
    }

    @Test
    fun appliedCouponsShowPriceAndReportRemoval() {
        // Price text is the AppData currency, a space, then the amount, so "10" shows as "IDR 10".
        AppData.currencyType = "IDR"
        // The adapter is created inside the Rows lambda, so it is captured here for the later
        // notifyData call.
        lateinit var adapter: AppliedCouponAdapter
        val rows = Rows { AppliedCouponAdapter(it, clicks, listOf(AppliedCoupon("TEN", "10"), AppliedCoupon("FIRST100", "100"))).also { a -> adapter = a } }
        assertEquals(listOf("TEN", "FIRST100"), rows.texts(R.id.tvCouponCode))
        assertEquals(listOf("IDR 10", "IDR 100"), rows.texts(R.id.tvCouponPrice))
        rows.click(1, R.id.btnRemoveCoupon)
        assertEquals(listOf("AppliedCouponAdapter@1"), clicks.got)
        // notifyData replaces the whole list, so only the one remaining coupon is bound.
        adapter.notifyData(listOf(AppliedCoupon("TEN", "10")))
        assertEquals(listOf("TEN"), rows.texts(R.id.tvCouponCode))
    }

    @Test
    fun dealsAndOfferImagesAndFareBreakup() {
        // DealsAdapter takes no click recorder, and its descriptions are stripped of markup.
        assertEquals(listOf("Free meal", "A & B"), Rows { DealsAdapter(it, listOf("<b>Free</b> meal", "A &amp; B")) }.texts(R.id.tvDescription))
        // The first page points at a drawable inside the app package so its picture can load in
        // the test; the second has an empty address and is only clicked.
        val pages = mutableListOf(OfferPage("android.resource://com.pelvemex.mba.tsoperator/drawable/ic_offer"), OfferPage(""))
        val offers = Rows { OffersAdapter(it, clicks, pages) }
        offers.click(1, R.id.img_offers)
        assertEquals(listOf("OffersAdapter@1"), clicks.got)
        // The picture may not be set as soon as the row binds, so the test waits until the image
        // view has a drawable.
        idleUntil { offers.at<ImageView>(0, R.id.img_offers).drawable != null }
        assertNotNull(offers.at<ImageView>(0, R.id.img_offers).drawable)
        // A page with no address must clear the picture left on the reused holder instead of
        // keeping it.
        pages[0] = OfferPage()
        offers.rv.adapter!!.notifyDataSetChanged() // the holder that showed the picture is bound again
        assertNull(offers.at<ImageView>(0, R.id.img_offers).drawable)
        val fares = Rows { FareBreakupAdapter(it, clicks, listOf(FareBreakup("Fare", "450"), FareBreakup("Tax", "50"), FareBreakup("Total", "500"))) }
        assertEquals(listOf("Fare", "Tax", "Total"), fares.texts(R.id.tv_title))
        assertEquals(listOf("450", "50", "500"), fares.texts(R.id.tv_value))
        // Only the last row, the total, is expected in bold; a missing typeface counts as not
        // bold.
        assertEquals(listOf(false, false, true), (0..2).map { fares.at<android.widget.TextView>(it, R.id.tv_value).typeface?.style == Typeface.BOLD })
    }

    @Test
    fun phoneBookingHintsShowTextAndTint() {
        // "#ff0000" tints the first icon with a red SRC_ATOP filter, while "red-ish" is not a
        // colour string, so the second icon is left with no filter.
        val rows = Rows { PhoneBookingHintAdapter(it, mutableListOf(PhoneBookHint("Call us", null, "#ff0000"), PhoneBookHint("Or visit", null, "red-ish"))) }
        assertEquals(listOf("Call us", "Or visit"), rows.texts(R.id.phone_book_text))
        assertEquals(PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), rows.at<ImageView>(0, R.id.phone_book_img).colorFilter)
        assertNull(rows.at<ImageView>(1, R.id.phone_book_img).colorFilter)
    }
}
