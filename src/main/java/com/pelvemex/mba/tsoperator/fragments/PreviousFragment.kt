/*
 * Lists the past bookings handed in at construction, or shows a no-booking message when the list
 * is empty, and sends a tap on a row either to the booking details screen or to the service rating
 * screen. The list is stored in the fragment arguments and read back in onCreateView.
 * BookingAdapter receives that same list with this fragment as its click listener, so the
 * positions passed to onClick index it. The adapter is given the tag "PreviousFragment", and the
 * layout reuses the rvFutureBooking and tvNoBookingFound ids.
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
import com.pelvemex.mba.tsoperator.activity.RateServiceActivity
import com.pelvemex.mba.tsoperator.adapter.BookingAdapter
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.booking.Transaction
import com.pelvemex.mba.tsoperator.util.common.getDateEDMY
import com.pelvemex.mba.tsoperator.util.common.updateFirebase
import com.pelvemex.mba.tsoperator.util.extentions.gone
import com.pelvemex.mba.tsoperator.util.extentions.visible

class PreviousFragment(var previousList: List<Transaction>) : Fragment(), OnItemClickListener {

    // The system recreates a fragment through a no-argument constructor and hands it back its
    // arguments, so the list is kept there.
    constructor() : this(emptyList())
    init { arguments = Bundle().apply { putSerializable("previousList", ArrayList(previousList)) } }

    companion object{
        var TAG:String = PreviousFragment::class.java.simpleName
    }

    private lateinit var layoutManagerBooking: RecyclerView.LayoutManager
    private lateinit var bookingAdapter: BookingAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This is read before inflation; the field is replaced by the copy in the arguments, and
        // the cast is unchecked.
        previousList = requireArguments().getSerializable("previousList") as List<Transaction>
        val root = inflater.inflate(R.layout.fragment_previous, container, false)
        updateFirebase(
            "mybookings",
            "previousBookings", context?.applicationContext!!)
        // With an empty list the RecyclerView is hidden, the NO_BOOKING_FOUND text is shown, and
        // no adapter is built.
        if (previousList.isNotEmpty()) {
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
        bookingAdapter = BookingAdapter(TAG,context!!.applicationContext ,this,previousList)
        root.findViewById<RecyclerView>(R.id.rvFutureBooking).adapter = bookingAdapter
        
    }

    override fun onClick(view: View, position: Int) {

        // This is read before the branch, so a booking without a PNR number throws a
        // NullPointerException whichever screen was asked for.
        val pnrNumber = previousList[position].pnrNumber!!

        // A view tagged as booking details opens the details screen, anything else opens the rating screen
        if (view.tag != null && view.tag == getString(R.string.bookingDetails)) {
            val originDestinationName =
                previousList[position].originName + " - " + previousList[position].destinationName
            val travelDate = previousList[position].travelDate
            // A missing travelDate becomes the text "null".
            val journeyDate = travelDate?.let { getDateEDMY(it) }.toString()
            Log.d(TAG, "journeyDate===> $journeyDate")
            updateFirebase("mybookings", "myBookingsDetails", context?.applicationContext!!)
            val intent = Intent(activity, BookingDetailsActivity::class.java)
            // BOOKING_TYPE is added only when feedback is not yet submitted: false puts
            // "PreviousFragment" in the intent, true leaves the extra out, and a null flag throws.
            if (!previousList[position].isFeedbackSubmitted!!)
                intent.putExtra(getString(R.string.BOOKING_TYPE), TAG)
            intent.putExtra(getString(R.string.BOARDING_DESTINATION), originDestinationName)
            intent.putExtra(getString(R.string.JOURNEY_DATE), journeyDate)
            intent.putExtra(getString(R.string.TRANSACTION), previousList[position])
            intent.putExtra(getString(R.string.PNR_NUMBER), pnrNumber)
            startActivity(intent)
        } else {
            // Any other view, including one with no tag, opens the rating screen with the PNR
            // number as its only extra.
            val intent = Intent(activity, RateServiceActivity::class.java)
            intent.putExtra(getString(R.string.PNR_NUMBER), pnrNumber)
            startActivity(intent)

        }


    }

}
