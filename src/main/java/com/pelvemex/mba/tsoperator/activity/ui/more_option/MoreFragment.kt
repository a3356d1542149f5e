/*
 * Builds the "more options" screen: on every resume, init reads the stored login response and
 * AppData flags to decide which rows show, then, for a user with a non-empty auth token,
 * callPersonalInfoApi refreshes the profile rows through ApiRepo. Row taps arrive in onClick,
 * which mostly starts other activities; logout and account deactivation first show a confirmation
 * dialog whose Yes lands in okClick, with isDeactivateDialog choosing the branch. API replies come
 * back to success, which tells the profile and deactivation calls apart by the request string
 * saved in personalInfoUrl or deactivateAccountUrl. A logout, or a deactivation the server
 * confirms, wipes stored preferences except a few kept values and restarts the app at a login or
 * home activity with a cleared task.
 */
package com.pelvemex.mba.tsoperator.activity.ui.more_option

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.activity.AboutUsActivity
import com.pelvemex.mba.tsoperator.activity.CancelTicketActivity
import com.pelvemex.mba.tsoperator.activity.CancellationPoliciesActivity
import com.pelvemex.mba.tsoperator.activity.ChangePasswordActivity
import com.pelvemex.mba.tsoperator.activity.ContactUsActivity
import com.pelvemex.mba.tsoperator.activity.EditPersonalDetails
import com.pelvemex.mba.tsoperator.activity.ForcedLoginActivity
import com.pelvemex.mba.tsoperator.activity.HomeActivity
import com.pelvemex.mba.tsoperator.activity.MainActivity
import com.pelvemex.mba.tsoperator.activity.OffersActivity
import com.pelvemex.mba.tsoperator.activity.PrePostponeTicketActivity
import com.pelvemex.mba.tsoperator.activity.PrivacyPolicyActivity
import com.pelvemex.mba.tsoperator.activity.ReferAndEarnActivity
import com.pelvemex.mba.tsoperator.activity.SignupActivity
import com.pelvemex.mba.tsoperator.activity.SmartMilesPointActivity
import com.pelvemex.mba.tsoperator.activity.TermsAndConditionActivity
import com.pelvemex.mba.tsoperator.activity.UpdateTicketActivity
import com.pelvemex.mba.tsoperator.activity.ViewTicketActivity
import com.pelvemex.mba.tsoperator.activity.WalletInfoActivity
import com.pelvemex.mba.tsoperator.activity.WriteFeedbackActivity
import com.pelvemex.mba.tsoperator.api.APIClient
import com.pelvemex.mba.tsoperator.api.ApiInterface
import com.pelvemex.mba.tsoperator.api.ApiRepo
import com.pelvemex.mba.tsoperator.app_data.AppData
import com.pelvemex.mba.tsoperator.listener.AlertDialogListener
import com.pelvemex.mba.tsoperator.listener.ApiListener
import com.pelvemex.mba.tsoperator.pojo.deactivate_account.DeactivateAccountRequest
import com.pelvemex.mba.tsoperator.pojo.login.LoginModel
import com.pelvemex.mba.tsoperator.pojo.personal_info.PersonalInfoResponse
import com.pelvemex.mba.tsoperator.pojo.recent_search.RecentSearch
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.LocaleManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode
import com.pelvemex.mba.tsoperator.util.common.setSelectedLanguage
import com.pelvemex.mba.tsoperator.util.common.updateFirebase
import com.pelvemex.mba.tsoperator.util.dialog.DialogUtils
import com.pelvemex.mba.tsoperator.util.extentions.gone
import com.pelvemex.mba.tsoperator.util.extentions.toast
import com.pelvemex.mba.tsoperator.util.extentions.visible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_more_option_new.*
import kotlinx.android.synthetic.main.fragment_more_option_new.view.*

