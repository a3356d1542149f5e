/*
 * Displays passenger seats as rows in a RecyclerView, with each row showing one Seats entry's
 * name, age and seat number. RecyclerView asks getItemCount for the row count, and
 * onCreateViewHolder inflates a row layout. The ViewHolder looks up its three TextViews once, and
 * onBindViewHolder copies the entry at the given position into them. With the default empty list,
 * no rows are shown.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.pojo.seats.Seats

import java.util.ArrayList

class PassengerDetailsAdapterVoucherActivity(
    private val context: Context,
    private val passengerDetailsArrayList: ArrayList<Seats> = ArrayList()// setting the passenger list
) : RecyclerView.Adapter<PassengerDetailsAdapterVoucherActivity.ViewHolder>() {

    private var TAG = "PassengerDetailsAdapterVoucherActivity"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.passenger_details_layout_voucher_activity,
            parent,
            false
        )

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return passengerDetailsArrayList.size
    }

    /**
     * Called for each visible row and again whenever a holder is reused for another position, so
     * every field is overwritten here; position must be below getItemCount.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvPassengerName.text = passengerDetailsArrayList[position].name
        holder.tvPassengerAge.text = passengerDetailsArrayList[position].age
        holder.tvPassengerSeat.text = passengerDetailsArrayList[position].seatNumber
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvPassengerName: TextView = view.findViewById(R.id.tvPassengerFullName)
        val tvPassengerAge: TextView = view.findViewById(com.pelvemex.mba.hindusthantravels.R.id.tvPassengerAge)
        val tvPassengerSeat: TextView = view.findViewById(R.id.tvSeatNumber)

    }

}
