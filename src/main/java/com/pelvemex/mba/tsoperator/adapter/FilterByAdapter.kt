/*
 * Shows a list of FilterBy entries as tappable chips, each with a time label and an optional icon,
 * and reports every tap to an OnItemClickListener. The selected flag lives on each FilterBy item,
 * not in the adapter. A tap flips that flag and repaints the row at once. onBindViewHolder paints
 * from the same flag whenever a recycled row is rebound. Selected colours come from AppColorCodes
 * read once from ModelPreferencesManager at construction, and unselected rows use fixed hex
 * colours.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.angular_meta.AppColorCodes
import com.pelvemex.mba.tsoperator.pojo.filter_by.FilterBy
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode

class FilterByAdapter(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private val filterType: String,
    private var filterList: MutableList<FilterBy>
) :
    RecyclerView.Adapter<FilterByAdapter.ViewHolder>() {

    private var TAG = FilterByAdapter::class.java.simpleName
    /**
     * Starts as a default AppColorCodes and is replaced in init only when a saved colour response
     * exists, so both selected-state colours are read from here.
     */
    private var colorCodes: AppColorCodes = AppColorCodes()

    init {
        if (ModelPreferencesManager.getAppColorResponse() != null) {
            colorCodes = ModelPreferencesManager.getAppColorResponse()!!
        }
    }

    // Inflate the layout for each item in the RecyclerView
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_filter, parent, false)
        return ViewHolder(view)
    }

    // Return the size of filterList
    override fun getItemCount(): Int {
        return filterList.size
    }

    // Bind data to each item in the RecyclerView
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filterBy: FilterBy = filterList[position]
        holder.tvTime.text = filterBy.time.toString()
        filterBy.icon?.let { holder.imgIcon.setImageResource(it) }

        holder.layoutFilter.setOnClickListener {
            // The tag carries filterType to the listener through the clicked view, letting one
            // listener tell this list apart from other filter lists.
            holder.tvTime.tag = filterType
            // Flips the item's own flag, so the choice survives recycling, and any number of rows
            // can be on together because no other item is cleared; a null isSelected throws here.
            filterBy.isSelected = !filterBy.isSelected!!

            if (filterBy.isSelected!!) {
                colorCodes?.let { codes ->
                    changeColorCode(
                        codes.iconsAndButtonsColor,
                        holder.layoutFilter,
                        4,
                        this.colorCodes.textTitleColor
                    )
                    changeColorCode(
                        this.colorCodes.textTitleColor,
                        holder.tvTime,
                        0,
                        this.colorCodes.textTitleColor
                    )
                }
            } else {
                holder.layoutFilter.setBackgroundColor(Color.parseColor("#ffffff"))
                holder.tvTime.setTextColor(Color.parseColor("#747f8d"))
            }
            // Runs after the flip and repaint, so the listener sees the new isSelected value;
            // position is the index this row was bound with.
            onItemClickListener.onClick(holder.tvTime, position)
        }

        // Repeats the click branch's painting so that a reused view, which may still show another
        // item's colours, is reset to this item's state on every bind.
        if (filterBy.isSelected!!) {
            colorCodes?.let { codes ->
                changeColorCode(
                    codes.iconsAndButtonsColor,
                    holder.layoutFilter,
                    4,
                    this.colorCodes.textTitleColor
                )
                changeColorCode(
                    this.colorCodes.textTitleColor,
                    holder.tvTime,
                    0,
                    this.colorCodes.textTitleColor
                )
            }
        } else {
            holder.layoutFilter.setBackgroundColor(Color.parseColor("#ffffff"))
            holder.tvTime.setTextColor(Color.parseColor("#747f8d"))
        }
    }

    // ViewHolder class to hold the item view
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val imgIcon: ImageView = view.findViewById(R.id.img_icon)
        val layoutFilter: LinearLayout = view.findViewById(R.id.layout_filter)
    }
}
