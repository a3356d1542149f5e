/*
 * Robolectric tests for the app's list screens: the offers list loaded from a BookingServer, the
 * booking tabs, the bus amenities sheet, the boarding and dropping pager, wallet transactions and
 * the bank instruction fragments. ListHost builds a themed, bare AppCompatActivity and lays views
 * out at a fixed size, because RecyclerView rows and ViewPager pages only exist once measured and
 * laid out. Rows lays its list out again before every lookup, and pages are found by the
 * android:switcher tag their pager adapter gives them. reset restores the shared APIClient URL,
 * the AppData dates and the recorded analytics events after each test.
 */
package com.pelvemex.mba.tsoperator

import android.content.Context
import android.net.ConnectivityManager
import android.text.style.UnderlineSpan
import android.view.View
import android.view.View.MeasureSpec
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import bookingstub.BookingServer
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvemex.mba.tsoperator.activity.BookingDetailsActivity
import com.pelvemex.mba.tsoperator.activity.HomeActivity
import com.pelvemex.mba.tsoperator.activity.OffersActivity
import com.pelvemex.mba.tsoperator.activity.RateServiceActivity
import com.pelvemex.mba.tsoperator.adapter.BoardingDroppingPagerAdapter
import com.pelvemex.mba.tsoperator.adapter.BookingPagerAdapter
import com.pelvemex.mba.tsoperator.api.APIClient
import com.pelvemex.mba.tsoperator.app_data.AppData
import com.pelvemex.mba.tsoperator.fragments.ActionBottomDialogFragment
import com.pelvemex.mba.tsoperator.fragments.CancelledFragment
import com.pelvemex.mba.tsoperator.fragments.FutureFragment
import com.pelvemex.mba.tsoperator.fragments.InternetBankingFragment
import com.pelvemex.mba.tsoperator.fragments.MobileBankingFragment
import com.pelvemex.mba.tsoperator.fragments.PreviousFragment
import com.pelvemex.mba.tsoperator.fragments.WalletAllTransactions
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.amenities.AmenitiesResultData
import com.pelvemex.mba.tsoperator.pojo.booking.Transaction
import com.pelvemex.mba.tsoperator.pojo.login.Body
import com.pelvemex.mba.tsoperator.pojo.login.Customer
import com.pelvemex.mba.tsoperator.pojo.login.LoginModel
import com.pelvemex.mba.tsoperator.pojo.payment.TransactionData
import com.pelvemex.mba.tsoperator.pojo.stage.Stage
import com.pelvemex.mba.tsoperator.pojo.tabs.Tabs
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket

