/*
 * Looks up a ticket from a PNR, email and journey date, then opens UpdateTicketDataActivity with
 * the ticket's data. When AppData.otpBasedAuthenticationToModifyTicket is set, the lookup has two
 * steps. The get-OTP link asks for ticket details with isOtp true, and a response carrying a key
 * shows the OTP field and starts a 30-second resend countdown. Once six or more characters are
 * typed, the main button sends a ValidateOTPRequest with that key. Both requests report back
 * through the ApiListener callbacks, and success tells them apart by comparing the incoming url
 * with the request strings stored when each call was made. The journey date is picked in
 * CalendarActivity and written back in onActivityResult.
 */
package com.pelvemex.mba.tsoperator.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.api.APIClient
import com.pelvemex.mba.tsoperator.api.ApiInterface
import com.pelvemex.mba.tsoperator.api.ApiRepo
import com.pelvemex.mba.tsoperator.app_data.AppData
import com.pelvemex.mba.tsoperator.listener.ApiListener
import com.pelvemex.mba.tsoperator.pojo.TicketDetailsOTPModel
import com.pelvemex.mba.tsoperator.pojo.angular_meta.AppColorCodes
import com.pelvemex.mba.tsoperator.pojo.forced_login.ValidateOTPRequest
import com.pelvemex.mba.tsoperator.pojo.ticket_details.TicketDetailsModel
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode
import com.pelvemex.mba.tsoperator.util.common.getTodayDate
import com.pelvemex.mba.tsoperator.util.common.isEmailValid
import com.pelvemex.mba.tsoperator.util.common.updateFirebase
import com.pelvemex.mba.tsoperator.util.extentions.gone
import com.pelvemex.mba.tsoperator.util.extentions.isNetworkAvailable
import com.pelvemex.mba.tsoperator.util.extentions.noNetworkToast
import com.pelvemex.mba.tsoperator.util.extentions.toast
import com.pelvemex.mba.tsoperator.util.extentions.visible
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_modify_ticket_common.*

import retrofit2.Call

class UpdateTicketActivity : AppCompatActivity(), View.OnClickListener, ApiListener {
    private val TAG = "UpdateTicketActivity"
    /**
     * Request string of the latest ticket-details call, which success compares against, so it must
     * be assigned before a details response arrives.
     */
    private lateinit var ticketDetailUrl: String
    private lateinit var ticketDetailVerifyOtpUrl: String
    private lateinit var ticketDetailsData : TicketDetailsModel
    /**
     * Set once an OTP key has come back, and from then on a ticket-details response no longer
     * forwards straight to the update screen.
     */
    private var isOTPData : Boolean = false
    private var journeyDate: String = ""
    private var pnr: String = ""
    private var email: String = ""
    private var otp = ""
    /**
     * Key from the ticket-details response, echoed back in the OTP verification request; it stays
     * empty if no key was received.
     */
    private var otpKey = ""
    private var mainColor: AppColorCodes? = null

