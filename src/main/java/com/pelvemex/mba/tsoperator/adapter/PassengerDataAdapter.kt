/*
 * Lists a ticket's passengers with a serial number, title, name, seat, status and a checkbox that
 * mirrors each PassengerDetail's isCancelled flag. A checkbox tap does not write back to the
 * model. It only passes the checkbox and the row's position to the listener, which owns any change
 * and any refresh of the list.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.ticket_details.PassengerDetail

class PassengerDataAdapter(private val context: Context,
                           private val onItemClickListener: OnItemClickListener,private var passengerDataList: List<PassengerDetail>):
    RecyclerView.Adapter<PassengerDataAdapter.ViewHolder>() {

    private var TAG: String =PassengerDataAdapter::class.java.simpleName

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_passenger_data_list, parent, false)
        return ViewHolder(view)
    }

    // total number of rows
    override fun getItemCount(): Int {
        return passengerDataList.size
    }

    // binds the data to the views in each row
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val passengerDetail = passengerDataList[position]

        // Serial numbers are one-based, so position 0 shows "1".
        holder.sno.text = (position + 1).toString()
        holder.title.text = passengerDetail.title
        holder.name.text = passengerDetail.name
        holder.seat.text = passengerDetail.seatNumber
        holder.status.text = passengerDetail.ticketStatus
        // Restored from the model on every bind so a recycled checkbox drops the tick a user left
        // on an earlier row.
        holder.checkbox.isChecked = passengerDetail.isCancelled

        // The lambda captures the position from this bind and is replaced at each bind, so a
        // recycled holder reports the row it currently shows.
        holder.checkbox.setOnClickListener {
            onItemClickListener.onClick(holder.checkbox,position)
        }
    }

    // stores and recycles views as they are scrolled off screen
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var checkbox: CheckBox = view.findViewById(R.id.cb_status)
        var sno: TextView = view.findViewById(R.id.text_sno)
        var title: TextView = view.findViewById(R.id.text_title)
        var name: TextView = view.findViewById(R.id.text_name)
        var seat: TextView = view.findViewById(R.id.text_seat)
        var status: TextView = view.findViewById(R.id.text_status)
    }
}
