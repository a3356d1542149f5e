/*
 * Drives the ticket-update flow through its screens under Robolectric against a local
 * BookingServer, checking validation toasts, OTP handling, stage spinners, the country-code sheet
 * and what the server stores afterwards. Most tests start the server, set global AppData flags and
 * build activities by hand. Started intents are handed from one screen to the next with started().
 * Results flow back through pickDate(). Server replies arrive on OkHttp's thread, so helpers poll
 * the main looper with idleUntil() instead of idling once. reset() restores every global a test
 * may have changed, because they outlive a single test in the same JVM.
 */
package com.pelvemex.mba.tsoperator

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.CalendarView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.RecyclerView
import bookingstub.BookingServer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.pelvemex.mba.tsoperator.activity.BookingDetailsActivity
import com.pelvemex.mba.tsoperator.activity.CalendarActivity
import com.pelvemex.mba.tsoperator.activity.HomeActivity
import com.pelvemex.mba.tsoperator.activity.UpdateTicketActivity
import com.pelvemex.mba.tsoperator.activity.UpdateTicketDataActivity
import com.pelvemex.mba.tsoperator.api.APIClient
import com.pelvemex.mba.tsoperator.api.ApiInterface
import com.pelvemex.mba.tsoperator.app_data.AppData
import com.pelvemex.mba.tsoperator.pojo.ticket_details.TicketDetailsModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers.getField
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UpdateTicketTest {
    /**
     * Nullable because bookingDetailsShowsWhatItIsGiven never starts a server; reset() stops it
     * only when one was started.
     */
    private var server: BookingServer? = null
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each call asks APIClient.client afresh instead of keeping one captured at
     * construction; tests change APIClient.baseUrl between calls.
     */
    private val api get() = APIClient.client!!.create(ApiInterface::class.java)
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun reset() {
        server?.stop()
        // AppData, APIClient and the FirebaseAnalytics events list are static, so without this the
        // next test would inherit the OTP mode, country picker, stale events and a dead server's
        // URL.
        APIClient.baseUrl = "http://localhost:8089/"
        AppData.otpBasedAuthenticationToModifyTicket = false
        AppData.showCountriesIsdCodesSelection = false
        FirebaseAnalytics.events.clear()
    }

    /**
     * isShown in the helper below is true only when the view and all its ancestors are visible and
     * attached, so it also catches a hidden parent layout.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).isShown

    /** Clicks [v] and returns the toast it leads to, once the server's answer (if any) has come. */
    private fun toastOf(v: View): String? {
        // Clearing first means the poll below waits for this click's toast rather than returning
        // at once on an earlier one. After the 10 s limit the latest toast text may be null.
        ShadowToast.reset()
        v.performClick()
        idleUntil { ShadowToast.shownToastCount() > 0 }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun started(a: Activity, c: Class<*>): Intent {
        // Peeks without consuming until the expected class appears, then consumes it. The assert
        // repeats the check because idleUntil also returns on timeout.
        idleUntil { shadowOf(a).peekNextStartedActivity()?.component?.className == c.name }
        return shadowOf(a).nextStartedActivity.also { assertEquals(c.name, it.component!!.className) }
    }

    /** Opens the spinner's drop-down and taps the row at [position]. */
    private fun select(s: Spinner, position: Int) {
        s.performClick()
        looper.idle()
        // The spinner's popup is private, so it is read by reflection; this only works while the
        // spinner uses drop-down mode, where mPopup is a ListPopupWindow.
        val list = getField<ListPopupWindow>(s, "mPopup").listView!!
        // Positions count the header row, so 0 is "Select Boarding Stage".
        shadowOf(list).performItemClick(position)
        looper.idle()
    }

    /** Taps the date, picks [day] of [month] (0-based) in CalendarActivity and hands its result back. */
    private fun pickDate(a: Activity, year: Int, month: Int, day: Int) {
        a.findViewById<View>(R.id.tvJourneyDate).performClick()
        // The click is expected to start CalendarActivity for a result; its intent is reused so
        // the calendar sees the same extras.
        val request = shadowOf(a).nextStartedActivityForResult
        val calendar = Robolectric.buildActivity(CalendarActivity::class.java, request.intent).setup().get()
        val view = calendar.findViewById<CalendarView>(R.id.calendarView)
        // CalendarView keeps its listener inside a private delegate, so both fields are read by
        // reflection and the listener is called as a tap would. Month is 0-based: pickDate(a,
        // 2031, 2, 20) shows "2031-03-20".
        getField<CalendarView.OnDateChangeListener>(getField(view, "mDelegate"), "mOnDateChangeListener")
            .onSelectedDayChange(view, year, month, day)
        assertTrue(calendar.isFinishing)
        // Activities built separately are not linked, so the calendar's result is delivered to the
        // caller by hand.
        shadowOf(a).receiveResult(request.intent, shadowOf(calendar).resultCode, shadowOf(calendar).resultIntent)
    }

    /**
     * Fetches synchronously on the test thread, bypassing the UI, both to seed details() and to
     * read back what an update stored.
     */
    private fun ticket(pnr: String, email: String, date: String) = api.ticketDetails(pnr, email, date, false).execute().body()!!

    /** The update screen with the extras the find-ticket step sends for [t], once its stage lists have come. */
    private fun details(t: TicketDetailsModel, phone: String? = t.passengerDetails[0].mobile): UpdateTicketDataActivity {
        // The extras match those the find step is shown to send at the end of
        // findTicketFromTheMoreScreen. For TS1001 these are "91-9876543210", "11" and "501".
        val i = Intent(app, UpdateTicketDataActivity::class.java).putExtra("DATA", Gson().toJson(t))
            .putExtra("PHNUMBER", phone).putExtra("CITYID", "${t.originId}").putExtra("RESID", "${t.reservationId}")
        val a = Robolectric.buildActivity(UpdateTicketDataActivity::class.java, i).setup().get()
        // Stage lists load from the server after setup. The drop-off spinner is only awaited in
        // OTP mode; in non-OTP mode its layout stays hidden.
        idleUntil {
            a.findViewById<Spinner>(R.id.spinner_boarding_point).adapter != null &&
                (!AppData.otpBasedAuthenticationToModifyTicket || a.findViewById<Spinner>(R.id.spinner_dropping_point).adapter != null)
        }
        return a
    }

    @Test
    fun findTicketFromTheMoreScreen() {
        server = startBackend()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The modify entry has to be opened before its update item is clicked.
        home.findViewById<View>(R.id.tvModifyTicket).performClick()
        home.findViewById<View>(R.id.tvUpdateTicket).performClick()
        val a = Robolectric.buildActivity(UpdateTicketActivity::class.java, started(home, UpdateTicketActivity::class.java)).setup().get()
        val btn = a.findViewById<View>(R.id.btnModifyTicketCommon)
        val pnr = a.findViewById<EditText>(R.id.etPnrNumber)
        val email = a.findViewById<EditText>(R.id.etEmail)
        // Each click adds one field, showing the checks run in order: PNR, email, email format,
        // then date.
        assertEquals("Please enter PNR Number", toastOf(btn))
        pnr.setText("TS1003")
        assertEquals("Please enter email address", toastOf(btn))
        email.setText("asha.verma@")
        assertEquals("Please enter valid email address", toastOf(btn))
        email.setText("asha.verma@example.com")
        assertEquals("Please enter journey date", toastOf(btn))
        pickDate(a, 2031, 2, 20)
        assertEquals("2031-03-20", a.text(R.id.tvJourneyDate))
        val cm = a.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetworkInfo
        // A null active network gives the offline toast. The saved info is restored so the next
        // click reaches the server.
        shadowOf(cm).setActiveNetworkInfo(null)
        assertEquals("No internet connection", toastOf(btn))
        shadowOf(cm).setActiveNetworkInfo(network)
        // The seeded TS1003 on 2031-03-20 is expected to come back as already cancelled.
        assertEquals(a.getString(R.string.alreadyCancelled), toastOf(btn))
        pnr.setText("TS1009")
        // For an unmatched PNR the server's ticketDetails returns only a message, and the test
        // expects that text as the toast.
        assertEquals("No ticket found for this PNR, email and journey date", toastOf(btn))
        assertEquals("updateTicket", FirebaseAnalytics.events.last().first)
        pnr.setText("TS1001")
        // Month 2 gives 2031-03-14, the journey date TS1001 is stored under.
        pickDate(a, 2031, 2, 14)
        btn.performClick()
        val i = started(a, UpdateTicketDataActivity::class.java)
        assertEquals("TS1001", Gson().fromJson(i.getStringExtra("DATA"), TicketDetailsModel::class.java).ticketNumber)
        assertEquals(listOf("91-9876543210", "11", "501"), listOf("PHNUMBER", "CITYID", "RESID").map { i.getStringExtra(it) })
    }

    @Test
    fun findTicketWithOtp() {
        server = startBackend()
        AppData.otpBasedAuthenticationToModifyTicket = true
        val a = Robolectric.buildActivity(UpdateTicketActivity::class.java).setup().get()
        val getOtp = a.findViewById<TextView>(R.id.getOtpTV)
        val btn = a.findViewById<View>(R.id.btnModifyTicketCommon)
        val otpField = a.findViewById<EditText>(R.id.etOtp)
        assertTrue(getOtp.isShown)
        // In OTP mode the modify button starts disabled and Get OTP runs the field checks.
        assertFalse(btn.isEnabled)
        assertEquals("Please enter PNR Number", toastOf(getOtp))
        a.findViewById<EditText>(R.id.etPnrNumber).setText("TS1001")
        assertEquals("Please enter email address", toastOf(getOtp))
        a.findViewById<EditText>(R.id.etEmail).setText("asha.verma@example.com")
        assertEquals("Please enter journey date", toastOf(getOtp))
        pickDate(a, 2031, 2, 14)
        // The server prints the OTP it would send by SMS/e-mail
        val out = System.out
        // BookingServer prints the OTP with println on its handler thread, and System.out is
        // process-wide. The toast follows the response, which follows the print, so the buffer
        // already holds it when toastOf returns. The finally restores stdout even if the wait
        // throws.
        val printed = ByteArrayOutputStream()
        System.setOut(PrintStream(printed, true))
        val sent = try { toastOf(getOtp) } finally { System.setOut(out) }
        assertEquals("OTP sent to your registered email and mobile number", sent)
        // Matches the printed line "OTP for ticket TS1001 (…): nnnnnn" and keeps the six digits.
        val otp = Regex("TS1001 .*: (\\d{6})").find(printed.toString())!!.groupValues[1]
        assertTrue(a.shown(R.id.otpTIL))
        // Just after sending, a countdown replaces the link and disables it.
        assertEquals("00:29 Resend OTP", getOtp.text.toString())
        assertFalse(getOtp.isEnabled)
        // Advancing the main looper's clock by 30 s lets the countdown finish without real
        // waiting.
        looper.idleFor(Duration.ofSeconds(30))
        assertEquals("Resend OTP", getOtp.text.toString())
        assertTrue(getOtp.isEnabled)
        otpField.setText("12345")
        // Five characters keep the button disabled while seven enable it. The seven-digit value
        // then reaches the server, which rejects it because it is not the stored OTP.
        assertFalse(btn.isEnabled)
        otpField.setText("1234567")
        assertTrue(btn.isEnabled)
        assertEquals("Invalid OTP", toastOf(btn))
        otpField.setText(otp)
        // The server removes the OTP once it is confirmed, so it works only once.
        assertEquals("OTP verified successfully", toastOf(btn))
        val i = started(a, UpdateTicketDataActivity::class.java)
        assertEquals("TS1001", Gson().fromJson(i.getStringExtra("DATA"), TicketDetailsModel::class.java).ticketNumber)
    }

    @Test
    fun updateTicketDetails() {
        server = startBackend()
        AppData.showCountriesIsdCodesSelection = true
        val a = details(ticket("TS1001", "asha.verma@example.com", "2031-03-14"))
        val boarding = a.findViewById<Spinner>(R.id.spinner_boarding_point)
        // The stored mobile "91-9876543210" is split at the dash into code and number, with "+"
        // added to the code.
        assertEquals("+91", a.text(R.id.countryCodeET))
        assertEquals("9876543210", a.text(R.id.etphNumber))
        // With +91 the SMS note stays hidden. Without OTP mode the email field and drop-off layout
        // are hidden too.
        assertFalse(a.shown(R.id.smsNoteTV))
        assertFalse(a.shown(R.id.etEmailId))
        assertFalse(a.shown(R.id.droppingPointlayout))
        assertEquals(listOf("Select Boarding Stage", "Old Market   06:10 AM", "Lake Road   07:45 AM", "Airport Gate   10:05 AM",
            "City Mall   08:30 PM", "Central Bus Stand   09:15 PM"), (0 until boarding.count).map { boarding.getItemAtPosition(it) })
        // The spinner is expected to preselect the ticket's current boarding stage.
        assertEquals("City Mall   08:30 PM", boarding.selectedItem)

        a.findViewById<View>(R.id.countryCodeET).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val countries = sheet.findViewById<RecyclerView>(R.id.countryRV).adapter!!
        assertEquals(12, countries.itemCount)
        val search = sheet.findViewById<EditText>(R.id.searchIV)
        // Mixed case still gives 3 rows, so the filter ignores case. "+62" then narrows to one row
        // by dial code.
        search.setText("uNiTeD")
        idleUntil { countries.itemCount == 3 }
        search.setText("+62")
        idleUntil { countries.itemCount == 1 }
        // The filtered list must be laid out before its view holder at position 0 exists.
        looper.idle()
        sheet.findViewById<RecyclerView>(R.id.countryRV).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertFalse(sheet.isShowing)
        assertEquals("+62", a.text(R.id.countryCodeET))
        // The note appears once a code other than +91 is chosen.
        assertTrue(a.shown(R.id.smsNoteTV))

        val btn = a.findViewById<View>(R.id.btnModifyTicketCommon)
        val phone = a.findViewById<EditText>(R.id.etphNumber)
        // A blank-only number counts as missing.
        phone.setText(" ")
        assertEquals("Please enter your mobile number", toastOf(btn))
        phone.setText("8123456789")
        select(boarding, 0)
        // Leaving the header row selected is rejected before any request is made.
        assertEquals("Check the Data", toastOf(btn))
        select(boarding, 1)
        val url = APIClient.baseUrl
        APIClient.baseUrl = url + "missing/"
        // An unknown path makes the server answer 404 with {"code":404,"message":"Not found"}. The
        // toast is expected to end with that body and " 00".
        assertTrue(toastOf(btn)!!.endsWith("Not found\"} 00"))
        // Nothing listens on port 1, so the request fails to connect. That case is expected to end
        // in " 01" and log updateTicketFailure.
        APIClient.baseUrl = "http://127.0.0.1:1/"
        assertTrue(toastOf(btn)!!.endsWith(" 01"))
        assertEquals("updateTicketFailure", FirebaseAnalytics.events.last().first)
        APIClient.baseUrl = url
        btn.performClick()
        val i = started(a, BookingDetailsActivity::class.java)
        assertEquals("TS1001", i.getStringExtra(a.getString(R.string.PNR_NUMBER)))
        assertEquals("update", i.getStringExtra("UPDATE"))
        // Reading back confirms the server stored the chosen stage and the mobile as code without
        // "+", a dash, then the number.
        val t = ticket("TS1001", "asha.verma@example.com", "2031-03-14")
        assertEquals("Old Market", t.boardingDetails!!.address)
        assertEquals("62-8123456789", t.passengerDetails[0].mobile)
        // The back arrow is expected to lead to HomeActivity.
        a.findViewById<View>(R.id.toolbar_image_back).performClick()
        started(a, HomeActivity::class.java)
    }

    @Test
    fun bookingDetailsShowsWhatItIsGiven() {
        val i = Intent(app, BookingDetailsActivity::class.java).putExtra(app.getString(R.string.PNR_NUMBER), "TS1002")
        var a = Robolectric.buildActivity(BookingDetailsActivity::class.java, i).setup().get()
        assertEquals("TS1002", a.text(R.id.tvDetailsPnr))
        // Without route and date extras those rows stay hidden. The same intent is then reused
        // with both extras added.
        assertFalse(a.shown(R.id.tvDetailsRoute) || a.shown(R.id.tvDetailsDate))
        i.putExtra(app.getString(R.string.BOARDING_DESTINATION), "Pune - Goa").putExtra(app.getString(R.string.JOURNEY_DATE), "2031-04-02")
        a = Robolectric.buildActivity(BookingDetailsActivity::class.java, i).setup().get()
        assertEquals(listOf("TS1002", "Pune - Goa", "2031-04-02"), listOf(R.id.tvDetailsPnr, R.id.tvDetailsRoute, R.id.tvDetailsDate).map { a.text(it) })
    }

    @Test
    fun otpModeDetailsPrefillDropOffStageAndCheckTheEmail() {
        server = startBackend()
        AppData.otpBasedAuthenticationToModifyTicket = true
        val a = details(ticket("TS1002", "ravi.kumar@example.com", "2031-04-02"))
        val dropping = a.findViewById<Spinner>(R.id.spinner_dropping_point)
        // In OTP mode the email field is shown and prefilled from the ticket.
        assertEquals("ravi.kumar@example.com", a.text(R.id.etEmailId))
        // the ticket's drop-off stage id comes as 6302.0 and matches the list's 6302
        assertEquals("Clock Tower", dropping.selectedItem)
        val btn = a.findViewById<View>(R.id.btnModifyTicketCommon)
        val email = a.findViewById<EditText>(R.id.etEmailId)
        email.setText("")
        a.findViewById<EditText>(R.id.etphNumber).setText("")
        // With both fields empty the mobile is reported first, so mobile is checked before email.
        assertEquals("Please enter your mobile number", toastOf(btn))
        a.findViewById<EditText>(R.id.etphNumber).setText("81234567890")
        assertEquals("Please enter your email address", toastOf(btn))
        email.setText("ravi.kumar@")
        assertEquals("Please enter valid email address", toastOf(btn))
        email.setText("ravi.k@example.com")
        // Position 2 counts the header; the assertion below shows it is stage 6303.
        select(dropping, 2)
        btn.performClick()
        started(a, BookingDetailsActivity::class.java)
        // The update replaced the email, so the ticket is looked up by the new address. The
        // boarding stage stays at the preselected Harbour Point.
        val t = ticket("TS1002", "ravi.k@example.com", "2031-04-02")
        assertEquals(6303.0, t.dropOffDetails!!.stageId)
        assertEquals("Harbour Point", t.boardingDetails!!.address)
    }

    @Test
    fun phoneSplitAndStagesSharingATime() {
        val seed = File.createTempFile("seed", ".json").apply {
            deleteOnExit()
            // A copy of the seed with 10:05 AM changed to 07:45 AM gives two boarding stages the
            // same time. The real seed file stays unchanged.
            writeText(File("stubs/server/seed.json").readText().replace("10:05 AM", "07:45 AM"))
        }
        // Started on a free port like startBackend(), but on the modified seed.
        server = BookingServer(seed).also { APIClient.baseUrl = "http://localhost:${it.start(0)}/" }
        val t = ticket("TS1001", "asha.verma@example.com", "2031-03-14")
        // A number without a dash is expected to keep the +91 default with the note hidden.
        var a = details(t, "9876543210")
        assertEquals(listOf("+91", "9876543210", "false"), listOf(a.text(R.id.countryCodeET), a.text(R.id.etphNumber), "${a.shown(R.id.smsNoteTV)}"))
        val boarding = a.findViewById<Spinner>(R.id.spinner_boarding_point)
        // Both stages at 07:45 AM stay listed, in their original order.
        assertEquals(listOf("Select Boarding Stage", "Old Market   06:10 AM", "Lake Road   07:45 AM", "Airport Gate   07:45 AM",
            "City Mall   08:30 PM", "Central Bus Stand   09:15 PM"), (0 until boarding.count).map { boarding.getItemAtPosition(it) })
        // A "+44-" prefix is expected to give "+44" as the code and show the SMS note.
        a = details(t, "+44-7700900123")
        assertEquals(listOf("+44", "7700900123", "true"), listOf(a.text(R.id.countryCodeET), a.text(R.id.etphNumber), "${a.shown(R.id.smsNoteTV)}"))
    }
}