    /**
     * Applies the stored theme to the button, toolbar, back label and back-arrow tint, and does
     * nothing when no theme is saved; Color.parseColor throws IllegalArgumentException if the
     * placeholder color string cannot be parsed.
     */
    fun setColorTheme() {
       val appColorResponse = ModelPreferencesManager.appColorResponse
       appColorResponse?.let {
           changeColorCode(it.iconsAndButtonsColor, btnModifyTicketCommon, 11, it.textTitleColor)

           changeColorCode(it.navBgColor, toolbar, 3, it.textTitleColor)

           changeColorCode(it.textFieldPlaceholderColor, tv_back, 0,
                   it.textFieldPlaceholderColor)
           Color.parseColor(it.textFieldPlaceholderColor).also {
               toolbar_image_back.setColorFilter(it, android.graphics.PorterDuff.Mode.SRC_IN)
           }

       }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_ticket_common)
        setColorTheme()
        init()
    }

    /**
     * Caches the theme, sets the labels and listeners, and puts the button in its starting state
     * for the active mode.
     */
    private fun init() {
        mainColor = ModelPreferencesManager.appColorResponse
        mainColor?.iconsAndButtonsColor?.let { getOtpTV.setTextColor(Color.parseColor(it)) }
        tv_back.text = getString(R.string.updateTicket)
        btnModifyTicketCommon.text = getString(R.string.updateTicket)
        clickListener()

        // In OTP mode the button starts disabled and grey, and only the OTP text watcher can
        // enable it.
        if(AppData.otpBasedAuthenticationToModifyTicket){
            visible(getOtpTV)
            btnModifyTicketCommon.isEnabled = false
            val unselectedColor = ContextCompat.getColorStateList(this@UpdateTicketActivity, R.color.darkGray)
            btnModifyTicketCommon.backgroundTintList = unselectedColor
        }else{
            gone(getOtpTV)
            btnModifyTicketCommon.isEnabled = true
            changeColorCode(mainColor?.iconsAndButtonsColor, btnModifyTicketCommon, 11, mainColor?.textTitleColor)
        }

        etOtp.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Runs on every edit: typing "12345" keeps the button disabled and grey, and reaching
            // "123456" enables it with the theme color.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s.toString()
                if(AppData.otpBasedAuthenticationToModifyTicket && text.length >=  6){
                    btnModifyTicketCommon.isEnabled = true
                    changeColorCode(mainColor?.iconsAndButtonsColor, btnModifyTicketCommon, 11, mainColor?.textTitleColor)
                }else {
                    btnModifyTicketCommon.isEnabled = false
                    val unselectedColor = ContextCompat.getColorStateList(this@UpdateTicketActivity, R.color.darkGray)
                    btnModifyTicketCommon.backgroundTintList = unselectedColor
                }
            }
        })

        // Checks PNR, then email, then date, and toasts only the first empty one; when all are
        // filled it requests details with isOtp true so the server returns an OTP key.
        getOtpTV.setOnClickListener {
            journeyDate = tvJourneyDate.text.toString()
            pnr =  etPnrNumber.text.toString()
            email =  etEmail.text.toString()

            if (pnr.isEmpty()) {
                toast(this, "Please enter PNR Number")
            } else if (email.isEmpty()) {
                toast(this, "Please enter email address")
            } else if (journeyDate.isEmpty()) {
                toast(this, "Please enter journey date")
            }else{
                ticketDetailsApi(isOtp = true)
            }
        }
    }

    private var countDownTimer: CountDownTimer? = null

    /**
     * Counts down 30000 ms in 1000 ms ticks, keeping the link disabled and grey. A tick at 9000 ms
     * left shows "00:9 Resend OTP", since the seconds are not zero-padded. On finish the link is
     * re-enabled as "Resend OTP".
     */
    private fun startTimer() {
        // The field holds the most recently started timer, which is the one onDestroy and a
        // successful verification cancel.
        countDownTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val secondsRemaining = millisUntilFinished / 1000
                getOtpTV.text = Editable.Factory.getInstance().newEditable("00:$secondsRemaining Resend OTP")
                getOtpTV.setTextColor(ContextCompat.getColor(this@UpdateTicketActivity, R.color.darkGray))
                getOtpTV.isEnabled = false
            }

            override fun onFinish() {
                getOtpTV.text = Editable.Factory.getInstance().newEditable("Resend OTP")
                getOtpTV.setTextColor(ContextCompat.getColor(this@UpdateTicketActivity, R.color.colorPrimary))
                getOtpTV.isEnabled = true
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so they do not update the views of a destroyed activity.
        countDownTimer?.cancel()
    }

    private fun setTodayDate() {
        tvJourneyDate.text = getTodayDate()
    }

    private fun clickListener() {
        btn_back.setOnClickListener(this)
        btnModifyTicketCommon.setOnClickListener(this)
        tvJourneyDate.setOnClickListener(this)
    }

    /**
     * Dispatches the back, submit and date-field taps by view id.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.btn_back -> onBackPressed()

            R.id.btnModifyTicketCommon -> {
                journeyDate = tvJourneyDate.text.toString()
                pnr =  etPnrNumber.text.toString()
                email =  etEmail.text.toString()

                // In OTP mode the submit sends the typed OTP for verification directly, without
                // the field or network checks of the other branch.
                if(AppData.otpBasedAuthenticationToModifyTicket){
                    otp =  etOtp.text.toString()
                    ticketDetailsVerifyOTPApi()
                }else {
                    if (pnr.isEmpty()) {
                        toast(this, "Please enter PNR Number")
                    } else if (email.isEmpty()) {
                        toast(this, "Please enter email address")
                    } else if (!isEmailValid(email)) {
                        toast(this, "Please enter valid email address")
                    } else if (journeyDate.isEmpty()) {
                        toast(this, "Please enter journey date")
                    }else
                    {
                        // The analytics event is recorded before the network check, so it is
                        // logged even when the request is not sent.
                        updateFirebase("updateticket", "updateTicket", this)
                        if (isNetworkAvailable(this)){
                            ticketDetailsApi()
                        }else {
                            noNetworkToast(this)
                        }
                    }
                }
            }

            R.id.tvJourneyDate -> {
                val intent = Intent(this, CalendarActivity::class.java)
                intent.putExtra(getString(R.string.MODIFY_TICKETS), getString(R.string.MODIFY_TICKETS))
                // The result is matched in onActivityResult by the SCREEN_TAG extra rather than by
                // this 1006 request code.
                startActivityForResult(intent, 1006)
            }
        }
    }

    /**
     * Both branches send the same call with the full pnr, and the underscore only changes what is
     * logged: "AB_123" logs "123" but sends "AB_123". The !! throws if APIClient returns no
     * client.
     */
    private fun ticketDetailsApi(isOtp: Boolean= false) {
        val service: ApiInterface = APIClient.getClient()!!.create(ApiInterface::class.java)
        val call: Call<TicketDetailsModel> = if (pnr.contains("_")) {
            val ticketNo = pnr.substringAfter("_")
            Log.d(TAG, "ticketCall: ticketDetailUrl $ticketNo")
            service.ticketDetails(pnr, email, journeyDate, isOtp)
        } else {
            Log.d(TAG, "ticketCall: ticketDetailUrl $pnr")
            service.ticketDetails(pnr, email, journeyDate, isOtp)
        }
        // The request's string form serves as the identifier success uses to route the response.
        ticketDetailUrl = call.request().toString()
        Log.d(TAG, "ticketCall: ticketDetailUrl $ticketDetailUrl")
        ApiRepo.callRetrofit(call, this, ticketDetailUrl, this, progress_bar, this)
    }

    /**
     * Builds a ValidateOTPRequest from the fields captured at submit time plus otpKey, which is
     * empty unless a details response supplied a key.
     */
    private fun ticketDetailsVerifyOTPApi() {
        val service: ApiInterface = APIClient.getClient()!!.create(ApiInterface::class.java)
        val call: Call<TicketDetailsOTPModel> = if (pnr.contains("_")) {
            val ticketNo = pnr.substringAfter("_")
            Log.d(TAG, "ticketCall: ticketDetailUrl $ticketNo")
            val validateOTPRequest = ValidateOTPRequest()
            validateOTPRequest.email_or_phone_number = email
            validateOTPRequest.ticket_number = pnr
            validateOTPRequest.journey_date = journeyDate
            validateOTPRequest.otp = otp
            validateOTPRequest.key = otpKey
            service.ticketDetailOtpConfirmationApi(validateOTPRequest)
        } else {
            Log.d(TAG, "ticketCall: ticketDetailUrl $pnr")
            val validateOTPRequest = ValidateOTPRequest()
            validateOTPRequest.email_or_phone_number = email
            validateOTPRequest.ticket_number = pnr
            validateOTPRequest.journey_date = journeyDate
            validateOTPRequest.otp = otp
            validateOTPRequest.key = otpKey
            service.ticketDetailOtpConfirmationApi(validateOTPRequest)
        }
        // Stored so success can match the verification response with a contains check.
        ticketDetailVerifyOtpUrl = call.request().toString()
        ApiRepo.callRetrofit(call, this, ticketDetailVerifyOtpUrl, this, progress_bar, this)
    }

    /**
     * Routes each response by url. A details response with a key (in OTP mode) starts the OTP
     * step. One with a ticket number, received before any key, forwards. Anything else toasts the
     * server message.
     */
    override fun success(url: String, response: Any) {
        if (url == ticketDetailUrl) {
            ticketDetailsData = response as TicketDetailsModel

            if (!ticketDetailsData.key.isNullOrEmpty() && AppData.otpBasedAuthenticationToModifyTicket) { //get OTP
                otpKey = ticketDetailsData.key ?: ""
                startTimer()
                visible(otpTIL)
                toast(this, ticketDetailsData.message ?: "")
                // After the key arrives, details are requested again with isOtp false. isOTPData
                // is set here, so a later response with a ticket number falls through to the
                // message branch.
                ticketDetailsApi()
                isOTPData = true
            } else if (!ticketDetailsData.ticketNumber.isNullOrEmpty() && !isOTPData) { //show ticket details
                proceedToTicketDataActivity(ticketDetailsData)
            } else {
                ticketDetailsData.message?.let { toast(this, it) } ?: Log.d(TAG, "Response error 03")
            }
        } else if (url.contains(ticketDetailVerifyOtpUrl)) { //if OTP is enabled, show ticket details
            val ticketDetailsOTPModel: TicketDetailsOTPModel = response as TicketDetailsOTPModel
            // Only code 200 with a non-null result forwards to the update screen. Any other code
            // toasts the server message, and a 200 with no result just cancels the timer.
            when(ticketDetailsOTPModel.code){
                200->{
                    countDownTimer?.cancel()
                    ticketDetailsOTPModel.result?.let {
                        ticketDetailsData = it
                        proceedToTicketDataActivity(ticketDetailsData)
                        toast(this, "OTP verified successfully")
                    }
                }
                else -> toast(this, ticketDetailsOTPModel.message)
            }
        }
    }

    /**
     * Stops on a "Cancelled" status (case-insensitive); otherwise passes the ticket as Gson JSON
     * plus the first passenger's mobile, origin and reservation id. passengerDetails!! throws if
     * the list is null.
     */
    private fun proceedToTicketDataActivity(ticketDetailsData: TicketDetailsModel) {
        Log.d(TAG, "ticketNumber ${ticketDetailsData.ticketNumber}")
        if (ticketDetailsData.ticketStatus.equals("Cancelled", true)) {
            toast(this, getString(R.string.alreadyCancelled))
        }else{
            val mobile = if(ticketDetailsData.passengerDetails!!.isNotEmpty()){
                // A null mobile on the first passenger falls back to the R.string.empty resource,
                // while an empty passenger list gives "".
                ticketDetailsData.passengerDetails?.get(0)?.mobile ?: getString(R.string.empty)
            }else{
                ""
            }
            val intent = Intent(this, UpdateTicketDataActivity::class.java)
            intent.putExtra("DATA", Gson().toJson(ticketDetailsData))
            intent.putExtra("PHNUMBER", mobile)
            // The string templates turn a null originId or reservationId into the text "null".
            intent.putExtra("CITYID", "${ticketDetailsData.originId}")
            intent.putExtra("RESID", "${ticketDetailsData.reservationId}")
            startActivity(intent)
        }
    }

    override fun error(error: String) {
        toast(this, error)
    }

    override fun failure(message: String, url: String) {
        toast(this, message)
    }

    /**
     * Accepts only RESULT_OK results whose SCREEN_TAG equals CalendarActivity.TAG. A missing
     * CALENDER_DATE extra becomes the text "null" through toString.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (data?.getStringExtra(getString(R.string.SCREEN_TAG)) != null) {
                when (data.getStringExtra(getString(R.string.SCREEN_TAG))!!) {
                    CalendarActivity.TAG -> {
                        val dateTime = data.getStringExtra(getString(R.string.CALENDER_DATE)).toString()
                        tvJourneyDate.text = dateTime
                    }
                }
            }
        }
    }
}
