/*
 * Robolectric tests that build HomeActivity's more-options screen against a local BookingServer.
 * They check which rows guests and signed-in users see, which screens and outside intents each row
 * starts, and what logout, deactivation, the language dialog and stored colours do; the last tests
 * call changeColorCode and DialogUtils directly. Signing in is done by storing a LoginModel
 * through ModelPreferencesManager before the activity is built. AppData, APIClient, the default
 * locale and the recorded analytics events outlive a single test, so reset puts each back after
 * every test and stops the server.
 */
package com.pelvemex.mba.tsoperator

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import bookingstub.BookingServer
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvemex.mba.tsoperator.activity.*
import com.pelvemex.mba.tsoperator.api.APIClient
import com.pelvemex.mba.tsoperator.app_data.AppData
import com.pelvemex.mba.tsoperator.listener.AlertDialogListener
import com.pelvemex.mba.tsoperator.pojo.angular_meta.AppColorCodes
import com.pelvemex.mba.tsoperator.pojo.login.Body
import com.pelvemex.mba.tsoperator.pojo.login.Customer
import com.pelvemex.mba.tsoperator.pojo.login.LoginModel
import com.pelvemex.mba.tsoperator.pojo.recent_search.RecentSearch
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode
import com.pelvemex.mba.tsoperator.util.dialog.DialogUtils
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MoreScreenTest {
    private lateinit var server: BookingServer
    /**
     * Read when the test instance is made, before any test body runs, so reset can put APIClient
     * back to this value.
     */
    private val baseUrl = APIClient.baseUrl
    /**
     * The default locale before any test; languageDialogStoresAndAppliesTheChoice changes it to
     * Locale("in"), and reset restores this value.
     */
    private val locale = Locale.getDefault()
    private val asha = "tok-asha-7f3c"
    /**
     * The toast text the tests expect when the server rejects a stored token, both for an unknown
     * token and after deactivation.
     */
    private val refused = "Invalid or deactivated account"

    @Before
    fun startServer() {
        server = startBackend()
    }

    @After
    fun reset() {
        server.stop()
        APIClient.baseUrl = baseUrl
        Locale.setDefault(locale)
        FirebaseAnalytics.events.clear()
        // AppData is a shared object, so every flag a test sets is reset here; otherwise the next
        // test in the same process would start with it.
        AppData.apply {
            mobileNavigationLogoURL = null; bigLogo = null; isRemoveCancelOptionFromPublicSide = false; hidePostPone = false
            trackingo_url = null; isPromotionalWallet = false; isWalletBooking = false; isAllowSmartMiles = false
            isGeneralLogin = false; androidUrl = null; operatorName = null; loginType = null; recentSearch = ArrayList()
        }
    }

    /**
     * Stores a login that holds only the token, so any name or email on screen must come from the
     * server.
     */
    private fun login(token: String) = ModelPreferencesManager.putLoginResponse(LoginModel(body = Body(Customer(token))))
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup()
    /**
     * Clicks a button of the most recently shown dialog, then drains the main looper so the
     * click's work, such as starting an activity, is done before asserting.
     */
    private fun answer(button: Int) = ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick().also { idle() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Robolectric removes the intent it returns, so repeated calls walk through the started
     * activities in order and give null when none is left.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun Activity.v(id: Int): View = findViewById(id)
    private fun Activity.t(id: Int): TextView = findViewById(id)
    /**
     * Waits through idleUntil until the deactivate row is visible, which these tests use as the
     * point where the signed-in profile has loaded.
     */
    private fun Activity.profileLoaded() = idleUntil { v(R.id.deActivateAccountTV).visibility == View.VISIBLE }
    /**
     * Turns the newest recorded analytics event into its name and its category parameter, the two
     * values updateFirebase writes.
     */
    private fun lastEvent() = FirebaseAnalytics.events.last().let { it.first to it.second?.getString("category") }
    /**
     * For each id, asserts that its visibility is GONE exactly when yes is true; INVISIBLE counts
     * as not gone.
     */
    private fun Activity.gone(yes: Boolean, vararg ids: Int) = ids.forEach { assertEquals(yes, v(it).visibility == View.GONE) }

    @Test
    fun startShowsTheMoreScreenGuestTexts() {
        val h = home().get()
        assertEquals(listOf(R.string.moreOptionTitle, R.string.moreOptionSubTitle, R.string.moreOptionBody).map(h::getString),
            listOf(R.id.tvTitle, R.id.tvSubtitle, R.id.tvBody).map { h.t(it).text.toString() })
    }

    @Test
    fun guestViewFollowsTheSettings() {
        // A guest with every switch on: the wallet, smart-miles and signed-in rows must still stay
        // hidden, while the offers, login and track rows show.
        AppData.apply {
            isGeneralLogin = true; isRemoveCancelOptionFromPublicSide = true; hidePostPone = true
            trackingo_url = "https://track.example"; mobileNavigationLogoURL = "http://localhost/nav.png"
            isWalletBooking = true; isAllowSmartMiles = true; isPromotionalWallet = true
        }
        val c = home()
        val h = c.get()
        h.gone(true, R.id.layoutProfile, R.id.tvLogout, R.id.layoutChangePassword, R.id.tvWalletPayment, R.id.tvViewSmartMilesPoint,
            R.id.layoutReferEarn, R.id.tvCancelTicket, R.id.tvPostPreponeTicket, R.id.tvChangeLanguage, R.id.deActivateAccountTV)
        h.gone(false, R.id.viewOffersTwo, R.id.tvLogin, R.id.tvTrackMyBus)
        // Reads the tag Glide keeps on the logo view, so a different object later shows that the
        // logo was loaded again.
        val logo = { h.v(R.id.imgLogo).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) }
        val navLogo = logo()
        assertNotNull(navLogo)
        AppData.apply {
            isGeneralLogin = false; isRemoveCancelOptionFromPublicSide = false; hidePostPone = false
            trackingo_url = null; mobileNavigationLogoURL = null; bigLogo = "http://localhost/big.png"
        }
        // AppData changes while the activity is alive; pausing and resuming must apply the
        // changes, swapping rows and loading the logo again.
        c.pause().resume()
        h.gone(true, R.id.tvLogin, R.id.tvTrackMyBus, R.id.tvChangeLanguage)
        h.gone(false, R.id.tvCancelTicket, R.id.tvPostPreponeTicket)
        assertNotSame(navLogo, logo())
    }

    @Test
    fun signedInViewRefreshesTheProfile() {
        AppData.apply { isWalletBooking = true; isPromotionalWallet = true }
        // The stored customer starts with placeholder names and number; after loading, both the
        // screen and the stored login hold the server's values, so the profile answer overwrites
        // the saved login.
        ModelPreferencesManager.putLoginResponse(LoginModel(body = Body(Customer(asha, "A", "V", "1", "a@example.com"))))
        val c = home()
        val h = c.get()
        val profile = { listOf(h.t(R.id.tvName), h.t(R.id.tvEmail), h.t(R.id.tvMobile)).map { it.text.toString() } }
        h.profileLoaded()
        assertEquals(listOf("Asha Verma", "asha.verma@example.com", "9876543210"), profile())
        h.gone(false, R.id.layoutProfile, R.id.tvLogout, R.id.layoutChangePassword, R.id.tvWalletPayment,
            R.id.layoutReferEarn, R.id.tvEmail)
        // Smart-miles stays hidden because isAllowSmartMiles was left false, and the login row and
        // the offers view hide for a signed-in user.
        h.gone(true, R.id.viewOffersTwo, R.id.tvViewSmartMilesPoint, R.id.tvLogin)
        val stored = ModelPreferencesManager.getLoginResponse()!!.body!!.customer!!
        assertEquals(listOf(asha, "Asha", "Verma", "9876543210"),
            listOf(stored.authenticationToken, stored.firstName, stored.lastName, stored.mobileNumber))
        // A new token and a resume load the other profile; Ravi's has no email, so the email row
        // hides.
        login("tok-ravi-2b9d")
        c.pause().resume()
        idleUntil { h.t(R.id.tvName).text == "Ravi Kumar" }
        h.gone(true, R.id.tvEmail)
        // An unknown token gives the refused toast instead of a profile.
        login("tok-nobody")
        c.pause().resume()
        idleUntil { toast() != null }
        assertEquals(refused, toast())
    }

    @Test
    fun rowsOpenTheirScreens() {
        AppData.isGeneralLogin = true
        val guest = home().get()
        // The modify-ticket row toggles its child list: this click opens it so the update, cancel
        // and postpone rows can be shown, and the second click below closes it.
        guest.v(R.id.tvModifyTicket).performClick()
        guest.gone(false, R.id.layoutModifyTicketChild)
        val clickAll = { h: Activity, rows: Map<Int, Class<*>> ->
            rows.forEach { (row, screen) ->
                assertTrue(h.v(row).isShown)
                h.v(row).performClick()
                assertEquals(screen.name, started(h).component?.className)
            }
        }
        clickAll(guest, mapOf(R.id.layoutOffers to OffersActivity::class.java, R.id.tvUpdateTicket to UpdateTicketActivity::class.java,
            R.id.tvCancelTicket to CancelTicketActivity::class.java, R.id.tvPostPreponeTicket to PrePostponeTicketActivity::class.java,
            R.id.tvViewTicket to ViewTicketActivity::class.java, R.id.tvWriteFeedback to WriteFeedbackActivity::class.java,
            R.id.tvTermsAndCondition to TermsAndConditionActivity::class.java, R.id.tvAboutUs to AboutUsActivity::class.java,
            R.id.tvCancellationPolicies to CancellationPoliciesActivity::class.java, R.id.tvContactUs to ContactUsActivity::class.java,
            R.id.tvPrivacyPolicy to PrivacyPolicyActivity::class.java, R.id.tvLogin to MainActivity::class.java,
            R.id.btnLogin to MainActivity::class.java, R.id.tvSignUp to SignupActivity::class.java))
        guest.v(R.id.tvModifyTicket).performClick()
        guest.gone(true, R.id.layoutModifyTicketChild)
        AppData.apply { isWalletBooking = true; isPromotionalWallet = true; isAllowSmartMiles = true }
        login(asha)
        val user = home().get()
        user.profileLoaded()
        clickAll(user, mapOf(R.id.layoutProfile to EditPersonalDetails::class.java, R.id.tvWalletPayment to WalletInfoActivity::class.java,
            R.id.tvChangePassword to ChangePasswordActivity::class.java, R.id.tvReferEarn to ReferAndEarnActivity::class.java,
            R.id.tvViewSmartMilesPoint to SmartMilesPointActivity::class.java))
    }

    @Test
    fun namedScreensShowTheirTitleAndGoBack() {
        // Each screen starts with no extras; it must still show its title in the shared header and
        // close when the back button is pressed.
        mapOf(SignupActivity::class.java to R.string.sign_up, MainActivity::class.java to R.string.login,
            ForcedLoginActivity::class.java to R.string.login, ReferAndEarnActivity::class.java to R.string.refer_earn,
            CancelTicketActivity::class.java to R.string.cancel_ticket,
            PrePostponeTicketActivity::class.java to R.string.post_prepone_ticket,
            ViewTicketActivity::class.java to R.string.view_ticket,
            WriteFeedbackActivity::class.java to R.string.write_feedback,
            TermsAndConditionActivity::class.java to R.string.terms_conditions,
            CancellationPoliciesActivity::class.java to R.string.cancellation_policies,
            AboutUsActivity::class.java to R.string.about_us, PrivacyPolicyActivity::class.java to R.string.privacy_policy,
            ContactUsActivity::class.java to R.string.contact_us,
            ChangePasswordActivity::class.java to R.string.change_password,
            WalletInfoActivity::class.java to R.string.wallet, EditPersonalDetails::class.java to R.string.screen_edit_profile,
            SmartMilesPointActivity::class.java to R.string.smart_miles,
            RateServiceActivity::class.java to R.string.screen_rate_service
        ).forEach { (screen, title) ->
            val a: Activity = Robolectric.buildActivity(screen).setup().get()
            assertEquals(a.getString(title), a.t(R.id.tvScreenTitle).text.toString())
            a.v(R.id.btnScreenBack).performClick()
            assertTrue(a.isFinishing)
        }
    }

    @Test
    fun outsideIntentsOpenAndReportTheirEvents() {
        AppData.apply {
            // androidUrl feeds both the share text and the rating intent; operatorName also
            // appears in the share text.
            trackingo_url = "https://track.example"; androidUrl = "market://details?id=ts.sample"; operatorName = "Sample Travels"
        }
        val h = home().get()
        h.v(R.id.tvTrackMyBus).performClick()
        // The tracking row opens the configured URL with /live_track appended and logs event
        // trackMyBus in category trackmybus.
        assertEquals("https://track.example/live_track", started(h).dataString)
        assertEquals("trackMyBus" to "trackmybus", lastEvent())
        h.v(R.id.tvShare).performClick()
        val chooser = started(h)
        // Sharing goes through a chooser; the actual text/plain intent sits inside it under
        // EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_CHOOSER to "text/plain", chooser.action to share.type)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains("Sample Travels") && text.contains("market://details?id=ts.sample"))
        assertEquals("shareApp" to "shareapp", lastEvent())
        h.v(R.id.tvRating).performClick()
        assertEquals("market://details?id=ts.sample", started(h).dataString)
        // From here Robolectric throws when no installed activity handles an intent, so the market
        // link fails and the app's fallback toast appears.
        shadowOf(h.application).checkActivities(true)
        h.v(R.id.tvRating).performClick()
        assertEquals("Impossible to find an application for the market", toast())
        // With no androidUrl, rating and share start nothing and log no event, as the unchanged
        // event count shows.
        AppData.androidUrl = null
        val count = FirebaseAnalytics.events.size
        h.v(R.id.tvRating).performClick()
        h.v(R.id.tvShare).performClick()
        assertNull(started(h))
        assertEquals(count, FirebaseAnalytics.events.size)
    }

    @Test
    fun logoutKeepsTheSettingsAndClearsTheRest() {
        val colors = AppColorCodes(navBgColor = "#112233")
        // These settings are stored before logout, to check that logout removes only the login and
        // keeps them.
        ModelPreferencesManager.apply {
            putSelectedLanguage("in"); putAppColorCodes(colors); putServerDateFormat("dd-MM-yyyy")
            putPromotionBoolean("promotion coupon", true)
        }
        login(asha)
        AppData.recentSearch = arrayListOf(RecentSearch("Pune", "Goa"))
        val h = home().get()
        h.profileLoaded()
        // No on the deactivate dialog, then on the logout dialog: nothing changes
        h.v(R.id.deActivateAccountTV).performClick()
        answer(AlertDialog.BUTTON_NEGATIVE)
        h.v(R.id.tvLogout).performClick()
        answer(AlertDialog.BUTTON_NEGATIVE)
        assertNotNull(ModelPreferencesManager.getLoginResponse())
        assertNull(started(h))
        h.v(R.id.tvLogout).performClick()
        answer(AlertDialog.BUTTON_POSITIVE)
        ModelPreferencesManager.run {
            // Language, colours, date format and the promotion flag survive and only the login is
            // gone, so logout does not clear every preference.
            assertEquals(listOf("in", colors, "dd-MM-yyyy", true, null),
                listOf(getSelectedLanguage(), getAppColorResponse(), getServerDateFormat(), getPromotionBoolean("promotion coupon"),
                    getLoginResponse()))
        }
        assertTrue(AppData.recentSearch.isEmpty())
        // Only these two bits are compared; any other flags the intent carries are masked out.
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        var next = started(h)
        // A normal logout restarts HomeActivity in a new, cleared task and finishes the current
        // screen.
        assertEquals(HomeActivity::class.java.name to flags, next.component?.className to (next.flags and flags))
        assertTrue(h.isFinishing)
        assertEquals("logOut" to "logout", lastEvent())
        // no language ever chosen, forced login
        ModelPreferencesManager.clearAll()
        login(asha)
        // With this login type, logout opens ForcedLoginActivity instead of HomeActivity.
        AppData.loginType = "Forced Signup with OTP Login"
        val f = home().get()
        f.v(R.id.tvLogout).performClick()
        answer(AlertDialog.BUTTON_POSITIVE)
        next = started(f)
        assertEquals(ForcedLoginActivity::class.java.name to flags, next.component?.className to (next.flags and flags))
        assertNull(ModelPreferencesManager.getLoginResponse())
    }

    @Test
    fun deactivateSignsOutAndTheServerThenRefusesTheToken() {
        login(asha)
        val c = home()
        val h = c.get()
        h.profileLoaded()
        // a token the server does not know: the row stays from the first answer, the server refuses
        login("tok-nobody")
        c.pause().resume()
        idleUntil { toast() != null }
        // Clears the refused toast from the resume, so the next wait sees only the answer to
        // deactivation.
        ShadowToast.reset()
        h.v(R.id.deActivateAccountTV).performClick()
        answer(AlertDialog.BUTTON_POSITIVE)
        idleUntil { toast() != null }
        // The server refuses deactivation for the unknown token; the screen shows the server's
        // message and stays open.
        assertEquals("Invalid token", toast())
        assertFalse(h.isFinishing)
        login(asha)
        c.pause().resume()
        idleUntil { h.t(R.id.tvName).text == "Asha Verma" }
        h.v(R.id.deActivateAccountTV).performClick()
        answer(AlertDialog.BUTTON_POSITIVE)
        // A successful deactivation signs out: the login is removed and HomeActivity is started
        // while this screen finishes.
        idleUntil { h.isFinishing }
        assertNull(ModelPreferencesManager.getLoginResponse())
        assertEquals(HomeActivity::class.java.name, started(h).component?.className)
        ShadowToast.reset()
        login(asha)
        val again = home().get()
        idleUntil { toast() != null }
        // A new home screen with the same token is refused, and the deactivate row stays hidden.
        assertEquals(refused, toast())
        again.gone(true, R.id.deActivateAccountTV)
    }

    @Test
    fun languageDialogStoresAndAppliesTheChoice() {
        val h = home().get()
        h.v(R.id.tvChangeLanguage).performClick()
        // Item 1 of the language list is the one stored as "in"; pressing No discards the pick.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        answer(AlertDialog.BUTTON_NEGATIVE)
        assertEquals("en", ModelPreferencesManager.getSelectedLanguage())
        assertNull(started(h))
        h.v(R.id.tvChangeLanguage).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        answer(AlertDialog.BUTTON_POSITIVE)
        // Yes stores the code, sets both the JVM default locale and the resources' locale, then
        // restarts HomeActivity with CLEAR_TOP and finishes this screen.
        assertEquals("in", ModelPreferencesManager.getSelectedLanguage())
        assertEquals(Locale("in"), Locale.getDefault())
        assertEquals(Locale("in").language, h.resources.configuration.locales[0].language)
        val next = started(h)
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(h.isFinishing)
    }

    @Test
    fun storedColoursReachTheHeaderAndTitles() {
        ModelPreferencesManager.putAppColorCodes(AppColorCodes("#112233", "#FFFFFF", "#445566"))
        val h = home().get()
        val card = h.findViewById<CardView>(R.id.card_view_header)
        // The first colour fills the header card, which also gets a 6 dp corner converted to
        // pixels by the display density; the third colour goes to the title texts.
        assertEquals(Color.parseColor("#112233") to 6 * h.resources.displayMetrics.density,
            card.cardBackgroundColor.defaultColor to card.radius)
        assertEquals(List(2) { Color.parseColor("#445566") },
            listOf(h.t(R.id.tvTitle), h.t(R.id.tvTitleMoreOption)).map { it.currentTextColor })
    }

    @Test
    fun changeColorCodeColoursEachViewKind() {
        val ctx = RuntimeEnvironment.getApplication()
        val (c, t) = listOf("#123456", "#654321").map(Color::parseColor)
        val dp = ctx.resources.displayMetrics.density
        // A CardView takes the colour as its card background, and radius 4 becomes 4 dp in pixels;
        // the text colour does not apply because a CardView is not a TextView.
        val card = CardView(ctx).also { changeColorCode("#123456", it, 4, "#654321") }
        assertEquals(c, card.cardBackgroundColor.defaultColor)
        assertEquals(4 * dp, card.radius)
        val radio = RadioButton(ctx).also { changeColorCode("#123456", it, 0, "#654321") }
        assertEquals(c, radio.buttonTintList?.defaultColor)
        // A CompoundButton gets only a button tint; its text colour is skipped even though it is a
        // TextView.
        assertNotEquals(t, radio.currentTextColor)
        val button = Button(ctx).also { changeColorCode("#123456", it, 0, "#654321") }
        assertEquals(c to t, button.backgroundTintList?.defaultColor to button.currentTextColor)
        val image = ImageView(ctx).also { changeColorCode("#123456", it, 0, null) }
        // setColorFilter with a plain colour uses SRC_ATOP, so an equal filter proves the colour
        // reached the image.
        assertEquals(PorterDuffColorFilter(c, PorterDuff.Mode.SRC_ATOP), image.colorFilter)
        val text = TextView(ctx).also { changeColorCode("#123456", it, 0, "#654321") }
        // A plain TextView with radius 0 takes the main colour as its text colour and gets no
        // background shape.
        assertEquals(c, text.currentTextColor)
        assertNull(text.background)
        val badge = TextView(ctx).also { changeColorCode("#123456", it, 8, "#654321") }
        val shape = badge.background as GradientDrawable
        // With radius 8 the TextView falls to the rounded-shape branch: its background becomes an
        // 8 dp GradientDrawable in the main colour, and the second colour becomes its text colour.
        assertEquals(Triple(c, 8 * dp, t), Triple(shape.color?.defaultColor, shape.cornerRadius, badge.currentTextColor))
        // no colour: the layout's colours stay
        val h = home().get()
        val header = h.findViewById<CardView>(R.id.card_view_header)
        val title = h.t(R.id.tvTitle)
        // Null or empty colours change nothing, so the header and title keep the colours from
        // their layout.
        changeColorCode(null, header, 6, null)
        changeColorCode("", title, 0, "")
        assertEquals(ctx.getColor(R.color.colorPrimary) to ctx.getColor(R.color.colorWhite),
            header.cardBackgroundColor.defaultColor to title.currentTextColor)
    }

    @Test
    fun dialogButtonsReachTheListener() {
        val clicks = mutableListOf<String>()
        val listener = object : AlertDialogListener {
            override fun okClick() { clicks += "ok" }
            override fun cancelClick() { clicks += "cancel" }
        }
        val h = home().get()
        val dialog = DialogUtils.alertFunction(h, "Title", "Message", "Yes", "No", listener)!!
        assertEquals("Title" to "Message", shadowOf(dialog).title.toString() to shadowOf(dialog).message.toString())
        // The negative button is clicked before the positive one, so the listener must receive
        // cancel before ok; idle runs the queued click work before the list is checked.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        DialogUtils.alertFunction(h, "T", "M", "Yes", "No", listener)!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("cancel", "ok"), clicks)
        // With no context no dialog is built, and null comes back.
        assertNull(DialogUtils.alertFunction(null, "T", "M", "Yes", "No", listener))
    }
}
