/*
 * Lets a user change a booked ticket's phone number and boarding stage, and, when OTP-based
 * modification is on, its email and dropping stage, then sends the change to the server. init
 * reads the ticket JSON and phone extras and fills the country-code field. It then starts the
 * boarding-stage request and, under the OTP flag, the dropping-stage request. Every network reply
 * arrives in success, which tells replies apart by comparing the URL with droppingPointUrl and by
 * checking ticketDetailUrl for the boarding-stages path. Spinner listeners write boardingStageId
 * and droppingStageId, and the modify button reads them after validation.
 */
package com.pelvemex.mba.tsoperator.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.adapter.CountryCodeAdapter
import com.pelvemex.mba.tsoperator.api.APIClient
import com.pelvemex.mba.tsoperator.api.ApiInterface
import com.pelvemex.mba.tsoperator.api.ApiRepo
import com.pelvemex.mba.tsoperator.app_data.AppData
import com.pelvemex.mba.tsoperator.listener.ApiListener
import com.pelvemex.mba.tsoperator.listener.DialogAnyClickListener
import com.pelvemex.mba.tsoperator.pojo.Countries
import com.pelvemex.mba.tsoperator.pojo.boarding.BoardingStageDetail
import com.pelvemex.mba.tsoperator.pojo.dropping_stage_data.DroppingApiResponse
import com.pelvemex.mba.tsoperator.pojo.dropping_stage_data.DroppingStageData
import com.pelvemex.mba.tsoperator.pojo.ticket_details.TicketDetailsModel
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode
import com.pelvemex.mba.tsoperator.util.common.getCountryCodes
import com.pelvemex.mba.tsoperator.util.common.isEmailValid
import com.pelvemex.mba.tsoperator.util.common.updateFirebase
import com.pelvemex.mba.tsoperator.util.extentions.gone
import com.pelvemex.mba.tsoperator.util.extentions.toast
import com.pelvemex.mba.tsoperator.util.extentions.visible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import java.io.IOException

