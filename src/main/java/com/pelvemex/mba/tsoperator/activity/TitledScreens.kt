/*
 * Gives many screens one shared layout: the base activity receives a title string resource, writes
 * it into tvScreenTitle and makes the back button finish the activity. Every subclass below only
 * chooses the title it passes to the constructor, so changing activity_titled_screen or this
 * onCreate changes all of them at once.
 */
package com.pelvemex.mba.tsoperator.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.pelvemex.mba.tsoperator.R

/** Screens the app names but whose content is not part of it: a toolbar with a title and a back button. */
open class TitledScreenActivity(@StringRes private val titleRes: Int) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_titled_screen)
        findViewById<TextView>(R.id.tvScreenTitle).setText(titleRes)
        // Finishing pops this screen, returning to whichever activity started it.
        findViewById<View>(R.id.btnScreenBack).setOnClickListener { finish() }
    }
}

/**
 * These classes have no body of their own, and some share a title: MainActivity and
 * ForcedLoginActivity both show R.string.login. Each one still needs its own manifest entry to be
 * launched.
 */
class SignupActivity : TitledScreenActivity(R.string.sign_up)
class MainActivity : TitledScreenActivity(R.string.login)
class ForcedLoginActivity : TitledScreenActivity(R.string.login)
class ReferAndEarnActivity : TitledScreenActivity(R.string.refer_earn)
class CancelTicketActivity : TitledScreenActivity(R.string.cancel_ticket)
class PrePostponeTicketActivity : TitledScreenActivity(R.string.post_prepone_ticket)
class ViewTicketActivity : TitledScreenActivity(R.string.view_ticket)
class WriteFeedbackActivity : TitledScreenActivity(R.string.write_feedback)
class TermsAndConditionActivity : TitledScreenActivity(R.string.terms_conditions)
class CancellationPoliciesActivity : TitledScreenActivity(R.string.cancellation_policies)
class AboutUsActivity : TitledScreenActivity(R.string.about_us)
class PrivacyPolicyActivity : TitledScreenActivity(R.string.privacy_policy)
class ContactUsActivity : TitledScreenActivity(R.string.contact_us)
class ChangePasswordActivity : TitledScreenActivity(R.string.change_password)
class WalletInfoActivity : TitledScreenActivity(R.string.wallet)
class EditPersonalDetails : TitledScreenActivity(R.string.screen_edit_profile)
class SmartMilesPointActivity : TitledScreenActivity(R.string.smart_miles)
class RateServiceActivity : TitledScreenActivity(R.string.screen_rate_service)
