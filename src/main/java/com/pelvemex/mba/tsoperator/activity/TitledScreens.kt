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
        findViewById<View>(R.id.btnScreenBack).setOnClickListener { finish() }
    }
}

class SignupActivity : TitledScreenActivity(R.string.screen_sign_up)
class MainActivity : TitledScreenActivity(R.string.screen_login)
class ForcedLoginActivity : TitledScreenActivity(R.string.screen_login)
class ReferAndEarnActivity : TitledScreenActivity(R.string.screen_refer_earn)
class CancelTicketActivity : TitledScreenActivity(R.string.screen_cancel_ticket)
class PrePostponeTicketActivity : TitledScreenActivity(R.string.screen_post_prepone)
class ViewTicketActivity : TitledScreenActivity(R.string.screen_view_ticket)
class WriteFeedbackActivity : TitledScreenActivity(R.string.screen_write_feedback)
class TermsAndConditionActivity : TitledScreenActivity(R.string.screen_terms)
class CancellationPoliciesActivity : TitledScreenActivity(R.string.screen_cancellation_policies)
class AboutUsActivity : TitledScreenActivity(R.string.screen_about_us)
class PrivacyPolicyActivity : TitledScreenActivity(R.string.screen_privacy_policy)
class ContactUsActivity : TitledScreenActivity(R.string.screen_contact_us)
class ChangePasswordActivity : TitledScreenActivity(R.string.screen_change_password)
class WalletInfoActivity : TitledScreenActivity(R.string.screen_wallet)
class EditPersonalDetails : TitledScreenActivity(R.string.screen_edit_profile)
class SmartMilesPointActivity : TitledScreenActivity(R.string.screen_smart_miles)
class RateServiceActivity : TitledScreenActivity(R.string.screen_rate_service)