/** Hosts lists, pagers and fragments in a plain themed activity, laid out at a fixed size. */
object ListHost {
    /**
     * setTheme runs on the built but not yet created activity, so AppTheme is in place before
     * setup's onCreate inflates anything.
     */
    fun activity(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.AppTheme) }.setup().get()

    fun layout(v: View) {
        repeat(2) { // a pass may add pages or rows that need their own pass
            // Exactly 1080 by 4000 pixels, tall enough that every row these tests read gets a view
            // holder.
            v.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
            v.layout(0, 0, 1080, 4000)
        }
    }

    /**
     * commitNow attaches the fragment synchronously, so its view exists when show returns.
     */
    fun <F : Fragment> show(f: F): F = f.also { activity().supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow() }

    /** Row views of a RecyclerView, laid out again on every call so clicks' rebinds show. */
    class Rows(val rv: RecyclerView) {
        /**
         * Wraps a new RecyclerView that has a vertical linear layout and the adapter from make,
         * set as the host's whole content.
         */
        constructor(a: AppCompatActivity = activity(), make: (Context) -> RecyclerView.Adapter<*>) :
            this(RecyclerView(a).apply { layoutManager = LinearLayoutManager(a); adapter = make(a); a.setContentView(this) })

        /**
         * findViewHolderForAdapterPosition gives null for a row that was not laid out, so a row
         * below the 4000 px height fails here.
         */
        fun row(i: Int): View = layout(rv).let { rv.findViewHolderForAdapterPosition(i)!!.itemView }
        fun <T : View> at(i: Int, id: Int): T = row(i).findViewById(id)
        fun text(i: Int, id: Int) = at<TextView>(i, id).text.toString()
        fun click(i: Int, id: Int) = at<View>(i, id).performClick().also { layout(rv) } // the next frame rebinds
        fun shown(i: Int, id: Int) = at<View>(i, id).visibility == View.VISIBLE
        /**
         * Re-read on every use from the adapter's current count, so texts, shownIn and checked
         * follow data changes.
         */
        private val all get() = 0 until rv.adapter!!.itemCount
        fun texts(id: Int) = all.map { text(it, id) }
        fun shownIn(id: Int) = all.filter { shown(it, id) }
        /**
         * The view under id in every row must be a CompoundButton, or the cast fails.
         */
        fun checked(id: Int) = all.map { at<android.widget.CompoundButton>(it, id).isChecked }
    }

    /** Records what the app tells an OnItemClickListener, as "tag@position". */
    class Clicks : OnItemClickListener {
        val got = ArrayList<String>()
        val views = ArrayList<View>()
        /**
         * A view with no tag is recorded as null@position.
         */
        override fun onClick(view: View, position: Int) { got += "${view.tag}@$position"; views += view }
    }

    fun resOf(v: ImageView) = shadowOf(v.drawable).createdFromResId
}

@RunWith(RobolectricTestRunner::class)
class OffersAndBookingsTest {
    /**
     * Null until a test starts a server; reset stops it only if one was started.
     */
    private var server: BookingServer? = null

    @After
    fun reset() {
        server?.stop()
        // Tests point the API elsewhere, so each one ends by setting the base URL back to
        // localhost port 8089.
        APIClient.baseUrl = "http://localhost:8089/"
        AppData.nextDate = null
        AppData.departureDate = null
        FirebaseAnalytics.events.clear()
    }

    /**
     * By default waits until the progress bar is no longer shown, that is until the load ended in
     * a list or a message; pass false when no load starts.
     */
    private fun offers(wait: Boolean = true) = Robolectric.buildActivity(OffersActivity::class.java).setup().get()
        .also { if (wait) idleUntil { !it.findViewById<View>(R.id.progress_bar).isShown } }

    /**
     * Gives the no-data text only when it shows and the list layout is hidden; otherwise takeIf
     * gives null, and toString turns that into the string null, which fails the comparison.
     */
    private fun noData(a: OffersActivity) = a.findViewById<TextView>(R.id.tvNoData).takeIf { it.isShown && !a.findViewById<View>(R.id.parentLayout).isShown }?.text.toString()

