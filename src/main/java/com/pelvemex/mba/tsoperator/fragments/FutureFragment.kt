/*
 * Shows the upcoming bookings passed in at construction as a vertical list, or a no-booking
 * message when there are none, and opens the booking details screen for a tapped row. The list is
 * stored in the fragment arguments when the object is built and read back from there in
 * onCreateView. BookingAdapter gets that same list, with this fragment as its click listener, so
 * the position handed to onClick indexes the list directly.
 */
package com.pelvemex.mba.tsoperator.fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.activity.BookingDetailsActivity
import com.pelvemex.mba.tsoperator.adapter.BookingAdapter
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.booking.Transaction
import com.pelvemex.mba.tsoperator.util.common.getDateEDMY
import com.pelvemex.mba.tsoperator.util.common.updateFirebase
import com.pelvemex.mba.tsoperator.util.extentions.gone
import com.pelvemex.mba.tsoperator.util.extentions.visible

class FutureFragment(private var futureList: List<Transaction>) : Fragment(), OnItemClickListener{
    // The system recreates a fragment through a no-argument constructor and hands it back its
    // arguments, so the list is kept there.
    constructor() : this(emptyList())
    /**
     * The init block runs after the primary constructor, which the no-argument one delegates to,
     * so both paths store a list; it is copied into an ArrayList because the Bundle call takes a
     * Serializable and List is only an interface.
     */
    init { arguments = Bundle().apply { putSerializable("futureList", ArrayList(futureList)) } }

    private lateinit var layoutManagerBooking: RecyclerView.LayoutManager
    private lateinit var bookingAdapter: BookingAdapter

    companion object{
        /**
         * Holds the simple class name "FutureFragment", which is used as the log tag and is also
         * sent to the adapter and, as the booking type, to the details screen.
         */
        var TAG:String = FutureFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_future, container, false)
        // The cast is unchecked; the value read here replaces the constructor field before the
        // adapter or onClick use it.
        futureList = requireArguments().getSerializable("futureList") as List<Transaction>
        // This runs on every view creation, so coming back to this page calls updateFirebase again
        // with the same two strings.
        updateFirebase("mybookings", "futureBookings", context?.applicationContext!!)
        // An empty list hides the RecyclerView and shows tvNoBookingFound with the
        // NO_BOOKING_FOUND text; no adapter is built, so both lateinit fields stay unset.
        if (futureList.isNotEmpty()) {
            root.findViewById<RecyclerView>(R.id.rvFutureBooking).visible()
            root.findViewById<TextView>(R.id.tvNoBookingFound).gone()
            setBookingAdapter(root)
        } else {
            root.findViewById<RecyclerView>(R.id.rvFutureBooking).gone()
            root.findViewById<TextView>(R.id.tvNoBookingFound).visible()
            root.findViewById<TextView>(R.id.tvNoBookingFound).text = getString(R.string.NO_BOOKING_FOUND)
        }
        return root
    }

    private fun setBookingAdapter(root: View){
        layoutManagerBooking = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        root.findViewById<RecyclerView>(R.id.rvFutureBooking).layoutManager = layoutManagerBooking
        bookingAdapter = BookingAdapter(TAG,context!!.applicationContext ,this,futureList)
        root.findViewById<RecyclerView>(R.id.rvFutureBooking).adapter = bookingAdapter
    }

    override fun onClick(view: View, position: Int) {
        Log.d(TAG, "pnrNumber===> ${futureList[position].pnrNumber}")
        val originDestinationName =
            futureList[position].originName + " - " + futureList[position].destinationName
        // A null travelDate makes the safe call yield null, and toString on that gives the text
        // "null", which is then sent as the journey date.
        val journeyDate = futureList[position].travelDate?.let { getDateEDMY(it) }.toString()
        // Throws a NullPointerException when the tapped booking has no PNR number, before any
        // intent is built.
        val pnrNumber = futureList[position].pnrNumber!!
        updateFirebase("mybookings", "myBookingsDetails", context?.applicationContext!!)
        val intent = Intent(activity, BookingDetailsActivity::class.java)
        // Extra keys come from string resources, so the details screen must read them with the
        // same resource ids.
        intent.putExtra(getString(R.string.BOOKING_TYPE), TAG)
        intent.putExtra(getString(R.string.BOARDING_DESTINATION), originDestinationName)
        intent.putExtra(getString(R.string.JOURNEY_DATE), journeyDate)
        intent.putExtra(getString(R.string.TRANSACTION), futureList[position])
        intent.putExtra(getString(R.string.PNR_NUMBER), pnrNumber)
        startActivity(intent)
    }


    private fun ratingDialog(){

        val alertDialog: AlertDialog? = activity.let {
            val builder = AlertDialog.Builder(it)
            builder.create()
        }
        val layout: View = layoutInflater.inflate(R.layout.dialog_rate_bar, null)

        alertDialog?.setCancelable(true)

        layout.findViewById<Button>(R.id.btn_rate).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val rating: Float = layout.findViewById<RatingBar>(R.id.ratingBar).getRating()
                Log.d(TAG,"rating $rating")
                alertDialog?.cancel()
            }
        })
        layout.findViewById<Button>(R.id.btn_cancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                alertDialog?.cancel()
            }
        })

        alertDialog?.setView(layout)
        alertDialog?.show()

    }
}
