/*
 * Lists the passengers of a booked ticket, one row per PassengerDetail, showing name, seat and the
 * ticket number. onCreateViewHolder inflates a row, the ViewHolder caches its TextViews, and
 * onBindViewHolder fills them from the list entry at that position.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.ticket_details.PassengerDetail

/**
 * ticketNumber is a single value for the whole ticket, so every row shows the same PNR text;
 * reassigning it changes a row only when that row is rebound.
 */
class PassengersBookingAdapter(private val context: Context, private val onItemClickListener: OnItemClickListener, private var passengerList : List<PassengerDetail> , var ticketNumber : String ) : RecyclerView.Adapter<PassengersBookingAdapter.ViewHolder>()  {
    private var TAG = "PassengersBookingAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.child_passengers_booking,
            parent,
            false
        )

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return passengerList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val passengerDetail = passengerList[position]

        holder.tvPassengerName.setText(passengerDetail.name.toString())
        // The seat is prefixed with a label, so a seatNumber of 12 is shown as Seat 12.
        holder.tvSeatNo.setText("Seat "+passengerDetail.seatNumber)
        holder.tvPnr.setText(ticketNumber)


    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvPassengerName: TextView = view.findViewById(R.id.tvPassengerName)
        val tvSeatNo: TextView = view.findViewById(R.id.tvSeatNo)
        val tvPnr: TextView = view.findViewById(R.id.tvPnr)

    }
}