    @Test
    fun offersRowOpensTheOfferListAndBackCloses() {
        server = startBackend()
        ModelPreferencesManager.putLoginResponse(LoginModel(body = Body(Customer("tok-asha-7f3c"))))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.layoutOffers).performClick()
        val intent = shadowOf(home).nextStartedActivity
        // Starts OffersActivity from the exact intent the home row started, so any extras it reads
        // are present.
        val a = Robolectric.buildActivity(OffersActivity::class.java, intent).setup().get()
        assertEquals("Offers", a.findViewById<TextView>(R.id.tv_back).text)
        val rv = a.findViewById<RecyclerView>(R.id.recycleRV)
        idleUntil { rv.adapter != null }
        val rows = ListHost.Rows(rv)
        assertEquals(3, rv.adapter!!.itemCount)
        assertEquals(listOf("FIRST100", "Weekend saver", "REFER50"), (0..2).map { rows.text(it, R.id.couponNameTV) })
        assertEquals("100 off your first booking", rows.text(0, R.id.descriptionTV))
        assertEquals("Valid till: 2031-12-31", rows.text(0, R.id.validTillTV))
        // The second row's validity line is INVISIBLE and keeps its space, while the first row
        // shows Valid till with its date.
        assertEquals(View.INVISIBLE, rows.at<View>(1, R.id.validTillTV).visibility)
        // The first two rows use the offer icon, and the third, REFER50, uses the refer icon.
        assertEquals(listOf(R.drawable.ic_offer, R.drawable.ic_offer, R.drawable.ic_refer), (0..2).map { ListHost.resOf(rows.at(it, R.id.logoIV)) })
        a.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun offersShowNoDataOnEmptyListErrorFailureAndToastWithoutNetwork() {
        // A seed file whose offers list is empty; start(0) returns the port the server bound,
        // which builds the URL.
        val seed = File.createTempFile("seed", ".json").apply { writeText("""{"offers": []}"""); deleteOnExit() }
        val url = "http://localhost:${BookingServer(seed).also { server = it }.start(0)}/"
        APIClient.baseUrl = url
        assertEquals("No offers available", noData(offers()))
        // A path the server does not serve gives an error whose text, containing Not found, is
        // both shown on screen and toasted.
        APIClient.baseUrl = url + "missing/"
        val error = noData(offers())
        assertTrue(error.contains("Not found"))
        assertEquals(error, ShadowToast.getTextOfLatestToast())
        // Binding port 0 and closing the socket yields a free local port that nothing listens on,
        // so the call fails and a fixed message shows.
        APIClient.baseUrl = "http://localhost:${ServerSocket(0).use { it.localPort }}/"
        assertEquals("No data Available", noData(offers()))
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network the screen only toasts and keeps the progress bar hidden, so the
        // wait is skipped.
        shadowOf(cm).setActiveNetworkInfo(null)
        val a = offers(false)
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertFalse(a.findViewById<View>(R.id.progress_bar).isShown)
    }

    /**
     * Pages are tagged android:switcher:<pager id>:<position>, so the pager needs this id for page
     * to find its fragments.
     */
    private fun pager(a: AppCompatActivity) = ViewPager(a).apply { id = R.id.viewpager_bus; a.setContentView(this) }

    private fun page(vp: ViewPager, i: Int): View {
        // Setting the current item and laying out makes the adapter create that page, whose
        // fragment is then found by its tag.
        vp.currentItem = i
        ListHost.layout(vp)
        return (vp.context as AppCompatActivity).supportFragmentManager.findFragmentByTag("android:switcher:${vp.id}:$i")!!.requireView()
    }

