/*
 * Renders FilterBy entries as tappable chips with a time label and an optional icon, using the
 * same layout and logic as FilterByAdapter, and passes each tap to an OnItemClickListener.
 * Selection is stored in each FilterBy's isSelected field rather than in the adapter. A tap flips
 * that field and repaints its row directly, and binding repaints from it. Selected colours come
 * from AppColorCodes loaded at construction, and unselected ones from fixed hex values.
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

class FilterByDepartureAdapter(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private val filterType: String,
    private var filterList: MutableList<FilterBy>
) :
    RecyclerView.Adapter<FilterByDepartureAdapter.ViewHolder>() {

    private var TAG = FilterByDepartureAdapter::class.java.simpleName
    private var colorCodes: AppColorCodes = AppColorCodes()

    /**
     * If ModelPreferencesManager holds no colour response, the default AppColorCodes from the
     * field initializer stays in use.
     */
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

        // The click listener is replaced on every bind, so it always acts on the FilterBy most
        // recently bound to this holder.
        holder.layoutFilter.setOnClickListener {
            // filterType travels in the tag of tvTime, which is the view handed to onClick below,
            // so the receiver can tell which filter list was tapped.
            holder.tvTime.tag = filterType
            // isSelected must be non-null here and at the later checks, and toggling it changes
            // the item inside the list the caller passed in.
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
            // Called only after the new state is painted, with the bind-time position, so the
            // listener can read filterList[position].isSelected and get the toggled value.
            onItemClickListener.onClick(holder.tvTime, position)
        }

        // Binding must apply both colour states because views are reused; without the else branch,
        // an unselected item could keep a previous row's selected colours.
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
