/*
 * Inflates child_bus_amenity for each row and writes the string at that position into tvAmenity.
 * The row count is the list size, so an empty list shows no rows.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvemex.mba.tsoperator.R

/** Amenity names, one a row. NewAmenitiesAdapter always passes true for the third argument. */
class BusAmenitiesAdapter(private val context: Context, private val list: List<String>, isNew: Boolean) :
    RecyclerView.Adapter<BusAmenitiesAdapter.ViewHolder>() {

    /**
     * Finds the TextView once per holder, so binding a recycled row does no new view lookup.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvAmenity: TextView = view.findViewById(R.id.tvAmenity)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
     * layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.child_bus_amenity, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvAmenity.text = list[position]
    }
}
