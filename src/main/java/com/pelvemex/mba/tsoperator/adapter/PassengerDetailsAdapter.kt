/*
 * Shows the passengers picked for seats as read-only cards, one per Seats entry. Each card has
 * name, age, sex and seat lines, built as a localized label, " - ", then the value. The first
 * entry is labelled the primary passenger and all later ones co-passengers, so the caller's list
 * order decides which passenger counts as primary.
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
import com.pelvemex.mba.tsoperator.pojo.seats.Seats

class PassengerDetailsAdapter(private val context: Context,
                              private val onItemClickListener: OnItemClickListener,private var passengerList: List<Seats>):
    RecyclerView.Adapter<PassengerDetailsAdapter.ViewHolder>() {

    private var TAG: String =PassengerDetailsAdapter::class.java.simpleName

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.child_passengers, parent, false)
        return ViewHolder(view)
    }

    // total number of rows
    override fun getItemCount(): Int {
        return passengerList.size
    }

    // binds the data to the TextViews in each row
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val passengerModel = passengerList[position]

        // Plain string concatenation: a seat number of 12 gives the seat label, " - ", then "12",
        // and a null field shows as the text "null".
        holder.tvPassengerName.text = context.getString(R.string.name) + " - "+passengerModel.name
        holder.tvPassengerAge.text = context.getString(R.string.age) + " - "+passengerModel.age
        holder.tvPassengerGender.text = context.getString(R.string.title) + " - "+passengerModel.sex
        holder.tvPassengerSeat.text = context.getString(R.string.seat) + " - "+passengerModel.seatNumber

        // Only index 0 gets the primary label; an empty list binds no rows, so no primary label is
        // shown.
        if (position == 0) {
            holder.tvPassengerNumber.text = context.resources.getString(R.string.primaryPassenger)
        } else {
            holder.tvPassengerNumber.text = context.resources.getString(R.string.coPassenger)
        }
    }

    // stores and recycles views as they are scrolled off screen
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvPassengerName: TextView = view.findViewById(R.id.tvPassengerName)
        val tvPassengerAge: TextView = view.findViewById(R.id.tvPassengerAge)
        val tvPassengerGender: TextView = view.findViewById(R.id.tvPassengerGender)
        val tvPassengerSeat: TextView = view.findViewById(R.id.tvPassengerSeat)
        val tvPassengerNumber: TextView = view.findViewById(R.id.tvPassengerNumber)
    }
}
