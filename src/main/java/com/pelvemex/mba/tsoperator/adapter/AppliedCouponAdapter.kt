/*
 * Shows applied coupons as rows, each with its code, its price after the currency symbol and a
 * remove button. The list comes in through the constructor or notifyData, and each of them
 * replaces it whole; notifyData then redraws every row. Colors are read once, when the adapter is
 * built, from stored preferences. A tap on a row's remove button records that row's position and
 * hands the button and the position to the supplied listener, which decides what removal means.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.app_data.AppData
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.angular_meta.AppColorCodes
import com.pelvemex.mba.tsoperator.pojo.applied_coupon.AppliedCoupon
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode

class AppliedCouponAdapter(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private var couponList: List<AppliedCoupon>,

    ) :
    RecyclerView.Adapter<AppliedCouponAdapter.ViewHolder>() {
    /**
     * Defaults used when no color response is stored; they are replaced only in init, so later
     * preference changes do not reach an existing adapter.
     */
    private var colorCodes= AppColorCodes()
    companion object{
        var TAG = AppliedCouponAdapter::class.java.simpleName
    }
    private var lastSelectedPosition = -1

    init {
        if(ModelPreferencesManager.getAppColorResponse() != null ){
            colorCodes = ModelPreferencesManager.getAppColorResponse()!!
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.child_applied_coupon,parent,false))
    }


    override fun getItemCount(): Int {
        return couponList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        lastSelectedPosition = position
        val appliedCoupon = couponList[position]

        holder.tvCouponCode.text = appliedCoupon.couponCode.toString()

        // Currency and price are joined by a single space, so a currencyType of "$" and a price of
        // 50 show as "$ 50".
        holder.tvCouponPrice.text = AppData.currencyType +" "+ appliedCoupon.couponPrice

        colorCodes.apply {
            changeColorCode(
                (iconsAndButtonsColor),
                holder.imgRemove,
                7,
                (textTitleColor)
            )
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    fun notifyData(couponList: List<AppliedCoupon>) {
        this.couponList = couponList
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCouponCode = view.findViewById<TextView>(R.id.tvCouponCode)
        val tvCouponPrice = view.findViewById<TextView>(R.id.tvCouponPrice)
        val btnRemoveCoupon = view.findViewById<LinearLayout>(R.id.btnRemoveCoupon)
        val imgRemove = view.findViewById<ImageView>(R.id.img_remove)
        /**
         * The click listener is set once per holder and reads adapterPosition at click time, so a
         * recycled holder reports the row it currently shows.
         */
        init {
            btnRemoveCoupon.setOnClickListener {
                // The button reaches the listener carrying this adapter's class name as its tag.
                btnRemoveCoupon.tag = TAG
                lastSelectedPosition = adapterPosition
                notifyDataSetChanged()
                Log.d(TAG, "lastSelectedPosition " + lastSelectedPosition)
                onItemClickListener.onClick(btnRemoveCoupon,lastSelectedPosition)
            }
        }
    }
}
