/*
 * Shows one row per amenities entry. Each row has the class name as its title and the class's
 * amenities in a nested list. When the entry has other amenities, a second nested list appears
 * under an underlined label. Each bind builds new BusAmenitiesAdapter instances for the row's
 * nested lists, so a recycled holder never keeps the lists of the row it showed before.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.pojo.amenities.AmenitiesResultData
import com.pelvemex.mba.tsoperator.util.extentions.gone
import com.pelvemex.mba.tsoperator.util.extentions.visible

/**
 * The list is held by reference. The item count and every bind read it directly, so changes to it
 * show only after the owner notifies the adapter.
 */
class NewAmenitiesAdapter(
    private val context: Context,
    private var busAmenitiesList: ArrayList<AmenitiesResultData>
) :
    RecyclerView.Adapter<NewAmenitiesAdapter.ViewHolder>() {

    private var TAG = "NewAmenitiesAdapter"
    class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTV: TextView = itemView.findViewById(R.id.titleTV)
        val otherAmenitiesTV: TextView = itemView.findViewById(R.id.otherAmenitiesTV)
        val detailsRV: RecyclerView = itemView.findViewById(R.id.detailsRV)
        val otherAmenitiesRV: RecyclerView = itemView.findViewById(R.id.otherAmenitiesRV)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.adapter_new_amenities, parent, false)
        return ViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return busAmenitiesList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val busAmenitiesData = busAmenitiesList[position]

        //set title
        holder.titleTV.text = busAmenitiesData.className

        //set details
        val busAmenitiesAdapter = BusAmenitiesAdapter(context, busAmenitiesData.amenities,true)
        holder.detailsRV.adapter = busAmenitiesAdapter

        //other amenities
        if (busAmenitiesData.otherAmenities.size>0) {
            holder.otherAmenitiesTV.visible()
            val otherAmenitiesAdapter = BusAmenitiesAdapter(context,busAmenitiesData.otherAmenities,true)
            holder.otherAmenitiesRV.adapter = otherAmenitiesAdapter
            // The span runs from 0 to the full length, so the whole label text is underlined.
            val content = SpannableString(context.getString(R.string.other_amenities))
            content.setSpan(UnderlineSpan(), 0, content.length, 0)
            holder.otherAmenitiesTV.text = content
        } else {
            // gone() takes the label out of the layout, so a row with no other amenities leaves no
            // gap for it; a reused holder drops the list of the row it showed before.
            holder.otherAmenitiesTV.gone()
            holder.otherAmenitiesRV.adapter = null
        }
    }

}
