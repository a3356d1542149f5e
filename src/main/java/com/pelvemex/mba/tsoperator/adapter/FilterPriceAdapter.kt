/*
 * Shows price options as a single-choice list in which only the row at lastSelectedPosition is
 * highlighted. A tap stores the tapped row's position, rebinds the whole list so the old highlight
 * clears, and then tells the OnItemClickListener. Prices other than ALL are shown as whole numbers
 * after AppData.currencyType.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.app_data.AppData
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.filter_price.FilterPriceModel

class FilterPriceAdapter(
    context: Context,
    onItemClickListener: OnItemClickListener,
    filterPriceList: MutableList<FilterPriceModel>
) : RecyclerView.Adapter<FilterPriceAdapter.ViewHolder>() {

    private val context: Context = context
    private val onItemClickListener: OnItemClickListener = onItemClickListener
    private var filterPriceList: MutableList<FilterPriceModel> = filterPriceList
    private var TAG: String = FilterPriceAdapter::class.java.simpleName
    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    private var lastSelectedPosition = 0

    // Inflate the layout for each item in the RecyclerView
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.child_filter_price, parent, false)
        return ViewHolder(view)
    }

    // Return the size of filterPriceList
    override fun getItemCount(): Int {
        return filterPriceList.size
    }

    // Bind data to each item in the RecyclerView
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = filterPriceList[position]

        // Format the price
        if (model.price == "ALL") {
            holder.tvFilterPrice.text = model.price
        } else {
            // A non-ALL price is parsed as a Double and truncated to Int, so "149.99" shows as
            // "149" after the currency and a space; a null or non-numeric price throws here.
            holder.tvFilterPrice.text =
                AppData.currencyType + " " + model.price!!.toDouble().toInt()
        }

        // Change background and text color if the item is selected
        if (lastSelectedPosition == position) {
            // Only the row equal to lastSelectedPosition gets these colours; every other bind
            // restores the rounded-shape background and shadow text colour, which clears reused
            // views.
            holder.layoutFilter.setBackgroundColor(Color.parseColor("#4a4a4a"))
            holder.tvFilterPrice.setTextColor(context.resources.getColor(R.color.colorWhite))
        } else {
            holder.layoutFilter.setBackground(context.resources.getDrawable(R.drawable.layout_rounded_shape_without_corner))
            holder.tvFilterPrice.setTextColor(context.resources.getColor(R.color.colorBlackShadow))
        }
    }

    // Inner ViewHolder class to hold the item view
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvFilterPrice: TextView = view.findViewById(R.id.tvFilterPrice)
        val layoutFilter: LinearLayout = view.findViewById(R.id.layoutFilter)

        init {
            // Set once per holder; being an inner class gives it the adapter's state, and
            // adapterPosition is read at click time rather than captured at bind.
            layoutFilter.setOnClickListener {
                lastSelectedPosition = adapterPosition
                // Rebinding every row is how the previously highlighted row returns to the
                // unselected look.
                notifyDataSetChanged()
                onItemClickListener.onClick(layoutFilter, lastSelectedPosition)
            }
        }
    }
}
