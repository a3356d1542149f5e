/*
 * Lists city names in a RecyclerView and reports a tap on a row to the OnItemClickListener with
 * that row's position. filterList swaps the backing list and redraws everything. Positions passed
 * to the listener therefore index into the list most recently given, not the first one.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.destination_pair.CityModel

class CityAdapter(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private var cityList: List<CityModel>
) : RecyclerView.Adapter<CityAdapter.ViewHolder>() {
    private var TAG = "CityAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(context)
            .inflate(R.layout.child_city_selection, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return cityList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var cityModel = cityList[position]

        holder.apply {
            // getting destination names
            tvCity.text = "${cityModel.name}"

            // The listener is reattached on every bind and captures this bind's position. After
            // filterList, the caller has to look up the city in the filtered list, not the full
            // one.
            layoutCitySelection.setOnClickListener {
                onItemClickListener.onClick(layoutCitySelection, position)
            }
        }
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds all rows; an empty list
     * shows no rows.
     */
    fun filterList(filteredNames: List<CityModel>) {
        cityList = filteredNames
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCity: TextView
        val layoutCitySelection: LinearLayout

        init {
            tvCity = itemView.findViewById(R.id.tvCity)
            layoutCitySelection = itemView.findViewById(R.id.layout_city_selection)
        }
    }
}