class UpdateTicketDataActivity : AppCompatActivity(), View.OnClickListener, ApiListener,
    DialogAnyClickListener {
    /**
     * Tag for the debug logs that print each request URL.
     */
    private val TAG = UpdateTicketDataActivity::class.java.simpleName
    /**
     * Request string of the latest boarding or update call; success checks it for the
     * boarding-stages path to choose a branch, so it is set before each call is handed to ApiRepo.
     */
    private lateinit var ticketDetailUrl: String
    /**
     * Boarding reply; after success it holds the header row followed by the data rows in spinner
     * order, so a spinner position indexes it directly.
     */
    private lateinit var boardingPointData: BoardingStageDetail
    /**
     * Kept so onAnyClickListener can dismiss the picker after a code is chosen.
     */
    private var countryPickerDialog: BottomSheetDialog? = null
    /**
     * Stages from the last non-empty dropping reply, in the same order as the dropping spinner's
     * labels, so a spinner position indexes this list.
     */
    private var droppingPointList = ArrayList<DroppingStageData>()
    /**
     * Request string of the dropping call; it stays null until hitDroppingStage runs, so success
     * never matches it when the OTP flag is off.
     */
    private var droppingPointUrl: String? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Ticket's boarding address, compared with column 0 of the boarding rows to preselect the
     * current stage; left empty when the ticket has no address, which skips preselection.
     */
    var currentBoardingPoint: String = ""
    private lateinit var ticketDetails: TicketDetailsModel
    /**
     * Filled from the bundled countries.json in init and handed to the country picker; empty if
     * the asset can't be read.
     */
    private var countriesList: List<Countries> = arrayListOf()
    /**
     * Index in droppingPointList of the ticket's current drop-off stage; 0 when nothing matches,
     * which selects the first stage.
     */
    private var droppingCodePos: Int = 0
    /**
     * Code sent with the update; init replaces it from the PHNUMBER extra and onAnyClickListener
     * replaces it with the picked code; "+91" is the fallback when the extra has no "-".
     */
    private var selectedCountryCode = "+91"

    /**
     * Does nothing when no colour response is stored; otherwise it tints the modify button,
     * toolbar, back label and back icon, and Color.parseColor throws on a malformed colour string.
     */
    fun setColorTheme() {
        val colorCodes = ModelPreferencesManager.appColorResponse
        colorCodes?.let {
            changeColorCode(it.iconsAndButtonsColor, (findViewById<Button>(R.id.btnModifyTicketCommon)),11, it.textTitleColor)
            changeColorCode(it.navBgColor, (findViewById<Toolbar>(R.id.toolbar)),3, it.textTitleColor)
            changeColorCode(it.textFieldPlaceholderColor, findViewById<TextView>(R.id.tv_back),0, it.textFieldPlaceholderColor)
            val color = Color.parseColor(it.textFieldPlaceholderColor)
            findViewById<ImageView>(R.id.toolbar_image_back).setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * init fills the views and starts the requests before setColorTheme tints them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_update_ticket_detail)
        init()
        setColorTheme()
    }

    /**
     * Stage id chosen in the boarding spinner; 0 means no real stage has been picked, which blocks
     * the update in proceedToUpdateData.
     */
    private var boardingStageId: Int = 0
    /**
     * Sent with the update; forced empty when the OTP flag is off and otherwise set from the
     * dropping spinner or the ticket's drop-off stage.
     */
    private var droppingStageId: String = ""

    private fun init() {
        countriesList = getAllCountries()
        findViewById<TextView>(R.id.tv_back).text = "Update Ticket"
        val countryList = java.util.ArrayList<String>()
        countryList.addAll(getCountryCodes())
        // Tapping the code field opens the picker only when AppData.showCountriesIsdCodesSelection
        // is true; otherwise a tap does nothing.
        findViewById<AppCompatEditText>(R.id.countryCodeET).setOnClickListener {
            if (AppData.showCountriesIsdCodesSelection == true) showCountryPickerBottomsheet()
        }

        val countryAdapter = ArrayAdapter(
            this@UpdateTicketDataActivity,
            android.R.layout.simple_spinner_item,
            countryList
        )
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The DATA extra holds the ticket as JSON; the rest of init and the later callbacks read
        // ticketDetails.
        if (intent.getStringExtra("DATA") != null) {
           ticketDetails = Gson().fromJson(intent.getStringExtra("DATA"), TicketDetailsModel::class.java)
        }

        // The phone extra has the form "<country code>-<number>"; the code may lack its "+"
        if (intent.getStringExtra("PHNUMBER").toString().substringBefore("-").contains("+")){
            // Example: "+44-7700900" gives "+44"; with no "-" the code falls back to "+91".
            if (intent.getStringExtra("PHNUMBER").toString().contains("-")){
                selectedCountryCode = intent.getStringExtra("PHNUMBER").toString().substringBefore("-")
            }else{
                selectedCountryCode = "+91"
            }
        }else{
            if (intent.getStringExtra("PHNUMBER").toString().contains("-")){
                // Example: "44-7700900" becomes "+44".
                selectedCountryCode = "+"+intent.getStringExtra("PHNUMBER").toString().substringBefore("-")
            }else{
                selectedCountryCode = "+91"
            }
        }
        // substringAfter returns the whole string when there is no "-", so a bare number is shown
        // unchanged.
        findViewById<TextInputEditText>(R.id.etphNumber).setText(intent.getStringExtra("PHNUMBER").toString().substringAfter("-"))
        findViewById<AppCompatEditText>(R.id.countryCodeET).setText(selectedCountryCode)
        // Here the SMS note is hidden for any code that contains "91", while onAnyClickListener
        // hides it only for exactly "+91".
        if (!selectedCountryCode.contains("91")){
            findViewById<AppCompatTextView>(R.id.smsNoteTV).visibility = View.VISIBLE
        }else{
            findViewById<AppCompatTextView>(R.id.smsNoteTV).visibility = View.GONE
        }

        clickListener()
        // currentBoardingPoint is set before the boarding request starts, so it is ready when the
        // reply is matched.
        if (ticketDetails.boardingDetails != null) {
            if (ticketDetails.boardingDetails?.address != null) {
                currentBoardingPoint = ticketDetails.boardingDetails?.address.toString()
            }
        }
        // RESID and CITYID are required; a missing extra throws at the !! assertion.
        val resId: String = intent.getStringExtra("RESID")!!
        val cityId: String = intent.getStringExtra("CITYID")!!
        boardingPointApi(resId, cityId)
        // Under the OTP flag the dropping stages are fetched and the email field stays; otherwise
        // both fields are hidden and droppingStageId is forced empty.
        if (AppData.otpBasedAuthenticationToModifyTicket){
            hitDroppingStage()
        }else{
            gone(findViewById<TextInputEditText>(R.id.etEmailId))
            gone(findViewById<LinearLayout>(R.id.droppingPointlayout))
            droppingStageId = ""
        }
        // Prefills the first passenger's email only under the OTP flag; an empty passenger list
        // throws and the catch swallows it, leaving the field empty.
        try {
            if (ticketDetails.passengerDetails[0].email != null) {
                if (!ticketDetails.passengerDetails[0].email?.isEmpty()!! && AppData.otpBasedAuthenticationToModifyTicket){
                    findViewById<TextInputEditText>(R.id.etEmailId).setText(ticketDetails.passengerDetails[0].email!!)
                }
            }
        } catch (e: Exception) {

        }
        findViewById<Spinner>(R.id.spinner_boarding_point)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position indexes boardingListData directly because success stores the rows in
                // spinner order with the header at 0, under the "Select Boarding Stage" prompt.
                if (boardingPointData.boardingListData[position][1]!="Stage_id") {
                    // Gson reads untyped JSON numbers as Double, so the stage id arrives as, e.g.,
                    // 1234.0 and is truncated to 1234. The header row holds the string "Stage_id"
                    // and is skipped, leaving boardingStageId unchanged.
                    boardingStageId =
                        (boardingPointData.boardingListData[position][1] as Double).toInt()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        findViewById<Spinner>(R.id.spinner_dropping_point)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {

                // Position indexes droppingPointList because the spinner's labels were built from
                // that list in order.
                droppingStageId = droppingPointList[position].id.toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
        // The dropping reply arrives later than this, so the selection for the current drop-off
        // stage is normally applied in success once the list is known.
        if(droppingCodePos!=0){
            findViewById<Spinner>(R.id.spinner_dropping_point)
                .setSelection(droppingCodePos)
        }
    }

    /**
     * Requests the dropping stages for RESID and the ticket's destinationId; the request string is
     * stored before the call so success can recognise this reply by its URL.
     */
    private fun hitDroppingStage() {
        val apiInterface = APIClient.client!!.create(ApiInterface::class.java)
        val call: Call<DroppingApiResponse> =
            apiInterface.getDroppingStageListApi(intent.getStringExtra("RESID")!!,
                ticketDetails.destinationId.toString())
        droppingPointUrl = call.request().toString()
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar);
        ApiRepo.callRetrofit(call, this, droppingPointUrl!!, this, progressBar, this)
    }

    /**
     * Reads the whole asset into one buffer sized by available() and parses it as a list of
     * countries; only an IOException is caught, and it leaves the list empty.
     */
    private fun getAllCountries(): List<Countries> {
        val countriesList = ArrayList<Countries>()
        val json: String
        try {
            /**
             * read the file
             */
            val inputStream = assets.open("countries.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()

            /**
             * convert the read data to String
             */
            json = String(buffer, Charsets.UTF_8)

            /**
             * convert the Json file to list
             */
            val gson = Gson()
            // The TypeToken keeps the List<Countries> element type at runtime, which Gson needs to
            // build Countries objects rather than untyped maps.
            val listCountryType = object : TypeToken<List<Countries>>() {}.type

            val countries: List<Countries> = gson.fromJson(json, listCountryType)

            countriesList.addAll(countries)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return countriesList
    }

    /**
     * Builds a new sheet each time it opens; this activity is passed to the adapter as its
     * listener, and onAnyClickListener takes type 0 as the picked code.
     */
    private fun showCountryPickerBottomsheet() {
        countryPickerDialog = BottomSheetDialog(this@UpdateTicketDataActivity,R.style.DialogStyle)

        /**
         * set the dialog properties
         */
        countryPickerDialog?.apply {
            // requestWindowFeature has to come before setContentView, or Android rejects it.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(true)
            setContentView(R.layout.bottomsheet_country_code)
        }?.also {
            /**
             * initialise the country view
             */
            val countryAdapter = CountryCodeAdapter(this@UpdateTicketDataActivity, this, countriesList)
            val countryRV = it.findViewById<RecyclerView>(R.id.countryRV)
            countryRV?.adapter = countryAdapter
            val searchIV = it.findViewById<AppCompatEditText>(R.id.searchIV)
            searchIV?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Every edit re-runs the adapter's filter with the full search text.
                override fun afterTextChanged(s: Editable?) {
                    countryAdapter.filter.filter(s.toString())
                }
            })

            /**
             * show the dialog
             */
            it.show()
        }
    }

    private fun clickListener() {
        findViewById<ImageView>(R.id.toolbar_image_back).setOnClickListener(this)
        findViewById<Button>(R.id.btnModifyTicketCommon).setOnClickListener(this)
    }

    /**
     * Back opens HomeActivity and finishes this screen. Modify validates with email under the OTP
     * flag and with the phone alone otherwise, and then proceedToUpdateData runs its own checks.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.toolbar_image_back -> {
                startActivity(Intent(this@UpdateTicketDataActivity, HomeActivity::class.java))
                finish()
            }
            R.id.btnModifyTicketCommon -> {
                if (AppData.otpBasedAuthenticationToModifyTicket) {
                    if (isValidation()) {
                        proceedToUpdateData()
                    }
                } else {
                    if (isValidationWithouMail()) {
                        proceedToUpdateData()
                    }
                }
            }
        }
    }

    private fun proceedToUpdateData() {
        // boardingStageId stays 0 until a real boarding row is selected, so a request is sent only
        // after a valid stage choice and a non-empty phone number.
        if (findViewById<Spinner>(R.id.spinner_boarding_point).selectedItem.toString() == "Select Boarding Stage" || findViewById<TextInputEditText>(
                R.id.etphNumber
            ).text.toString().isEmpty() || boardingStageId <= 0
        ) {
            toast(this@UpdateTicketDataActivity, "Check the Data")
        } else {
            // The ticket number is asserted non-null with !!, so a ticket without one throws here.
            updateTicketData(
                selectedCountryCode,
                ticketDetails.ticketNumber!!,
                findViewById<TextInputEditText>(R.id.etphNumber).text.toString(),boardingStageId.toString()
            )
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast shows: phone, then
     * email presence, then isEmailValid.
     */
    private fun isValidation(): Boolean {
        when {
            findViewById<TextInputEditText>(R.id.etphNumber).text.toString().isBlank() -> {
                toast(this@UpdateTicketDataActivity, "Please enter your mobile number")
                return false
            }
            findViewById<TextInputEditText>(R.id.etEmailId).text.toString().isBlank() -> {
                toast(this@UpdateTicketDataActivity, "Please enter your email address")
                return false
            }
            !isEmailValid(findViewById<TextInputEditText>(R.id.etEmailId).text.toString()) -> {
                toast(this@UpdateTicketDataActivity, "Please enter valid email address")
                return false
            }
        }
        return true
    }
    /**
     * Used when the OTP flag is off and the email field is hidden; only the phone has to be
     * non-blank.
     */
    private fun isValidationWithouMail(): Boolean {
        when {
            findViewById<TextInputEditText>(R.id.etphNumber).text.toString().isBlank() -> {
                toast(this@UpdateTicketDataActivity, "Please enter your mobile number")
                return false
            }
        }
        return true
    }

    /**
     * Stores the request string in ticketDetailUrl so success can find "get_boarding_stages.json"
     * in it; updateTicketData reuses the same field.
     */
    private fun boardingPointApi(resId: String, cityId: String) {
        val apiInterface = APIClient.client!!.create(ApiInterface::class.java)
        val call: Call<BoardingStageDetail> = apiInterface.getBoardingPoints(resId, cityId)
        ticketDetailUrl = call.request().toString()
        Log.d(TAG, "ticketCall: ticketDetailUrl $ticketDetailUrl")
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar);
        ApiRepo.callRetrofit(call, this, ticketDetailUrl, this, progressBar, this)

    }

    /**
     * Sends the email field's text even when the field is hidden, and droppingStageId, which is
     * empty without the OTP flag. Overwriting ticketDetailUrl here sends the next reply that
     * doesn't match droppingPointUrl to the update branch of success.
     */
    private fun updateTicketData(countryCode : String, pnr: String, phoneNumber: String,boardingStageId:String) {
        val email = findViewById<TextInputEditText>(R.id.etEmailId).text.toString()
        val apiInterface = APIClient.client!!.create(ApiInterface::class.java)
        val call: Call<BoardingStageDetail> =
            apiInterface.updateTicketDetails(pnr, phoneNumber, boardingStageId,countryCode,droppingStageId,email)
        ticketDetailUrl = call.request().toString()
        Log.d(TAG, "ticketCall: ticketDetailUrl $ticketDetailUrl")
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar);
        ApiRepo.callRetrofit(call, this, ticketDetailUrl, this, progressBar, this)
    }

    /**
     * Branches in turn: a dropping reply by exact URL match, then a boarding reply when
     * ticketDetailUrl holds the boarding path, and otherwise the update result.
     */
    override fun success(url: String, response: Any) {
        if (droppingPointUrl != null && url == droppingPointUrl) {
            response as DroppingApiResponse
            // An empty dropping list leaves the spinner without an adapter and droppingStageId
            // unchanged.
            if (response.droppingStages.size > 0) {
                droppingPointList = response.droppingStages
                val list = ArrayList<String?>()
                for (i in droppingPointList.indices) {
                    list.add(droppingPointList[i].name)
                }
                val droppingAdapter = ArrayAdapter(
                    this,
                    R.layout.spinner_layout,
                   list
                )
                findViewById<Spinner>(R.id.spinner_dropping_point).setAdapter(droppingAdapter)
                if (ticketDetails.dropOffDetails != null) {
                    if (ticketDetails.dropOffDetails?.stageId != null) {
                        droppingStageId = ticketDetails.dropOffDetails?.stageId.toString()
                        // If the saved stageId's text has a decimal part, for example "45.0", only
                        // "45" is compared with each id's text.
                        for(i in 0..droppingPointList.size-1){
                        if (droppingStageId.substringBefore(".")==(droppingPointList[i].id.toString())){
                            droppingCodePos = i
                            break
                        }
                        }
                    }
                }
                findViewById<Spinner>(R.id.spinner_dropping_point)
                    .setSelection(droppingCodePos)
            }
            return
        }
        // Checks ticketDetailUrl, the latest boarding or update request, rather than the url
        // argument.
        if (ticketDetailUrl.contains("get_boarding_stages.json")) {
            boardingPointData = response as BoardingStageDetail

            val boardingLabels = java.util.ArrayList<String>()
            // A reply that holds only the header row leaves the spinner with just the prompt.
            if (boardingPointData.boardingListData.size > 1) {
                var beforeNoon = java.util.ArrayList<String>()
                var afterNoon = java.util.ArrayList<String>()

                // Row 0 is the header; AM times are listed before PM times
                for (i in 1..boardingPointData.boardingListData.size - 1) {
                    // Column 2 holds the time label; rows are split on "AM" and each group is
                    // sorted as strings, so "10:00 AM" comes before "9:00 AM".
                    if (boardingPointData.boardingListData[i][2].toString().contains("AM")) {
                        beforeNoon.add(boardingPointData.boardingListData[i][2].toString())
                    } else {
                        afterNoon.add(boardingPointData.boardingListData[i][2].toString())
                    }
                }
                val boardingList = java.util.ArrayList<String>()
                // toSortedSet drops repeated times, and the loop below then adds every row with
                // each time, so rows that share a time each appear once.
                boardingList.addAll(beforeNoon.toSortedSet())
                boardingList.addAll(afterNoon.toSortedSet())
                // The rows are kept in the spinner's order too, header first, so a spinner position
                // is the index of its own row.
                val rowsInSpinnerOrder = arrayListOf(boardingPointData.boardingListData[0])
                for (i in 0..boardingList.size - 1) {
                    for (boardingData in boardingPointData.boardingListData) {
                        if (boardingList[i] == boardingData[2]) {
                            // Label is the stage name from column 0, three spaces, then the time;
                            // the casts throw if either column isn't a String.
                            boardingLabels.add(boardingData[0] as String + "   " + boardingData[2] as String)
                            rowsInSpinnerOrder.add(boardingData)
                        }
                    }
                }
                // Replacing the rows with rowsInSpinnerOrder keeps boardingListData aligned with
                // boardingLabels once the prompt is inserted at 0, over the header.
                boardingPointData = boardingPointData.copy(boardingListData = rowsInSpinnerOrder)
            }

            // The prompt sits at position 0, and proceedToUpdateData refuses to send while it is
            // selected.
            boardingLabels.add(0, "Select Boarding Stage")
            val boardingAdapter =
                ArrayAdapter(this@UpdateTicketDataActivity, R.layout.spinner_layout, boardingLabels)
            findViewById<Spinner>(R.id.spinner_boarding_point).setAdapter(boardingAdapter)
            // Preselects the row whose stage name equals the ticket's boarding address; position i
            // works because the rows and labels share one order.
            if (currentBoardingPoint.length > 0) {
                if (boardingPointData.boardingListData != null) {
                    if (boardingPointData.boardingListData.size > 1) {
                        try {
                            // Data row i, in spinner order, is matched against the saved boarding
                            // address by stage name in column 0.
                            for (i in 1..boardingPointData.boardingListData.size - 1) {
                                if (boardingPointData.boardingListData[i] != null) {
                                    if (boardingPointData.boardingListData[i][0] != null) {
                                        if (boardingPointData.boardingListData[i][0].toString() == currentBoardingPoint) {
                                            findViewById<Spinner>(R.id.spinner_boarding_point)
                                                .setSelection(i)
                                            break
                                        }
                                    }
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

        } else {
            // Any reply that reaches this branch is treated as the update result; only the exact
            // message "Updated Successfully" counts as success.
            boardingPointData = response as BoardingStageDetail
            if (boardingPointData.message == "Updated Successfully") {
                updateFirebase("updateticket", "updateTicketSuccess", this@UpdateTicketDataActivity)
                Log.d(TAG, boardingPointData.message!!)
                // Replaces the activity's own intent with one for BookingDetailsActivity that
                // carries the PNR and an UPDATE flag, then starts it and finishes this screen.
                intent = Intent(this@UpdateTicketDataActivity, BookingDetailsActivity::class.java)
                intent.putExtra(this.getString(R.string.PNR_NUMBER), ticketDetails.ticketNumber)
                this.intent.putExtra("UPDATE", "update")
                startActivity(this.intent)
                finish()
            } else {
                updateFirebase("updateticket", "updateTicketFailure", this@UpdateTicketDataActivity)
            }
        }
    }

    /**
     * Shows the error with a " 00" suffix and logs an update failure whichever request produced
     * the error.
     */
    override fun error(error: String) {
        toast(this@UpdateTicketDataActivity, "$error 00")
        updateFirebase("updateticket", "updateTicketFailure", this@UpdateTicketDataActivity)

    }

    /**
     * The " 01" suffix tells a failure toast apart from an error toast; this path also logs an
     * update failure.
     */
    override fun failure(message: String, url: String) {

        toast(this@UpdateTicketDataActivity, "$message 01")
        updateFirebase("updateticket", "updateTicketFailure", this@UpdateTicketDataActivity)

    }

    /**
     * Type 0 comes from the country picker, and the view argument is the chosen code string; the
     * SMS note shows for any code except exactly "+91".
     */
    override fun onAnyClickListener(type: Int, view: Any, position: Int) {
        when (type) {
            0 -> {
                /**
                 * to dismiss the country selection dialog
                 */
                countryPickerDialog?.dismiss()
                selectedCountryCode = view as String
                findViewById<AppCompatEditText>(R.id.countryCodeET).setText(selectedCountryCode)
                if(selectedCountryCode == "+91"){
                    gone(findViewById<AppCompatTextView>(R.id.smsNoteTV))
                }else{
                    visible(findViewById<AppCompatTextView>(R.id.smsNoteTV))
                }
            }
        }
    }
}
