/*
 * Shows a list of route results as RecyclerView rows, one child_available_routes layout per
 * result. onCreateViewHolder inflates a row and ViewHolder looks up its views once, then
 * onBindViewHolder fills them from the result at that position, reading colours from
 * ModelPreferencesManager and currency, subdomain and tax settings from AppData. A tap on a row
 * goes to the given OnItemClickListener with the bound position, and filterList swaps in a new
 * list and redraws every row. Binding also writes a tax label back into each Result and replaces
 * the shared fareList.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.app_data.AppData
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.angular_meta.AppColorCodes
import com.pelvemex.mba.tsoperator.pojo.available_routes.Result
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode
import com.pelvemex.mba.tsoperator.util.extentions.gone
import com.pelvemex.mba.tsoperator.util.extentions.visible

/**
 * textColor is passed to Color.parseColor on each bind of a row with social distancing guaranteed,
 * so it must be a colour string that call accepts, such as "#RRGGBB".
 */
class AvailableRoutesAdapter(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private var availableRoutesList: List<Result>,
    private var textColor: String

) : RecyclerView.Adapter<AvailableRoutesAdapter.ViewHolder>() {

    private var TAG = AvailableRoutesAdapter::class.java.simpleName
    /**
     * Replaced with a new list each time a row with a comma-separated fare is bound, so it holds
     * the fares of the most recently bound such row, not of any fixed position.
     */
    var fareList: MutableList<Float> = arrayListOf()


    @SuppressLint("SetTextI18n")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(context)
                .inflate(R.layout.child_available_routes, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Follows whatever list filterList last set.
        return availableRoutesList.size
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val result = availableRoutesList[position]
        holder.tvDeptTime.text = result.depTime ?: context.getString(R.string.empty)
        holder.tvArrivalTime.text = result.arrTime ?: context.getString(R.string.empty)
        // Read from preferences on every bind; when nothing is saved, the discount label keeps the
        // colours from the layout.
        val appColorResponse: AppColorCodes? = ModelPreferencesManager.getAppColorResponse()
        if (appColorResponse != null) {
            changeColorCode(
                appColorResponse.iconsAndButtonsColor,
                holder.tvDiscountPercent,
                10,
                appColorResponse.textTitleColor
            )
        }

        // Cleared first, so a null or unreadable duration leaves no text from an earlier bind of
        // this recycled view.
        holder.tvDuration.text = context.getString(R.string.empty)
        try {
            if (result.duration != null) {
                // "05:30" shows as "5h 30m" and "02:00" as "2h". Only one leading zero is
                // stripped, so "00:45" shows as "0h 45m". A value without ":" throws here and the
                // exception is only logged.
                val timeArray = result.duration!!.trim().split(":")
                var hours = timeArray[0]
                val minutes = timeArray[1]
                if (hours.indexOf("0") == 0) {
                    hours = hours.substring(1)
                }
                if (minutes == "00") {
                    holder.tvDuration.text = hours.plus("h")
                } else {
                    holder.tvDuration.text = hours.plus("h").plus(" ").plus(minutes).plus("m")
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "exceptionMessage ${e.message}")
        }

        // Compared through its text form, so both "0" and "0.0" count as no discount and hide the
        // badge; a value of 15 shows "15 % OFF".
        if (result.discountPercentage != null && (result.discountPercentage.toString()
                .trim() != "0" && result.discountPercentage.toString().trim() != "0.0")
        ) {
            holder.layoutDiscount.visible()
            holder.tvDiscountPercent.text =
                "${result.discountPercentage ?: context.getString(R.string.empty)} % OFF"
        } else {
            holder.layoutDiscount.gone()
        }

        // With several fares the cheapest is shown: "350,420,380" fills fareList with [350.0,
        // 420.0, 380.0] and shows " <currency> 350.0". A single fare without a comma is shown as
        // its raw text, so "350" stays "350".
        if (result.fareStr != null && result.fareStr.contains(",")) {
            fareList = arrayListOf()
            val fareArr: List<String> = result.fareStr.split(",")
            for (i in 0 until fareArr.size) {
                try {
                    // Only parts that parse as a float are kept, so "350,,abc" yields [350.0].
                    if (fareArr[i].isNotEmpty() && fareArr[i].toFloatOrNull() != null)
                        fareList.add(fareArr[i].toFloat())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            holder.tvFare.text = " ${AppData.currencyType} ${fareList.minOrNull()}"
        } else {
            holder.tvFare.text =
                " ${AppData.currencyType} ${result.fareStr ?: context.getString(R.string.empty)}"
        }

        if (result.socialDistancingGuaranteed != null && result.socialDistancingGuaranteed == true) {
            holder.tvSocialDistancing.visible()
            holder.tvSocialDistancing.setTextColor(Color.parseColor(textColor))
        } else {
            holder.tvSocialDistancing.gone()
        }

        // Four labels are possible: inclusive or exclusive by AppData.chargesInclusive, each
        // worded as VAT instead of taxes for the abc subdomain.
        var exclusiveTaxes = context.getString(R.string.exclusiveTaxes)
        if (AppData.subDomainName == context.getString(R.string.abc_subdomain)) {
            exclusiveTaxes = context.getString(R.string.exclusiveVat)
        }

        if (AppData.chargesInclusive) {
            exclusiveTaxes = context.getString(R.string.inclusiveTaxes)
            if (AppData.subDomainName == context.getString(R.string.abc_subdomain)) {
                exclusiveTaxes = context.getString(R.string.inclusiveVat)
            }
        }

        if (result.isServiceTaxApplicable != null) {
            if (result.isServiceTaxApplicable == true) {
                holder.tvTaxStatus.visible()
                holder.tvTaxStatus.text = exclusiveTaxes
            } else {
                holder.tvTaxStatus.text = ""
                holder.tvTaxStatus.gone()
            }

        } else {
            holder.tvTaxStatus.text = ""
            holder.tvTaxStatus.gone()
        }

        // The chosen label is stored on the Result, and the view is then cleared and hidden for
        // every row, so the label never appears here; taxStatus holds it only after this row has
        // been bound.
        result.taxStatus = holder.tvTaxStatus.text.toString()
        holder.tvTaxStatus.text = ""
        holder.tvTaxStatus.gone()

        holder.tvAvailableSeats.text =
            "${result.availableSeats ?: context.getString(R.string.empty)} Seats left"
        holder.tvBusType.text = result.busType ?: context.getString(R.string.empty)
        holder.tvNumber.text = result.number ?: context.getString(R.string.empty)
        // Each bind sets a new listener that captures this bind's position, replacing the one from
        // the view's earlier use.
        holder.layoutRoute.setOnClickListener {
            onItemClickListener.onClick(holder.layoutRoute, position)
        }

        try {
            // Shown only when is_show_description() is true and the trimmed text is not empty. A
            // null description throws at !! and lands in the catch, which also hides the view.
            if (result.is_show_description() && result.description!!.trim().isNotEmpty() && result.description!!.isNotEmpty()) {
                holder.tv_description.visibility = View.VISIBLE
                holder.tv_description.text =
                    result.description!!.trim()
            } else {
                holder.tv_description.visibility = View.GONE
            }
        } catch (e: Exception) {
            holder.tv_description.visibility = View.GONE
        }

        // Blocked multi-station services get a grey row with their booking time; the else branch
        // sets white again so a recycled view does not keep the grey.
        if (result.isAllowMultiStationBlockedService != null && result.isAllowMultiStationBlockedService == true) {
            holder.layoutRoute.setBackgroundColor(Color.parseColor("#9b9b9b"))
            holder.layoutBookingTime.visible()
            // When the time is null, the text is cleared rather than kept from a previously bound row.
            holder.tvBookingAvailability.text = result.multiStationAllowedTime ?: context.getString(R.string.empty)
        } else {
            holder.layoutRoute.setBackgroundColor(Color.parseColor("#ffffff"))
            holder.layoutBookingTime.gone()
        }
    }

    /**
     * Replaces the list rather than changing it, and notifyDataSetChanged rebinds all visible rows
     * with no item-level animation.
     */
    fun filterList(filteredList: List<Result>) {
        availableRoutesList = filteredList
        notifyDataSetChanged()
    }

    /**
     * Each view is looked up once when the holder is created and reused for every later bind of
     * that row.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvDeptTime: TextView = view.findViewById(R.id.tvDeptTime)
        val tvArrivalTime: TextView = view.findViewById(R.id.tvArrivalTime)
        val tvDuration: TextView = view.findViewById(R.id.tvDuration)
        val tvFare: TextView = view.findViewById(R.id.tvFare)
        val tvAvailableSeats: TextView = view.findViewById(R.id.tvAvailableSeats)
        val tvBusType: TextView = view.findViewById(R.id.tvBusType)
        val tvNumber: TextView = view.findViewById(R.id.tvNumber)
        val tvDiscountPercent: TextView = view.findViewById(R.id.tvDiscountPercent)
        val tvFarePrice: TextView = view.findViewById(R.id.tvFarePrice)
        val tvTaxStatus: TextView = view.findViewById(R.id.tvTaxStatus)
        val tvSocialDistancing: TextView = view.findViewById(R.id.tvSocial)
        val layoutRoute: LinearLayout = view.findViewById(R.id.layout_route)
        val layoutDiscount: RelativeLayout = view.findViewById(R.id.layout_discount)
        val tv_description: TextView = view.findViewById(R.id.tv_description)
        val layoutBookingTime = view.findViewById<LinearLayout>(R.id.layoutBookingTime)
        val tvBookingAvailability = view.findViewById<TextView>(R.id.tvBookingAvailability)
    }

}
