/*
 * Shows the cancelled booking transactions in a vertical RecyclerView, or a "no booking found"
 * message when there are none, and opens BookingDetailsActivity when a row is tapped. The init
 * block stores the constructor list in the fragment arguments. onCreateView reads it back before
 * building the view, and onClick indexes that same list. The fragment passes itself to
 * BookingAdapter as the click listener, so a tap comes back to onClick as a row position.
 */
package com.pelvemex.mba.tsoperator.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

class CancelledFragment(var cancelledList:List<Transaction>) : Fragment(), OnItemClickListener {

    // The system recreates a fragment through a no-argument constructor and hands it back its
    // arguments, so the list is kept there.
    constructor() : this(emptyList())
    /**
     * Runs for both constructors. The list is copied into an ArrayList because the bundle needs a
     * Serializable value.
     */
    init { arguments = Bundle().apply { putSerializable("cancelledList", ArrayList(cancelledList)) } }

    companion object {
        /**
         * Besides logging, this value goes to BookingAdapter and into the BOOKING_TYPE extra.
         */
        var TAG: String = CancelledFragment::class.java.simpleName
    }

    private lateinit var bookingAdapter: BookingAdapter
    private lateinit var layoutManagerBooking: RecyclerView.LayoutManager

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // requireArguments throws if there are no arguments, but the init block always sets them.
        // Reassigning the field means the adapter and onClick both use the list from the
        // arguments.
        cancelledList = requireArguments().getSerializable("cancelledList") as List<Transaction>
        val root: View = inflater.inflate(R.layout.fragment_cancelled, container, false)
        // The !! throws if the fragment has no context. During onCreateView it is attached, so a
        // context is present.
        updateFirebase("mybookings", "cancelledBookings", context?.applicationContext!!)

        // An empty list hides the RecyclerView and never creates an adapter, so onClick cannot be
        // reached.
        if(cancelledList.isNotEmpty()){
            val rvFutureBooking: RecyclerView = root.findViewById(R.id.rvFutureBooking)
            rvFutureBooking.visible()

            val tvNoBookingFound: TextView = root.findViewById(R.id.tvNoBookingFound)
            tvNoBookingFound.gone()
            setBookingAdapter(root)
        }else{
            val rvFutureBooking: RecyclerView = root.findViewById(R.id.rvFutureBooking)
            rvFutureBooking.gone()

            val tvNoBookingFound: TextView = root.findViewById(R.id.tvNoBookingFound)
            tvNoBookingFound.visible()
            root.findViewById<TextView>(R.id.tvNoBookingFound).text=getString(R.string.NO_BOOKING_FOUND)
        }



        return root
    }


    private fun setBookingAdapter(root: View) {
        layoutManagerBooking = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false  )
        root.findViewById<RecyclerView>(R.id.rvFutureBooking).apply {
            layoutManager=layoutManagerBooking
        }
        // Passing this as the listener is what routes row taps to onClick. The !! throws when
        // there is no context.
        bookingAdapter = context?.applicationContext?.let { BookingAdapter(TAG,it,this,cancelledList) }!!
        root.findViewById<RecyclerView>(R.id.rvFutureBooking).adapter=bookingAdapter
    }

    /**
     * position indexes cancelledList. The adapter was built from that same list, so the row and
     * the transaction match.
     */
    override fun onClick(view: View, position: Int) {
        Log.d(TAG,"pnrNumber===> ${cancelledList[position].pnrNumber}")
        val boardingDestination =
                cancelledList.get(position).originName
                        .plus(" - ").plus(cancelledList.get(position).destinationName)
        val journeyDate =
                cancelledList.get(position).travelDate?.getDateEDMY().toString()

        // Throws NullPointerException when the transaction has no pnrNumber.
        val pnrNumber = cancelledList.get(position).pnrNumber!!
        updateFirebase("mybookings", "myBookingsDetails", context?.applicationContext!!)

        val intent = Intent(activity, BookingDetailsActivity::class.java)
        intent.putExtra(getString(R.string.BOOKING_TYPE), TAG)
        intent.putExtra(getString(R.string.BOARDING_DESTINATION), boardingDestination)
        intent.putExtra(getString(R.string.JOURNEY_DATE), journeyDate)
        intent.putExtra(getString(R.string.TRANSACTION), cancelledList.get(position))
        intent.putExtra(getString(R.string.PNR_NUMBER), pnrNumber)
        startActivity(intent)
    }


}
