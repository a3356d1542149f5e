/*
 * Lists booking transactions with their route and formatted travel date, and forwards taps to the
 * listener after tagging the tapped view with an action string. The tag given to the constructor
 * names the host tab, and the rate button shows only for the PreviousFragment tab. Both handlers
 * capture the bound position, so one listener can tell a details tap from a rating tap by the
 * view's tag.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.fragments.PreviousFragment
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.angular_meta.AppColorCodes
import com.pelvemex.mba.tsoperator.pojo.booking.Transaction
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.getDateEDMY
import com.pelvemex.mba.tsoperator.util.extentions.gone
import com.pelvemex.mba.tsoperator.util.extentions.visible

class BookingAdapter(
    private val tag: String, private val context: Context,
    private val onItemClickListener: OnItemClickListener, private var bookingList: List<Transaction>
) :
    RecyclerView.Adapter<BookingAdapter.ViewHolder>() {

    private var TAG = BookingAdapter::class.java.simpleName
    /**
     * Read once when the adapter is built; it is null when preferences hold no saved color
     * response.
     */
    var colorCodes: AppColorCodes? = ModelPreferencesManager.getAppColorResponse()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvOriginDest = view.findViewById<TextView>(R.id.tvOriginDest)
        val tvDate = view.findViewById<TextView>(R.id.tvDate)
         val layoutBooking = view.findViewById<LinearLayout>(R.id.layout_booking)
         val imageDetailsArrow= view.findViewById<ImageView>(R.id.img_details)
        val btnRateUs = view.findViewById<Button>(R.id.btnRateUs)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.child_booking_list, parent, false)
        )
    }

    override fun getItemCount() = bookingList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val booking = bookingList[position]
        holder.tvOriginDest.text =
            booking.originName + " - " + booking.destinationName
        // travelDate is force-unwrapped, so a transaction without a travel date throws here; every
        // item must carry one.
        holder.tvDate.text = getDateEDMY(booking.travelDate!!).toString()

        // The row tag is set before the callback so the listener can tell it apart from the rate
        // button.
        holder.layoutBooking.setOnClickListener {
            holder.layoutBooking.tag = context.getString(R.string.bookingDetails)
            onItemClickListener.onClick(holder.layoutBooking, position)
        }

        // Only the Completed tab (PreviousFragment) rates its trips; the other tabs hide the button.
        if (tag == PreviousFragment.TAG) holder.btnRateUs.visible() else holder.btnRateUs.gone()
        // Attached even when the button is gone; the visibility set above decides whether the
        // button can be tapped.
        holder.btnRateUs.setOnClickListener {
            holder.btnRateUs.tag = context.getString(R.string.rateUs)
            onItemClickListener.onClick(holder.btnRateUs, position)
        }
    }
}
