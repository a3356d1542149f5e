/*
 * Shows a filterable list of StageDetail stops as single text rows and reports taps back through
 * OnItemClickListener. Each row is built from the stop's name, city and time. filterList swaps in
 * a new list and redraws, so a position passed to the listener indexes the list currently shown,
 * not the original one.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.service_details.StageDetail

class BoardingDroppingAdapter(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private var cityList: List<StageDetail>
) :
    RecyclerView.Adapter<BoardingDroppingAdapter.ViewHolder>() {

    private var TAG = BoardingDroppingAdapter::class.java.simpleName

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCity = view.findViewById<TextView>(R.id.tvCity)
        val layoutCitySelection = view.findViewById<LinearLayout>(R.id.layout_city_selection)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : BoardingDroppingAdapter.ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.child_city_selection, parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return cityList.size
    }

    override fun onBindViewHolder(
        holder: BoardingDroppingAdapter.ViewHolder,
        position: Int
    ) {
        val partialStageItem = cityList[position]

        // Formats the row as name, comma, city, dash and time: name "Stop A", city "Town B" and
        // time "08:30" give "Stop A,Town B - 08:30".
        holder.tvCity.text =
            partialStageItem.name + "," + partialStageItem.city + " - " + partialStageItem.time
        holder.tvCity.gravity = Gravity.LEFT
        // The lambda captures the position at bind time, so the caller must resolve it against the
        // list it last passed to filterList.
        holder.layoutCitySelection.setOnClickListener {
            onItemClickListener.onClick(
                holder.layoutCitySelection,
                position
            )
        }
    }

    /**
     * Keeps the given list itself and rebinds every row, since no per-item change is reported.
     */
    fun filterList(filteredNames: List<StageDetail>) {
        this.cityList = filteredNames
        notifyDataSetChanged()
    }

}