class MoreFragment : Fragment(),
    View.OnClickListener,
    AlertDialogListener, ApiListener {

    // Inflated in onCreateView; every other method reaches its views through it, so none of them
    // may run before the view is created.
    private lateinit var root: View
    // The confirmation dialog from the most recent logout or deactivate tap; okClick, cancelClick
    // and the deactivate reply close it only if it is still showing.
    private var dialog: AlertDialog? = null
    private var TAG = MoreFragment::class.java.simpleName
    // name, email and mobile are first copied from the stored login response in init, then
    // replaced by the personal info reply in success.
    private var name: String = ""
    private var email: String = ""
    private var mobile: String = ""
    // Stays null until init finds a stored login response; when none is stored, init leaves the
    // previous value as it was. Any non-null token selects the signed-in layout in init, but
    // onResume makes the profile call only for a non-empty one.
    private var authToken: String? = null
    // personalInfoUrl and deactivateAccountUrl hold the string form of the last request of each
    // kind, saved just before it is sent; success compares its url argument with them to know
    // which reply it got.
    private var personalInfoUrl: String = ""
    private var deactivateAccountUrl: String = ""
    // True only between a deactivate tap and the user's answer, so okClick can tell the deactivate
    // dialog from the logout dialog, which share this fragment as listener.
    private var isDeactivateDialog: Boolean = false
    private var activateAccountUrl: String = ""

    @Nullable
    override fun onCreateView(
        @NonNull inflater: LayoutInflater,
        @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_more_option_new, container, false)

        // Runs once per view creation, unlike init, which runs on every resume; it reads views
        // through root, so it must follow the inflate.
        setColorTheme()

        return root
    }

    override fun onResume() {
        super.onResume()
        // Running init on every resume re-reads the stored login response and AppData flags, so
        // changes made in activities opened from this screen show on return.
        init()
        // With a null or empty token the deactivate row is hidden, which is what lets
        // deactivateAccountApi use authToken!!; with a token, a successful profile reply shows the
        // row.
        if(!authToken.isNullOrEmpty()){
            callPersonalInfoApi()
        }else{
            root.findViewById<TextView>(R.id.deActivateAccountTV).gone()
        }

    }

    private fun init() {
        // Listeners are set again on each resume; setting one again on the same view replaces the
        // old one.
        clickListener(root)
        Log.d(TAG, "mobileNavigationLogoURL ${AppData.mobileNavigationLogoURL}")
        // The navigation logo is used when set, otherwise the big logo; activity?.let skips
        // loading while the fragment is not attached to an activity.
        if (!AppData.mobileNavigationLogoURL.isNullOrEmpty()){
            activity?.let {
                Glide.with(it).load(AppData.mobileNavigationLogoURL)
                    .into(root.imgLogo)
            }
        }else {
            activity?.let {
                Glide.with(it).load(AppData.bigLogo).into(root.imgLogo)
            }
        }
        root.tvChangeLanguage.gone()
        root.viewChangeLanguage.gone()
        if(AppData.isRemoveCancelOptionFromPublicSide){
            root.tvCancelTicket.gone()
        }
        else{
            root.tvCancelTicket.visible()
        }

        // Example: firstName "Ana" and lastName "Ruiz" give name "Ana Ruiz". The joining space is
        // always added, so name is never empty, and the visibility check below uses isBlank
        // instead.
        if (ModelPreferencesManager.getLoginResponse() != null ) {
            val logInModel = ModelPreferencesManager.getLoginResponse()
            authToken = logInModel?.body?.customer?.authenticationToken
            name =
                "${logInModel?.body?.customer?.firstName ?: getString(R.string.empty)} " +
                "${logInModel?.body?.customer?.lastName ?: getString(R.string.empty)}"
            email = logInModel?.body?.customer?.email ?: getString(R.string.empty)
            mobile = logInModel?.body?.customer?.mobileNumber ?: getString(R.string.empty)
        }
        if(AppData.hidePostPone)
            root.tvPostPreponeTicket.gone()
        else
            root.tvPostPreponeTicket.visible()
        //track my bus
        if (AppData.trackingo_url != null && AppData.trackingo_url!!.isNotEmpty()) {
            root.tvTrackMyBus.visible()
            root.viewTrackBus.visible()
        } else {
            root.tvTrackMyBus.gone()
            root.viewTrackBus.gone()
        }

        // Signed-in layout. A token that is non-null but empty still lands here, though onResume
        // skips the profile call for it.
        if (authToken != null) {
            root.viewOffersTwo.gone()
            if(AppData.isPromotionalWallet)
            {
                root.layoutReferEarn.visible()
            }
            else
            {
                root.layoutReferEarn.gone()
            }
            root.layout_more_options.visible()
            root.tvLogout.visible()
            root.viewLogout.visible()
            root.layoutChangePassword.visible()
            root.tvName.text = name
            // A name row hidden while the name was blank shows again once there is one.
            if(name.isBlank()){
                root.tvName.visibility = View.GONE
            } else {
                root.tvName.visibility = View.VISIBLE
            }
            root.tvEmail.text = email
            root.tvMobile.text = mobile
            // The wallet and Smart Miles rows need their AppData flag as well as a signed-in user;
            // the divider toggled with the wallet row is viewWriteFeedback.
            if (AppData.isWalletBooking) {
                root.tvWalletPayment.visible()
                root.viewWriteFeedback.visible()
            } else {
                root.tvWalletPayment.gone()
                root.viewWriteFeedback.gone()
            }
            if (AppData.isAllowSmartMiles) {
                root.tvViewSmartMilesPoint.visible()
                root.viewSmartMilesPoint.visible()
            } else {
                root.tvViewSmartMilesPoint.gone()
                root.viewSmartMilesPoint.gone()
            }

        } else {
            // Signed-out layout: profile, logout and change password are hidden, and the title,
            // subtitle and body texts come from string resources; the login row shows only when
            // AppData.isGeneralLogin is set.
            root.layoutReferEarn.gone()
            root.viewTrackBus.gone()
            root.viewOffersTwo.visible()
            root.viewOffers.gone()
            root.layout_more_options.visible()
            root.layoutProfile.gone()
            root.tvLogout.gone()
            root.viewLogout.gone()
            if(AppData.isGeneralLogin)
            {
                root.layoutProfile.gone()
                root.tvLogin.visible()
                root.viewLogin.visible()
                root.viewLogout.gone()
            }
            else{
                root.tvLogin.gone()
                root.viewLogin.gone()
            }
            root.layoutChangePassword.gone()
            root.viewShare.gone()
            root.tvTitleMoreOption.visible()
            root.tvTitle.text = getString(R.string.moreOptionTitle)
            root.tvSubtitle.text = getString(R.string.moreOptionSubTitle)
            root.tvBody.text = getString(R.string.moreOptionBody)
            root.tvWalletPayment.gone()
            root.viewWriteFeedback.gone()
            root.tvViewSmartMilesPoint.gone()
            root.viewSmartMilesPoint.gone()
        }
    }

    fun setColorTheme() {
        // Colors come from the stored app color response; when none is stored the views keep their
        // layout colors. The header card gets radius 6 with the title text color, the two title
        // TextViews radius 0 with the placeholder color in both arguments.
        val model = ModelPreferencesManager.getAppColorResponse()
        model?.let {
            changeColorCode(
                it.navBgColor, root.findViewById<CardView>(R.id.card_view_header),
                radius = 6, TextColor = model.textTitleColor
            )
            changeColorCode(
                it.textFieldPlaceholderColor, root.findViewById<TextView>(R.id.tvTitle),
                0, TextColor = model.textFieldPlaceholderColor
            )
            changeColorCode(
                it.textFieldPlaceholderColor,
                root.findViewById<TextView>(R.id.tvTitleMoreOption),
                0,
                model.textFieldPlaceholderColor
            )
        }
    }

    // Every row is routed to this fragment's onClick, which switches on the tapped view's id.
    private fun clickListener(root: View) {
        root.btnLogin.setOnClickListener(this)
        root.tvSignUp.setOnClickListener(this)
        root.tvModifyTicket.setOnClickListener(this)
        root.tvUpdateTicket.setOnClickListener(this)
        root.tvCancelTicket.setOnClickListener(this)
        root.tvPostPreponeTicket.setOnClickListener(this)
        root.tvViewTicket.setOnClickListener(this)
        root.tvWriteFeedback.setOnClickListener(this)
        root.tvRating.setOnClickListener(this)
        root.layoutOffers.setOnClickListener(this)
        root.tvShare.setOnClickListener(this)
        root.tvWalletPayment.setOnClickListener(this)
        root.tvTermsAndCondition.setOnClickListener(this)
        root.tvAboutUs.setOnClickListener(this)
        root.tvPrivacyPolicy.setOnClickListener(this)
        root.tvCancellationPolicies.setOnClickListener(this)
        root.tvLogin.setOnClickListener(this)
        root.tvLogout.setOnClickListener(this)
        root.tvChangePassword.setOnClickListener(this)
        root.tvContactUs.setOnClickListener(this)
        root.tvTrackMyBus.setOnClickListener(this)
        root.tvReferEarn.setOnClickListener(this)
        root.tvChangeLanguage.setOnClickListener(this)
        root.layoutProfile.setOnClickListener(this)
        root.tvViewSmartMilesPoint.setOnClickListener(this)
        root.deActivateAccountTV.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        when (v?.id) {
            R.id.tvTrackMyBus -> {
                // context?.applicationContext!! throws if the fragment is no longer attached when
                // the row is tapped.
                updateFirebase("trackmybus", "trackMyBus", context?.applicationContext!!)
                // With trackingo_url set to T, the browser is asked to open T followed by
                // "/live_track".
                val uriUrl: String =
                    AppData.trackingo_url + "/live_track"
                val launchBrowser =
                    Intent(Intent.ACTION_VIEW, Uri.parse(uriUrl))
                startActivity(launchBrowser)
            }
            R.id.tvReferEarn -> {
                startActivity(Intent(activity, ReferAndEarnActivity::class.java))
            }
            R.id.tvChangeLanguage -> {
                showLanguageDialog()
            }
            R.id.layoutOffers -> {
                startActivity(Intent(activity, OffersActivity::class.java))
            }
            R.id.btnLogin -> {
                startActivity(Intent(activity, MainActivity::class.java))
            }
            R.id.tvSignUp -> {
                startActivity(Intent(activity, SignupActivity::class.java))
            }
            R.id.tvModifyTicket -> {
                // Expands or collapses the modify-ticket sub-rows in place without starting an
                // activity; layoutModifyTicketChild is looked up through the fragment's own view,
                // not root.
                if (layoutModifyTicketChild.visibility == View.VISIBLE) {
                    layoutModifyTicketChild.visibility = View.GONE
                } else {
                    layoutModifyTicketChild.visibility = View.VISIBLE
                }
            }
            R.id.tvUpdateTicket -> {
                startActivity(Intent(activity, UpdateTicketActivity::class.java))
            }
            R.id.tvCancelTicket -> {
                startActivity(Intent(activity, CancelTicketActivity::class.java))
            }
            R.id.tvPostPreponeTicket -> {
                startActivity(Intent(activity, PrePostponeTicketActivity::class.java))
            }
            R.id.tvViewTicket -> {
                startActivity(Intent(activity, ViewTicketActivity::class.java))
            }
            R.id.tvWriteFeedback -> {
                startActivity(Intent(activity, WriteFeedbackActivity::class.java))
            }
            R.id.tvRating -> {
                // Rating and sharing do nothing at all when AppData.androidUrl is null or empty.
                if (AppData.androidUrl != null && AppData.androidUrl!!.isNotEmpty()) {
                    rateApp()
                }
            }
            R.id.tvShare -> {
                if (AppData.androidUrl != null && AppData.androidUrl!!.isNotEmpty()) shareApp()
            }
            R.id.tvTermsAndCondition -> {
                startActivity(Intent(activity, TermsAndConditionActivity::class.java))
            }
            R.id.tvCancellationPolicies -> {
                startActivity(Intent(activity, CancellationPoliciesActivity::class.java))
            }
            R.id.tvAboutUs -> {
                startActivity(Intent(activity, AboutUsActivity::class.java))
            }
            R.id.tvPrivacyPolicy -> {
                startActivity(Intent(activity, PrivacyPolicyActivity::class.java))
            }
            R.id.tvContactUs -> {
                startActivity(Intent(activity, ContactUsActivity::class.java))
            }
            R.id.tvChangePassword -> {
                startActivity(Intent(activity, ChangePasswordActivity::class.java))
            }
            R.id.tvLogout -> {
                // The answer comes back through okClick or cancelClick; isDeactivateDialog stays
                // false on this path, so Yes logs out.
                dialog = DialogUtils.alertFunction(
                    context = activity,
                    title = "Logout?",
                    message = "Are you sure you want to logout?",
                    positiveBtnTxt = "Yes",
                    negativeBtnTxt = "No",
                    listener = this@MoreFragment
                )
            }
            R.id.deActivateAccountTV -> {
                // Set before the dialog is shown so that okClick takes the deactivate branch;
                // cancelClick clears it again.
                isDeactivateDialog = true
                dialog = DialogUtils.alertFunction(
                    context = activity,
                    title = "Logout?",
                    message = "Are you sure you want to deactivate your account?",
                    positiveBtnTxt = "Yes",
                    negativeBtnTxt = "No",
                    listener = this@MoreFragment
                )
            }
            R.id.tvLogin -> {
                startActivity(Intent(activity, MainActivity::class.java))
            }
            R.id.tvWalletPayment -> {
                startActivity(Intent(activity, WalletInfoActivity::class.java))
            }
            R.id.layoutProfile -> {
                startActivity(Intent(activity, EditPersonalDetails::class.java))
            }
            R.id.tvViewSmartMilesPoint -> {
                startActivity(Intent(activity, SmartMilesPointActivity::class.java))
            }
        }
    }

    private fun rateApp() {
        // androidUrl is non-empty here because onClick checks it first. If no installed app
        // handles the VIEW intent, startActivity throws and a toast is shown instead.
        val uri: Uri =  Uri.parse(AppData.androidUrl)
        val goToMarket =  Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: Exception) {
            activity?.let {
                activity?.toast("Impossible to find an application for the market")
            }
        }
    }

    private fun shareApp() {
        // Sends a plain text message holding the operator name and androidUrl through the system
        // chooser, after the same kind of updateFirebase call as the track row.
        updateFirebase("shareapp", "shareApp", context?.applicationContext!!)
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Hey,have you tried ${AppData.operatorName} app yet? I think you'd love it for booking tickets. ${AppData.androidUrl}"
        )
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.empty))
        )
    }

    override fun okClick() {
        // Deactivation clears nothing here; stored data is reset only after the server answers
        // with code 200 in success.
        if(isDeactivateDialog){
            isDeactivateDialog = false
            dialog?.let {
                if (it.isShowing)
                    dialog?.cancel()
            }
            deactivateAccountApi()
        }else {
            updateFirebase("logout", "logOut", context?.applicationContext!!)
            val appColorResponse =
                ModelPreferencesManager.getAppColorResponse()
            val dateResponse =
                ModelPreferencesManager.getServerDateFormat()
            val coupon =
                ModelPreferencesManager.getPromotionBoolean("promotion coupon")
            val selectedLanguage = ModelPreferencesManager.getSelectedLanguage()
            // clearAll wipes every stored preference, so the language, color codes, server date
            // format and coupon flag are read first and written back afterwards.
            // A language never stored reads as "en", so selectedLanguage!! holds.
            ModelPreferencesManager.clearAll()
            ModelPreferencesManager.putSelectedLanguage(selectedLanguage!!)
            ModelPreferencesManager.putAppColorCodes(appColorResponse)
            ModelPreferencesManager.putServerDateFormat(dateResponse)
            if(coupon != null)
                ModelPreferencesManager.putPromotionBoolean("promotion coupon", coupon)
            // The recent searches held in AppData are replaced with an empty list here, separately
            // from the preference wipe.
            val recentSearches: ArrayList<RecentSearch> = ArrayList()
            AppData.recentSearch = recentSearches
            dialog?.let {
                if (it.isShowing)
                    dialog?.cancel()
            }
            // Only the exact loginType "Forced Signup with OTP Login" goes to ForcedLoginActivity;
            // any other value, null included, goes to HomeActivity. NEW_TASK with CLEAR_TASK drops
            // every activity in the task, so Back cannot return to signed-in screens.
            if (AppData.loginType == "Forced Signup with OTP Login") {
                val intent = Intent(activity, ForcedLoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            } else {
                val intent = Intent(activity, HomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
            activity?.finish()
        }
    }

    override fun cancelClick() {
        // Resetting the flag here keeps a later logout dialog from being taken for a deactivation.
        isDeactivateDialog = false
        dialog?.let {
            if (it.isShowing)
                dialog?.cancel()
        }
    }

    private fun showLanguageDialog() {
        val alertDialog = AlertDialog.Builder(requireActivity())
        alertDialog.setTitle(getString(R.string.changeLanguage))

        // add a list of languages to choose from
        val languages = arrayOf(resources.getString(R.string.english), resources.getString(R.string.indonesian))
        var chosenLanguage: String = "en"  // Set default language here

        // Determine which radio button should be pre-selected
        var checkedItem = 0
        checkedItem = when (ModelPreferencesManager.getSelectedLanguage()) {
            "en" -> 0 // English
            "in" -> 1 // Indonesian
            else -> 0 // Default to English
        }

        alertDialog.setSingleChoiceItems(languages, checkedItem) { dialog, which ->
            when (which) {
                0 -> chosenLanguage = "en" // English
                1 -> chosenLanguage = "in" // Indonesian
            }
        }

        // OK stores the code, applies it through LocaleManager and setSelectedLanguage, then
        // starts HomeActivity with NEW_TASK and CLEAR_TOP and finishes the current activity, so
        // the screens are built again under the new locale.
        alertDialog.setPositiveButton(getString(R.string.okay)) { dialog, which ->
            ModelPreferencesManager.putSelectedLanguage(chosenLanguage)
            LocaleManager.setNewLocale(requireContext(), ModelPreferencesManager.getSelectedLanguage())
            setSelectedLanguage(chosenLanguage)
            val i = Intent(requireActivity(), HomeActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
            requireActivity().finish()
        }

        alertDialog.setNegativeButton(getString(R.string.cancel)) { dialog, which ->

        }

        val dialog = alertDialog.create()
        // Not cancelable, so Back or a tap outside does not close it; only the OK or Cancel button
        // does.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun callPersonalInfoApi() {
        // The token is sent as authToken.toString(), and onResume calls this only with a non-empty
        // token. The !! calls need an API client, an attached activity and a progress_bar in the
        // fragment's view, and throw otherwise.
        val call = APIClient.getClient()!!.create(ApiInterface::class.java)
            .getPersonalInfoApi(authToken.toString())
        // Saved before the call is sent so that success can match the reply to this request.
        personalInfoUrl = call.request().toString()
        Log.d(TAG, "personalInfoCall: personalInfoUrl $personalInfoUrl")
        ApiRepo.callRetrofit(
            call,
            this, personalInfoUrl,
            activity?.applicationContext!!,
            view?.findViewById<ProgressBar>(R.id.progress_bar)!!,
            activity as AppCompatActivity
        )

    }

    override fun success(url: String, response: Any){
        // Replies are told apart by url alone; a url that matches neither stored string is
        // ignored.
        if (url == personalInfoUrl){
            try {
                // A reply of another type fails the cast and, like any other exception in this
                // block, ends in the server error toast.
                val personalInfoResponse: PersonalInfoResponse = response as PersonalInfoResponse
                Log.d(TAG, "personalInfoCall: personalInfoResponse ${Gson().toJson(personalInfoResponse)}")
                // Only code 200 updates the screen; any other code, or a null one, shows the
                // reply's message as a toast.
                if (personalInfoResponse.code != null && personalInfoResponse.code == 200){
                    name = "${personalInfoResponse.name ?: getString(R.string.empty)} " +
                        "${personalInfoResponse.lastName ?: getString(R.string.empty)}"
                    email = personalInfoResponse.email ?: getString(R.string.empty)
                    mobile = personalInfoResponse.mobileNumber ?: getString(R.string.empty)
                    root.tvName.text = name
                    if(name.isBlank()){
                        root.tvName.visibility = View.GONE
                    } else {
                        root.tvName.visibility = View.VISIBLE
                    }
                    root.tvEmail.text = email
                    root.tvMobile.text = mobile
                    // The only line in this class that shows the deactivate row, so once visible
                    // it follows a profile reply with code 200.
                    root.findViewById<TextView>(R.id.deActivateAccountTV).visible()
                    //hide temporary e-mail addresses
                    if(personalInfoResponse.email?.contains("@tmp-mail.example") == true){
                        root.tvEmail.gone()
                    }
                    // Placeholder and error image are both ic_profile, so a missing or failing
                    // picture leaves the default icon in place of the photo.
                    val options: RequestOptions = RequestOptions()
                        .error(R.drawable.ic_profile)
                        .placeholder(R.drawable.ic_profile)
                    // Glide.with(this@MoreFragment) ties the load to this fragment's lifecycle, so
                    // Glide stops it when the fragment is stopped or destroyed.
                    Glide.with(this@MoreFragment)
                        .load(personalInfoResponse.profilePic.toString())
                        .apply(options)
                        .circleCrop()
                        .into(root.imgProfile)
                    //Setting edited values in login response
                    if (ModelPreferencesManager.getLoginResponse() != null) {
                        // Only first name, last name and mobile number are written back to the
                        // stored login response; email is not, so init shows the older stored
                        // email until the next profile reply replaces it.
                        val logInModel = ModelPreferencesManager.getLoginResponse()
                        logInModel?.body?.customer?.firstName = personalInfoResponse.name ?: getString(R.string.empty)
                        logInModel?.body?.customer?.lastName = personalInfoResponse.lastName ?: getString(R.string.empty)
                        logInModel?.body?.customer?.mobileNumber = personalInfoResponse.mobileNumber ?: getString(R.string.empty)
                        logInModel?.let {
                            ModelPreferencesManager.putLoginResponse(it)
                        }
                    }
                }
                else{
                    requireContext().toast(personalInfoResponse.message.toString())
                }
            }catch (e: Exception){
                Log.d(TAG, "error in personalInfoCall: ${e.message}")
                requireContext().toast(requireContext().getString(R.string.server_error))
            }
        }
        else if (url == deactivateAccountUrl){
            // Code 200 repeats the logout reset from okClick: language, colors, date format and
            // coupon flag survive clearAll, recent searches are emptied, and the app restarts at
            // ForcedLoginActivity or HomeActivity with a cleared task. Any other code keeps the
            // user signed in and toasts the message.
            val loginResponse: LoginModel = response as LoginModel
            Log.d(TAG, "personalInfoCall: personalInfoResponse code ${loginResponse.code}")
            if (loginResponse.code != null && loginResponse.code == 200) {
                val appColorResponse =
                    ModelPreferencesManager.getAppColorResponse()
                val dateResponse =
                    ModelPreferencesManager.getServerDateFormat()
                val coupon =
                    ModelPreferencesManager.getPromotionBoolean("promotion coupon")
                val selectedLanguage = ModelPreferencesManager.getSelectedLanguage()
                ModelPreferencesManager.clearAll()
                ModelPreferencesManager.putSelectedLanguage(selectedLanguage!!)
                ModelPreferencesManager.putAppColorCodes(appColorResponse)
                ModelPreferencesManager.putServerDateFormat(dateResponse)
                if (coupon != null)
                    ModelPreferencesManager.putPromotionBoolean(
                        "promotion coupon",
                        coupon
                    )
                val recentSearches: ArrayList<RecentSearch> = ArrayList()
                AppData.recentSearch = recentSearches
                // okClick already cancelled this dialog before the request was sent, so the
                // isShowing check keeps it from being cancelled a second time.
                dialog?.let {
                    if (it.isShowing)
                        dialog?.cancel()
                }
                if (AppData.loginType == "Forced Signup with OTP Login") {
                    val intent = Intent(activity, ForcedLoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                } else {
                    val intent = Intent(activity, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                }
                activity?.finish()
            } else
                requireContext().toast(loginResponse.message.toString())
        }
    }

    // error and failure only write to the log; no toast appears, and the rows keep what init set.
    override fun error(error: String) {
        Log.d(TAG, error)
    }

    override fun failure(message: String, url: String) {
        Log.d(TAG, url)
        Log.d(TAG, message)
    }

    //Activate Deactivate Account
    private fun deactivateAccountApi() {
        val deactivateRequest = DeactivateAccountRequest().apply {
            // onResume hides the deactivate row whenever authToken is null or empty, so a tap on
            // it that leads here comes with a token set.
            authTtoken = authToken!!
            status = "2"  // 2 = deactivate
        }
        val call = APIClient.getClient()!!.create(ApiInterface::class.java)
            .activateDeactivateAccountApi("", deactivateRequest)
        // Saved from the request before sending so that success can match the deactivation reply
        // by this string.
        deactivateAccountUrl = call.request().toString()
        Log.d(TAG, "activateDeactivateAccountCall: deactivateAccountUrl $deactivateAccountUrl")
        // context!! and the progress_bar lookup throw if the fragment has been detached or its
        // view destroyed by the time the user confirms.
        ApiRepo.callRetrofit(
            call,
            this, deactivateAccountUrl,
            context!!,
            view?.findViewById<ProgressBar>(R.id.progress_bar)!!,
            requireActivity() as AppCompatActivity
        )

    }

}