    @Test
    fun bookingTabsListTransactionsAndOpenDetailsOrRating() {
        val a = ListHost.activity()
        // t is upcoming and also completed; done differs by PNR and by a submitted rating; c is
        // the cancelled booking.
        val t = Transaction("Pune", "Goa", "2031-03-14", "TS1001", false)
        val done = t.copy(pnrNumber = "TS1002", isFeedbackSubmitted = true)
        val c = t.copy(pnrNumber = "TS1003")
        val vp = pager(a)
        vp.adapter = BookingPagerAdapter(a, a.supportFragmentManager, listOf(t), listOf(t, done), listOf(c))
        assertEquals(listOf("Upcoming", "Completed", "Cancelled"), (0..2).map { vp.adapter!!.getPageTitle(it) })
        fun open(page: Int, row: Int, id: Int = R.id.layout_booking) = ListHost.Rows(page(vp, page).findViewById(R.id.rvFutureBooking))
            .click(row, id).let { shadowOf(a).nextStartedActivity }
        fun extras(page: Int, row: Int) = open(page, row).let { i ->
            assertEquals(BookingDetailsActivity::class.java.name, i.component!!.className)
            listOf("BOOKING_TYPE", "BOARDING_DESTINATION", "JOURNEY_DATE", "PNR_NUMBER").map { i.getStringExtra(it) } + i.getSerializableExtra("TRANSACTION")
        }
        // The lists are per tab: only the Completed tab shows the rate button, on both of its
        // rows, including the one already rated.
        assertEquals(listOf(listOf(), listOf(0, 1), listOf()), (0..2).map { ListHost.Rows(page(vp, it).findViewById(R.id.rvFutureBooking)).shownIn(R.id.btnRateUs) })
        val rows = ListHost.Rows(page(vp, 0).findViewById(R.id.rvFutureBooking))
        assertEquals("Pune - Goa", rows.text(0, R.id.tvOriginDest))
        // The journey date 2031-03-14 is shown in the EEE, dd MMM yyyy form.
        assertEquals("Fri, 14 Mar 2031", rows.text(0, R.id.tvDate))
        // Each row opens BookingDetailsActivity with the tab name, route, formatted date, PNR and
        // the Transaction itself as extras.
        assertEquals(listOf("FutureFragment", "Pune - Goa", "Fri, 14 Mar 2031", "TS1001", t), extras(0, 0))
        assertEquals(listOf("PreviousFragment", "Pune - Goa", "Fri, 14 Mar 2031", "TS1001", t), extras(1, 0))
        // For the completed row that was already rated, the booking type extra is null while the
        // other extras are still set.
        assertEquals(listOf(null, "Pune - Goa", "Fri, 14 Mar 2031", "TS1002", done), extras(1, 1))
        // The rate button opens RateServiceActivity for that row's PNR instead of the details
        // screen.
        val rate = open(1, 1, R.id.btnRateUs)
        assertEquals(RateServiceActivity::class.java.name, rate.component!!.className)
        assertEquals("TS1002", rate.getStringExtra("PNR_NUMBER"))
        assertEquals(listOf("CancelledFragment", "Pune - Goa", "Fri, 14 Mar 2031", "TS1003", c), extras(2, 0))
        // An empty list shows the no-booking message and hides the list entirely.
        val empty = ListHost.show(CancelledFragment(emptyList())).requireView()
        assertTrue(empty.findViewById<View>(R.id.tvNoBookingFound).isShown)
        assertEquals("No booking found", empty.findViewById<TextView>(R.id.tvNoBookingFound).text)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.rvFutureBooking).visibility)
    }

    @Test
    fun busInfoSheetShowsIconTabsAndAmenities() {
        val a = ListHost.activity()
        // Seats has two amenities and one other; Water has one amenity and no others, so its
        // other-amenities label stays hidden.
        val classes = arrayListOf(AmenitiesResultData("Seats", listOf("Recliner", "Charging point"), listOf("Blanket")), AmenitiesResultData("Water", listOf("Bottle")))
        val sheet = ActionBottomDialogFragment((1..3).map { Tabs("T$it") }, classes)
        sheet.show(a.supportFragmentManager, "bus")
        idleUntil { sheet.view != null }
        val v = sheet.requireView()
        ListHost.layout(v)
        val tabs = v.findViewById<TabLayout>(R.id.tabs_bus)
        assertEquals(listOf("T1", "T2", "T3"), (0..2).map { tabs.getTabAt(it)!!.text })
        // The three tabs get the source, bookings and destination icons, in that order.
        assertEquals(listOf(R.drawable.ic_source, R.drawable.ic_bookings, R.drawable.ic_destination),
            (0..2).map { shadowOf(tabs.getTabAt(it)!!.icon).createdFromResId })
        val vp = v.findViewById<ViewPager>(R.id.viewpager_bus)
        // The first page's fragment lives in the sheet's child fragment manager, under the pager's
        // switcher tag.
        val rows = ListHost.Rows(sheet.childFragmentManager.findFragmentByTag("android:switcher:${vp.id}:0")!!.requireView().findViewById(R.id.listRV))
        assertEquals(listOf("Seats", "Water"), (0..1).map { rows.text(it, R.id.titleTV) })
        val names = ListHost.Rows(rows.at<RecyclerView>(0, R.id.detailsRV))
        assertEquals(listOf("Recliner", "Charging point"), (0..1).map { names.text(it, R.id.tvAmenity) })
        assertEquals("Blanket", ListHost.Rows(rows.at<RecyclerView>(0, R.id.otherAmenitiesRV)).text(0, R.id.tvAmenity))
        val other = rows.at<TextView>(0, R.id.otherAmenitiesTV)
        assertEquals("Other amenities", other.text.toString())
        // The label carries exactly one underline span across its text.
        assertEquals(1, (other.text as android.text.Spanned).getSpans(0, other.length(), UnderlineSpan::class.java).size)
        assertFalse(rows.shown(1, R.id.otherAmenitiesTV))
        // After the reverse, row 0 is bound to Water and row 1 to Seats; other-amenities counts of
        // 0 and 1 show that each holder's inner list was replaced rather than kept from the first
        // bind.
        classes.reverse()
        rows.rv.adapter!!.notifyDataSetChanged() // each holder is bound again to the other class
        assertEquals(listOf(0, 1), (0..1).map { rows.at<RecyclerView>(it, R.id.otherAmenitiesRV).adapter?.itemCount ?: 0 })
    }

    @Test
    fun boardingDroppingPagerListsStagesAndMovesOnAfterAPick() {
        AppData.nextDate = "15 Mar"
        AppData.departureDate = "2031-03-14"
        val a = ListHost.activity()
        val vp = pager(a)
        // Old Market has no landmark and zero coordinates, and both its landmark and view-location
        // lines are hidden.
        val boarding = arrayListOf(Stage("Lake Road", "07:45 AM", "YES_LABEL", "Near lake", "12.9", "77.5"), Stage("Old Market", "06:10 AM", latitude = "0.0", longitude = "0.0"))
        val dropping = arrayListOf(Stage("North Terminal", "05:00 AM", travelDate = "2031-03-15"), Stage("Ring Road", "04:00 AM", travelDate = "2031-03-14"))
        val adapter = BoardingDroppingPagerAdapter(a, a.supportFragmentManager, vp, boarding, dropping, false,
            listOf(Tabs("BOARDING POINT", "Lake Road", R.drawable.ic_source), Tabs("DROPPING POINT")), "Pune", "Goa")
        vp.adapter = adapter
        assertEquals(listOf("BOARDING POINT", "DROPPING POINT"), (0..1).map { adapter.getPageTitle(it) })
        val tab = adapter.getTabView(0)!!
        assertEquals(listOf("BOARDING POINT", "Lake Road"), listOf(R.id.tvTab, R.id.selectedBPDP).map { tab.findViewById<TextView>(it).text })
        assertEquals(R.drawable.ic_source, ListHost.resOf(tab.findViewById(R.id.imgTab)))
        val b = ListHost.Rows(page(vp, 0).findViewById(R.id.listRV))
        // Lake Road's time carries the (15 Mar) suffix from nextDate; Old Market's time does not.
        assertEquals(listOf("Lake Road", "07:45 AM (15 Mar)", "Near lake"), listOf(R.id.tvBoardingPointName, R.id.tvBoardingPointTime, R.id.tvLandmark).map { b.text(0, it) })
        assertEquals("06:10 AM", b.text(1, R.id.tvBoardingPointTime))
        assertEquals(listOf(true, false), listOf(0, 1).map { b.shown(it, R.id.tvLandmark) })
        assertEquals(listOf(true, false), listOf(0, 1).map { b.shown(it, R.id.tvViewLocation) })
        b.click(0, R.id.tvViewLocation)
        // The location view carries the tag viewonmap.
        assertEquals("viewonmap", b.at<View>(0, R.id.tvViewLocation).tag)
        assertEquals(listOf(false, false), b.checked(R.id.radioBoarding))
        // Picking a boarding stage checks only that row's radio and moves the pager on to the
        // dropping tab.
        b.click(1, R.id.radioBoarding)
        assertEquals(listOf(false, true), b.checked(R.id.radioBoarding))
        assertEquals(1, vp.currentItem)
        val d = ListHost.Rows(page(vp, 1).findViewById(R.id.listRV))
        // The dropping stage dated 2031-03-15 gets the (15 Mar) suffix, and the one dated
        // 2031-03-14, the departure date, does not.
        assertEquals(listOf("05:00 AM (15 Mar)", "04:00 AM"), (0..1).map { d.text(it, R.id.tvBoardingPointTime) })
        // A click on the whole row selects the stage just as the radio does.
        d.click(0, R.id.layoutChild)
        assertEquals(listOf(true, false), d.checked(R.id.radioBoarding))
    }

    @Test
    fun walletTransactionsListedAndEmptyListShowsNothing() {
        // Row 1 shows the second transaction's title, amount, date and id; an empty list leaves
        // the RecyclerView with no adapter at all.
        val f = ListHost.show(WalletAllTransactions(listOf(TransactionData("T1", "Top up", "500", "2031-03-01"), TransactionData("T2", "Ticket TS1001", "-450", "2031-03-02"))))
        val rows = ListHost.Rows(f.requireView().findViewById(R.id.transaction_list))
        assertEquals(listOf("Ticket TS1001", "-450", "2031-03-02", "T2"),
            listOf(R.id.tvTransactionTitle, R.id.tvTransactionAmount, R.id.tvTransactionDate, R.id.tvTransactionId).map { rows.text(1, it) })
        assertNull(ListHost.show(WalletAllTransactions(emptyList())).requireView().findViewById<RecyclerView>(R.id.transaction_list).adapter)
    }

    @Test
    fun listFragmentsAndBusSheetKeepTheirListsWhenTheSystemRecreatesThem() {
        val t = Transaction("Pune", "Goa", "2031-03-14", "TS1001", false)
        val c = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup()
        val lists = mapOf(FutureFragment(listOf(t)) to R.id.rvFutureBooking, PreviousFragment(listOf(t)) to R.id.rvFutureBooking,
            CancelledFragment(listOf(t)) to R.id.rvFutureBooking, WalletAllTransactions(listOf(TransactionData("T1", "Top up", "500"))) to R.id.transaction_list)
        // Each fragment is tagged with its class name so it can be found again in the recreated
        // activity.
        lists.keys.forEach { c.get().supportFragmentManager.beginTransaction().add(android.R.id.content, it, it.javaClass.name).commitNow() }
        ActionBottomDialogFragment((1..3).map { Tabs("T$it") }, arrayListOf(AmenitiesResultData("Seats", listOf("Recliner")))).show(c.get().supportFragmentManager, "bus")
        c.recreate() // as on rotation: each fragment is made anew by the system
        idleUntil { c.get().supportFragmentManager.findFragmentByTag("bus")?.view != null }
        val fm = c.get().supportFragmentManager
        // Each recreated fragment still lists its one item, so its data has to survive through
        // saved state.
        for ((f, list) in lists) assertEquals(1, fm.findFragmentByTag(f.javaClass.name)!!.requireView().findViewById<RecyclerView>(list).adapter?.itemCount)
        val sheet = fm.findFragmentByTag("bus") as ActionBottomDialogFragment
        val vp = sheet.requireView().findViewById<ViewPager>(R.id.viewpager_bus)
        ListHost.layout(sheet.requireView())
        // The recreated sheet keeps its tab texts and its first page's list.
        assertEquals("T2", sheet.requireView().findViewById<TabLayout>(R.id.tabs_bus).getTabAt(1)!!.text)
        assertEquals("Seats", ListHost.Rows(sheet.childFragmentManager.findFragmentByTag("android:switcher:${vp.id}:0")!!.requireView().findViewById(R.id.listRV)).text(0, R.id.titleTV))
    }

    @Test
    fun bankFragmentsShowTheirInstructions() {
        val internet = ListHost.show(InternetBankingFragment.newInstance()).requireView().findViewById<TextView>(R.id.tvInternetBankingFragment)
        assertEquals("Internet Banking", internet.text)
        // The mobile banking text has nine lines, the last being Go to confirmation page 1.
        val steps = ListHost.show(MobileBankingFragment.newInstance()).requireView().findViewById<TextView>(R.id.tvMobileBankingFragment).text.lines()
        assertEquals(9, steps.size)
        assertEquals("Go to confirmation page 1", steps.last())
    }
}
