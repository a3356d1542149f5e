/*
 * Shows the offers available to the logged-in customer. onCreate reads the stored auth token,
 * applies the saved colour theme and requests offers only when a network is available. The
 * activity passes itself to ApiRepo as the listener, so results come back through success, error
 * or failure. A 200 reply with a non-empty result fills the RecyclerView, and every other outcome
 * hides the list and shows the no-data text.
 */
package com.pelvemex.mba.tsoperator.activity

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.adapter.CouponOffersAdapter
import com.pelvemex.mba.tsoperator.api.APIClient
import com.pelvemex.mba.tsoperator.api.ApiInterface
import com.pelvemex.mba.tsoperator.api.ApiRepo
import com.pelvemex.mba.tsoperator.listener.ApiListener
import com.pelvemex.mba.tsoperator.pojo.coupons_offers.OfferResultModel
import com.pelvemex.mba.tsoperator.pojo.coupons_offers.OffersModel
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode
import com.pelvemex.mba.tsoperator.util.extentions.gone
import com.pelvemex.mba.tsoperator.util.extentions.isNetworkAvailable
import com.pelvemex.mba.tsoperator.util.extentions.noNetworkToast
import com.pelvemex.mba.tsoperator.util.extentions.toast
import com.pelvemex.mba.tsoperator.util.extentions.visible

import kotlinx.android.synthetic.main.activity_offers.*

class OffersActivity: AppCompatActivity(), View.OnClickListener, ApiListener {

    private val TAG = "OffersActivity"
    private var adapter: CouponOffersAdapter? = null
    private var couponList: ArrayList<OfferResultModel> = ArrayList()
    private var authToken = ""
    // Holds the request description recorded when the call is built, so success can match a reply
    // to this request.
    private var getofferUrl = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offers)
        if (ModelPreferencesManager.getLoginResponse() != null) {
            var loginResponse = ModelPreferencesManager.getLoginResponse()
            // The token is copied only when every link in the chain is non-null; otherwise
            // authToken keeps its empty default.
            if (loginResponse?.body?.customer?.authenticationToken != null) {
                authToken = loginResponse?.body?.customer?.authenticationToken!!
            }
        }


        // These run after setContentView because they use the synthetic views inflated from
        // activity_offers.
        init()
        setColorTheme()
        if (isNetworkAvailable(this))
            hitOffersApi()
        else
            noNetworkToast(this)
    }

    private fun init() {
        tv_back.text=getString(R.string.offers)
        clickListener()
    }

    private fun setAdapter(){
        adapter = CouponOffersAdapter(this, couponList)
        recycleRV.adapter = adapter
    }

    fun setColorTheme() {
        ModelPreferencesManager.getAppColorResponse()?.let {
            changeColorCode(
                it.navBgColor, toolbar, 3, it.textTitleColor
            )

            changeColorCode(
                it.textFieldPlaceholderColor, tv_back, 0, it.textFieldPlaceholderColor
            )
            // The back arrow gets the same placeholder colour as tv_back's text; Color.parseColor
            // throws if the stored string is not a valid colour.
            toolbar_image_back.setColorFilter(
                Color.parseColor(it.textFieldPlaceholderColor),
                PorterDuff.Mode.SRC_IN
            )
        }

    }

    private fun clickListener() {
        btn_back.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            com.pelvemex.mba.hindusthantravels.R.id.btn_back -> onBackPressed()
        }
    }

    private fun hitOffersApi(){
        val apiService = APIClient.getClient()!!.create(ApiInterface::class.java)
        val offersCall = apiService.getOffers(authToken,"android")
        // This is the OkHttp request's toString, which includes its URL; success matches with a
        // case-insensitive contains rather than equality.
        getofferUrl = offersCall.request().toString()
        Log.d(TAG, "aboutUsCall: getofferUrl $getofferUrl")

        ApiRepo.callRetrofit(
            offersCall,
            this,
            getofferUrl,
            this,
            progress_bar,
            this
        )
    }

    override fun success(url: String, response: Any) {

        if(url.contains(getofferUrl, true)){
            response as OffersModel

            // Only code 200 counts as data; any other code takes the same path as an empty list.
            if(response.code==200) {
                parentLayout.visible()
                tvNoData.gone()
                // This swaps in the response's list, and setAdapter builds a new adapter over it
                // rather than updating the old one.
                couponList = response.result
                if (!couponList.isEmpty())
                    setAdapter()
                else
                    failureLayouts("")
            }else
                failureLayouts("")
        }

    }

    override fun error(error: String) {
        toast(this, error)
        failureLayouts(error)
    }

    private fun failureLayouts(errorMessage : String = ""){
        parentLayout.gone()
        tvNoData.visible()

        // An empty message leaves tvNoData with the text it already had.
        if (errorMessage.isNotEmpty())
            tvNoData.text = errorMessage
    }

    override fun failure(message: String, url: String) {
        // The message and url are ignored, and the same fixed text is shown for every failure.
        failureLayouts("No data Available")
    }


}
