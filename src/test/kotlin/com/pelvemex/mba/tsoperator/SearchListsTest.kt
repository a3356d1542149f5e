/*
 * Robolectric tests for the search, filter, booking and passenger list adapters, using the same
 * pattern of binding through ListHost.Rows, reading row views by id and clicking them. Results are
 * checked against the Clicks record or against the test's own listener log. Some checks rely on
 * state outside the adapter: AppData.chargesInclusive and subDomainName change the tax label, and
 * the filter adapters read colour codes stored through ModelPreferencesManager. Several tests
 * change the backing list and rebind, to catch text or checks left behind on a reused holder.
 */
package com.pelvemex.mba.tsoperator

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.pelvemex.mba.tsoperator.ListHost.Clicks
import com.pelvemex.mba.tsoperator.ListHost.Rows
import com.pelvemex.mba.tsoperator.adapter.AvailableRoutesAdapter
import com.pelvemex.mba.tsoperator.adapter.BoardingAndDroppingAdapter
import com.pelvemex.mba.tsoperator.adapter.BoardingDroppingAdapter
import com.pelvemex.mba.tsoperator.adapter.BusTypeAdapterSingleSelection
import com.pelvemex.mba.tsoperator.adapter.CancellationPolicyAdapter
import com.pelvemex.mba.tsoperator.adapter.CityAdapter
import com.pelvemex.mba.tsoperator.adapter.ColorLegendsAdapter
import com.pelvemex.mba.tsoperator.adapter.ExistingTravellersAdapter
import com.pelvemex.mba.tsoperator.adapter.FilterByAdapter
import com.pelvemex.mba.tsoperator.adapter.FilterByDepartureAdapter
import com.pelvemex.mba.tsoperator.adapter.FilterPriceAdapter
import com.pelvemex.mba.tsoperator.adapter.IdCardTypesAdapter
import com.pelvemex.mba.tsoperator.adapter.PassengerDataAdapter
import com.pelvemex.mba.tsoperator.adapter.PassengerDetailsAdapter
import com.pelvemex.mba.tsoperator.adapter.PassengerDetailsAdapterVoucherActivity
import com.pelvemex.mba.tsoperator.adapter.PassengersBookingAdapter
import com.pelvemex.mba.tsoperator.adapter.RateServiceAdapter
import com.pelvemex.mba.tsoperator.adapter.RecentSearchAdapter
import com.pelvemex.mba.tsoperator.app_data.AppData
import com.pelvemex.mba.tsoperator.listener.OnRatingBarChangeListener
import com.pelvemex.mba.tsoperator.pojo.angular_meta.AppColorCodes
import com.pelvemex.mba.tsoperator.pojo.available_routes.Result
import com.pelvemex.mba.tsoperator.pojo.bus_type.BusType
import com.pelvemex.mba.tsoperator.pojo.cancellation_policies.CancellationPolicyModel
import com.pelvemex.mba.tsoperator.pojo.color_legends.ColorLegends
import com.pelvemex.mba.tsoperator.pojo.destination_pair.CityModel
import com.pelvemex.mba.tsoperator.pojo.existing_travellers.TravellersList
import com.pelvemex.mba.tsoperator.pojo.filter_by.FilterBy
import com.pelvemex.mba.tsoperator.pojo.filter_price.FilterPriceModel
import com.pelvemex.mba.tsoperator.pojo.personal_info.IdCardTypePersonalInfo
import com.pelvemex.mba.tsoperator.pojo.rate_service.RateService
import com.pelvemex.mba.tsoperator.pojo.recent_search.RecentSearch
import com.pelvemex.mba.tsoperator.pojo.seats.Seats
import com.pelvemex.mba.tsoperator.pojo.service_details.StageDetail
import com.pelvemex.mba.tsoperator.pojo.ticket_details.PassengerDetail
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchListsTest {
    private val clicks = Clicks()

    @After
    fun reset() {
        // Puts the tax flags back after each test so a route's tax label does not depend on test
        // order.
        AppData.chargesInclusive = false
        AppData.subDomainName = null
    }

    /**
     * Reads the colour of a ColorDrawable background; any other background makes the cast throw
     * and fails the test.
     */
    private fun bg(v: View) = (v.background as ColorDrawable).color

    @Test
    fun routesShowTimesFaresBadgesAndTaxLabelAndFilter() {
        // The night route gives three fares, "450,380,500", and the lowest, 380, is the one
        // expected in tvFare; the day route has a single fare and a "0" discount.
        val night = Result("21:00", "02:30", "05:30", "10", "450,380,500", true, true, null, 12, "AC Sleeper", "KA01", true, " Water bottle ", true, "Book till 20:00")
        val day = Result("10:00", "12:00", "02:00", "0", "600", false, false)
        lateinit var adapter: AvailableRoutesAdapter
        val rows = Rows { AvailableRoutesAdapter(it, clicks, listOf(night, day), "#00aa00").also { a -> adapter = a } }
        // Expected formatting on row 0: "05:30" becomes "5h 30m", discount "10" becomes "10 %
        // OFF", the seat count gets "Seats left", and the description loses its surrounding
        // spaces.
        assertEquals(listOf("21:00", "02:30", "5h 30m", " INR 380.0", "10 % OFF", "12 Seats left", "AC Sleeper", "KA01", "Water bottle", "Book till 20:00"),
            listOf(R.id.tvDeptTime, R.id.tvArrivalTime, R.id.tvDuration, R.id.tvFare, R.id.tvDiscountPercent, R.id.tvAvailableSeats, R.id.tvBusType,
                R.id.tvNumber, R.id.tv_description, R.id.tvBookingAvailability).map { rows.text(0, it) })
        // A whole-hour duration "02:00" drops the minutes to "2h", and the single fare "600" is
        // shown without the ".0" that the fare picked from the list carries.
        assertEquals(listOf("2h", " INR 600"), listOf(R.id.tvDuration, R.id.tvFare).map { rows.text(1, it) })
        // The discount, social, description and booking-time views are expected only on the night
        // row and stay hidden on the day row.
        for (id in listOf(R.id.layout_discount, R.id.tvSocial, R.id.tv_description, R.id.layoutBookingTime)) assertEquals(listOf(0), rows.shownIn(id))
        assertEquals(Color.parseColor("#00aa00"), rows.at<TextView>(0, R.id.tvSocial).currentTextColor)
        // Row 0 is expected on a #9b9b9b background and row 1 on white.
        assertEquals(listOf(Color.parseColor("#9b9b9b"), Color.WHITE), (0..1).map { bg(rows.row(it)) })
        // Each listed text must keep a contrast ratio of at least 4.5 against its own row's
        // background, whichever of the two colours that is.
        for (i in 0..1) for (id in listOf(R.id.tvDuration, R.id.tvNumber, R.id.tvAvailableSeats)) // readable on both row colours
            assertTrue(ColorUtils.calculateContrast(rows.at<TextView>(i, id).currentTextColor, bg(rows.row(i))) >= 4.5)
        // Read from the Result objects after binding, the tax status is "Exclusive of taxes" for
        // the night route and empty for the day route, while the tax view stays hidden in every
        // row.
        assertEquals(listOf("Exclusive of taxes", ""), listOf(night.taxStatus, day.taxStatus))
        assertEquals(listOf<Int>(), rows.shownIn(R.id.tvTaxStatus))
        rows.click(1, R.id.layout_route)
        // The row click is recorded with a null tag and the clicked position.
        assertEquals(listOf("null@1"), clicks.got)
        // After these flags change and the list is filtered, the night route's taxStatus must read
        // "Inclusive of VAT".
        AppData.chargesInclusive = true
        AppData.subDomainName = "abc"
        adapter.filterList(listOf(night))
        assertEquals(listOf("21:00"), rows.texts(R.id.tvDeptTime))
        assertEquals("Inclusive of VAT", night.taxStatus)
        // A copy with no duration and no booking time must clear both texts on the reused holder
        // rather than keep "5h 30m" and "Book till 20:00".
        adapter.filterList(listOf(night.copy(duration = null, multiStationAllowedTime = null))) // the night row's holder again
        assertEquals(listOf("", ""), listOf(R.id.tvDuration, R.id.tvBookingAvailability).map { rows.text(0, it) })
    }

    @Test
    fun filterByAdaptersToggleWithColoursAndReportTheFilterType() {
        // Selected filter rows are expected to take the stored #112233 as background and the white
        // title colour, and unselected rows to be white with #747f8d text.
        ModelPreferencesManager.putAppColorCodes(AppColorCodes(textTitleColor = "#ffffff", iconsAndButtonsColor = "#112233"))
        // Both adapters take the same arguments and must behave the same, so each pass builds a
        // fresh item list and checks the same expectations.
        for (make in listOf(::FilterByAdapter, ::FilterByDepartureAdapter)) {
            val items = mutableListOf(FilterBy("Before 6 AM", R.drawable.ic_source, false), FilterBy("After 6 PM", null, true))
            val rows = Rows { make(it, clicks, "DEPARTURE", items) }
            // Pairs a row's background colour, taken from a GradientDrawable's colour list or else
            // from a ColorDrawable, with its text colour.
            fun look(i: Int) = rows.row(i).background.let { (it as? GradientDrawable)?.color?.defaultColor ?: (it as ColorDrawable).color } to
                rows.at<TextView>(i, R.id.tvTime).currentTextColor
            val on = Color.parseColor("#112233") to Color.WHITE
            val off = Color.WHITE to Color.parseColor("#747f8d")
            assertEquals(listOf("Before 6 AM", "After 6 PM"), rows.texts(R.id.tvTime))
            assertEquals(R.drawable.ic_source, ListHost.resOf(rows.at(0, R.id.img_icon)))
            // The starting look follows each item's isSelected flag, so row 0 is off and row 1 is
            // on.
            assertEquals(listOf(off, on), (0..1).map { look(it) })
            // Each click flips only its own row and writes the new state back to the item, as the
            // isSelected check below shows.
            rows.click(0, R.id.layout_filter)
            rows.click(1, R.id.layout_filter)
            assertEquals(listOf(on, off), (0..1).map { look(it) })
            assertEquals(listOf(true, false), items.map { it.isSelected })
        }
        // Each pass reports the filter type handed to the adapter, "DEPARTURE", with the clicked
        // position.
        assertEquals(List(2) { listOf("DEPARTURE@0", "DEPARTURE@1") }.flatten(), clicks.got)
    }

    @Test
    fun priceFilterShowsAllOrWholePriceSingleChoice() {
        // "ALL" is shown unchanged, while "450.75" shows as "INR 450": the fraction is dropped,
        // not rounded up to 451.
        val rows = Rows { FilterPriceAdapter(it, clicks, mutableListOf(FilterPriceModel("ALL"), FilterPriceModel("450.75"))) }
        assertEquals(listOf("ALL", "INR 450"), rows.texts(R.id.tvFilterPrice))
        // A row counts as selected when its background is a ColorDrawable of #4a4a4a; row 0 starts
        // selected although no position is passed.
        fun selected() = (0..1).filter { (rows.row(it).background as? ColorDrawable)?.color == Color.parseColor("#4a4a4a") }
        assertEquals(listOf(0), selected())
        rows.click(1, R.id.layoutFilter)
        assertEquals(listOf(1), selected())
        assertEquals(Color.WHITE, rows.at<TextView>(1, R.id.tvFilterPrice).currentTextColor)
        assertEquals(listOf("null@1"), clicks.got)
    }

    @Test
    fun busTypesHighlightTheSelectedOne() {
        // Starting position 0 gives row 0 the #ffdd21 background; a click moves it to row 1 and
        // reports BUS_TYPE with that position.
        val rows = Rows { BusTypeAdapterSingleSelection(it, clicks, listOf(BusType("AC"), BusType("Sleeper")), 0) }
        assertEquals(listOf("AC", "Sleeper"), rows.texts(R.id.tvTime))
        assertEquals(listOf(Color.parseColor("#ffdd21"), Color.WHITE), (0..1).map { bg(rows.row(it)) })
        rows.click(1, R.id.layout_filter)
        assertEquals(listOf(Color.WHITE, Color.parseColor("#ffdd21")), (0..1).map { bg(rows.row(it)) })
        assertEquals(listOf("BUS_TYPE@1"), clicks.got)
    }

    @Test
    fun cityAndStagePickersFilterAndReportFilteredPositions() {
        lateinit var cities: CityAdapter
        val c = Rows { CityAdapter(it, clicks, listOf(CityModel("Pune"), CityModel("Goa"))).also { a -> cities = a } }
        assertEquals(listOf("Pune", "Goa"), c.texts(R.id.tvCity))
        // filterList replaces the cities shown, and the next click is reported at position 0 in
        // the filtered list, not at Goa's earlier position 1.
        cities.filterList(listOf(CityModel("Goa")))
        assertEquals(listOf("Goa"), c.texts(R.id.tvCity))
        c.click(0, R.id.layout_city_selection)
        lateinit var stages: BoardingDroppingAdapter
        val all = listOf(StageDetail("10:30", "Lake Road", city = "Pune"), StageDetail("11:00", "Old Market", city = "Pune"))
        val s = Rows { BoardingDroppingAdapter(it, clicks, all).also { a -> stages = a } }
        // Each stage reads name, comma, city, " - ", then time.
        assertEquals(listOf("Lake Road,Pune - 10:30", "Old Market,Pune - 11:00"), s.texts(R.id.tvCity))
        // After filtering only "Old Market" remains, and its click is likewise reported at
        // filtered position 0.
        stages.filterList(all.drop(1))
        s.click(0, R.id.layout_city_selection)
        assertEquals(listOf("Old Market,Pune - 11:00"), s.texts(R.id.tvCity))
        assertEquals(listOf("null@0", "null@0"), clicks.got)
    }

    @Test
    fun smallListsRouteStagesRecentSearchesLegendsAndPolicies() {
        // A missing time or address shows as empty text, and the separator line is expected only
        // under the first of the two stops.
        val stops = Rows { BoardingAndDroppingAdapter(it, clicks, mutableListOf(StageDetail("10:30", "Lake Road", "Near lake"), StageDetail(null, "Goa"))) }
        assertEquals(listOf("10:30", ""), stops.texts(R.id.tvTime))
        assertEquals(listOf("Near lake", ""), stops.texts(R.id.tvAddress))
        assertEquals(listOf(0), stops.shownIn(R.id.viewLine))
        // Both date formats must give the same label, and a missing destination leaves "Goa - "
        // with nothing after the dash.
        val recent = Rows { RecentSearchAdapter(it, clicks, listOf(RecentSearch("Pune", "Goa", "2030-01-05 10:30"), RecentSearch("Goa", null, "05/01/2030"))) }
        assertEquals(listOf("Pune - Goa", "Goa - "), recent.texts(R.id.tvOriginDest))
        assertEquals(listOf("Sat, 05 Jan 2030", "Sat, 05 Jan 2030"), recent.texts(R.id.tvDate))
        recent.click(1, R.id.tvBookNow)
        assertEquals(listOf("RecentSearchAdapter@1"), clicks.got)
        // Only the social-distancing legend puts an "X" in its colour box; both boxes take their
        // background from the given hex colour.
        val legends = Rows { ColorLegendsAdapter(it, listOf(ColorLegends("Booked", "#ff0000"), ColorLegends("Blocked seat for social distancing", "#00ff00"))) }
        assertEquals(listOf("Booked", "Blocked seat for social distancing"), legends.texts(R.id.tvSeatType))
        assertEquals(listOf("", "X"), legends.texts(R.id.tvSeatColor))
        assertEquals(listOf(Color.RED, Color.GREEN), (0..1).map { bg(legends.at(it, R.id.tvSeatColor)) })
        // With no charge given, the number is simply left out, leaving "charge: %".
        val policies = Rows { CancellationPolicyAdapter(it, listOf(CancellationPolicyModel("2", "6", "50"), CancellationPolicyModel("0", "2"))) }
        assertEquals(listOf("Between 2 to 6 hours before departure, cancellation charge: 50%", "Between 0 to 2 hours before departure, cancellation charge: %"),
            policies.texts(R.id.tvCancellationPolicies))
    }

    @Test
    fun passengerListsShowLabelsSeatsAndPnr() {
        // One seat list feeds both adapters; in the first, row 0 is labelled the primary passenger
        // and row 1 a co-passenger.
        val seats = arrayListOf(Seats("Asha", "30", "F", "7"), Seats("Arun", "32", "M", "8"))
        val details = Rows { PassengerDetailsAdapter(it, clicks, seats) }
        assertEquals(listOf("Name - Asha", "Age - 30", "Gender - F", "Seat - 7", "Primary passenger"),
            listOf(R.id.tvPassengerName, R.id.tvPassengerAge, R.id.tvPassengerGender, R.id.tvPassengerSeat, R.id.tvPassengerNumber).map { details.text(0, it) })
        assertEquals("Co-passenger", details.text(1, R.id.tvPassengerNumber))
        // The voucher adapter shows the bare values without the "Name - " style labels.
        val voucher = Rows { PassengerDetailsAdapterVoucherActivity(it, seats) }
        assertEquals(listOf("Arun", "32", "8"), listOf(R.id.tvPassengerFullName, R.id.tvPassengerAge, R.id.tvSeatNumber).map { voucher.text(1, it) })
        // The extra true argument on the second passenger is what makes its cb_status box checked
        // below.
        val passengers = listOf(PassengerDetail("Mrs", "Asha Verma", "7", "Confirmed"), PassengerDetail("Mr", "Arun Verma", "8", "Cancelled", true))
        val booking = Rows { PassengersBookingAdapter(it, clicks, passengers, "TS1001") }
        assertEquals(listOf("Arun Verma", "Seat 8", "TS1001"), listOf(R.id.tvPassengerName, R.id.tvSeatNo, R.id.tvPnr).map { booking.text(1, it) })
        val data = Rows { PassengerDataAdapter(it, clicks, passengers) }
        // The serial number is the position plus one, so row 1 shows "2".
        assertEquals(listOf("2", "Mr", "Arun Verma", "8", "Cancelled"),
            listOf(R.id.text_sno, R.id.text_title, R.id.text_name, R.id.text_seat, R.id.text_status).map { data.text(1, it) })
        assertEquals(listOf(false, true), data.checked(R.id.cb_status))
        // The checkbox click is recorded with a null tag, and the view handed to the recorder is
        // the checkbox itself, now checked.
        data.click(0, R.id.cb_status)
        assertEquals(listOf("null@0"), clicks.got)
        assertEquals(true, (clicks.views[0] as CheckBox).isChecked)
    }

    @Test
    fun existingTravellersToggleByRowAndReportCheckAndUncheck() {
        val ravi = TravellersList("ravi@example.com", "Mr", "Ravi")
        val got = ArrayList<String>()
        val travellers = mutableListOf(ravi, TravellersList(null, "Mrs", "Asha", true))
        val rows = Rows { ExistingTravellersAdapter(it, clicks, travellers, object : ExistingTravellersAdapter.OnItemCheckListener {
            override fun onItemCheck(travellersList: TravellersList) { got += "check ${travellersList.name}" }
            override fun onItemUncheck(travellersList: TravellersList) { got += "uncheck ${travellersList.name}" }
        }) }
        // Title and name are joined with ". "; here the "Mr" row is expected as Male and the "Mrs"
        // row as Female, and a missing email shows as empty text.
        assertEquals(listOf("Mr. Ravi", "Mrs. Asha"), rows.texts(R.id.tvName))
        assertEquals(listOf("Male", "Female"), rows.texts(R.id.tvGender))
        assertEquals(listOf("ravi@example.com", ""), rows.texts(R.id.tvEmail))
        assertEquals(listOf(false, true), rows.checked(R.id.chkTraveller))
        // A click anywhere on the row toggles its checkbox and calls onItemCheck or onItemUncheck
        // to match the new state, also setting the traveller's isSelected.
        rows.click(0, R.id.layoutParent)
        rows.click(1, R.id.layoutParent)
        assertEquals(listOf("check Ravi", "uncheck Asha"), got)
        assertEquals(listOf(true, false), rows.checked(R.id.chkTraveller))
        assertEquals(true, ravi.isSelected)
        travellers[0] = TravellersList(null, null, "Kiran") // no title and no flag, on the holder that showed Ravi checked
        rows.rv.adapter!!.notifyDataSetChanged()
        // With no title the name stands alone and the gender is empty, and Ravi's earlier check
        // must not stay on the holder.
        assertEquals(listOf("Kiran", "", "false"), listOf(rows.text(0, R.id.tvName), rows.text(0, R.id.tvGender), "${rows.checked(R.id.chkTraveller)[0]}"))
        rows.click(0, R.id.layoutParent)
        assertEquals("check Kiran", got.last())
    }

    @Test
    fun idCardsShowTypeAndNumberAndReportEdits() {
        val got = ArrayList<String>()
        val rows = Rows { IdCardTypesAdapter(it, listOf(IdCardTypePersonalInfo("Passport", "P123"), IdCardTypePersonalInfo("Licence", "L456")),
            object : IdCardTypesAdapter.CardNumberClickListener { override fun onEtCardNumberClick(text: String, position: Int) { got += "$text@$position" } }) }
        assertEquals(listOf("Passport", "Licence"), rows.texts(R.id.etIdCardType))
        assertEquals(listOf("P123", "L456"), rows.texts(R.id.etCardNumber))
        // Editing a card number passes the new text and the row's position to the listener.
        rows.at<EditText>(1, R.id.etCardNumber).setText("L999")
        assertEquals(listOf("L999@1"), got)
        // The exact list after the next edit proves that rebinding reports nothing and that one
        // edit reports exactly once.
        rows.rv.adapter!!.notifyDataSetChanged() // the rows are bound again
        rows.at<EditText>(0, R.id.etCardNumber).setText("P7")
        assertEquals(listOf("L999@1", "P7@0"), got)
    }

    @Test
    fun rateServiceShowsQuestionsAndStarsAndReportsChanges() {
        val got = ArrayList<String>()
        val rows = Rows { RateServiceAdapter(it, clicks, object : OnRatingBarChangeListener {
            override fun onRatingBarChange(position: Int, rating: Float) { got += "$position:$rating" }
        }, listOf(RateService("Punctual?", 3f), RateService("Clean?"))) }
        assertEquals(listOf("Punctual?", "Clean?"), rows.texts(R.id.tvQuestion))
        assertEquals(listOf(3f, 0f), (0..1).map { rows.at<RatingBar>(it, R.id.ratingBar).rating })
        // Drops anything reported while the bars first received their ratings, so only the change
        // below is checked.
        got.clear()
        // Setting the rating in code is enough to reach the listener, which gets the position and
        // the new rating, "1:4.0".
        rows.at<RatingBar>(1, R.id.ratingBar).rating = 4f
        assertEquals(listOf("1:4.0"), got)
    }
}
