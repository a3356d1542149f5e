/*
 * Shows a list of bus types in a RecyclerView and highlights one of them as selected. The selected
 * index starts from the constructor's selectedPositionBusType, is kept in lastSelectedPosition,
 * and changes only when a row is tapped. A tap redraws every row so that only the tapped one gets
 * the yellow background. It then reports the row's layout and index to the OnItemClickListener.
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
import com.pelvemex.mba.tsoperator.pojo.bus_type.BusType

class BusTypeAdapterSingleSelection(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private var busTypeList: List<BusType>,
    var selectedPositionBusType: Int
) : RecyclerView.Adapter<BusTypeAdapterSingleSelection.ViewHolder>() {
    private var TAG = "BusTypeAdapterSingleSelection"
    /**
     * Copied once at construction, so later writes to selectedPositionBusType do not move the
     * highlight, because binding reads only this field.
     */
    private var lastSelectedPosition = selectedPositionBusType

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        var view = LayoutInflater.from(context)
            .inflate(R.layout.layout_filter, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return busTypeList.size
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val busTypeModel = busTypeList[position]

        holder.apply {
            tvTime.text = "${busTypeModel.busType}"
            busTypeModel.icon?.let { imgIcon.setImageResource(it) }
            // Every row is repainted on bind, so a recycled view that was yellow turns white
            // again; with lastSelectedPosition 2, only the row at position 2 is yellow.
            if (lastSelectedPosition == position) {
                layoutFilter.setBackgroundColor(Color.parseColor("#ffdd21"))
            } else {
                layoutFilter.setBackgroundColor(Color.parseColor("#ffffff"))
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTime: TextView
        val imgIcon: ImageView
        val layoutFilter: LinearLayout

        init {
            tvTime = itemView.findViewById(R.id.tvTime)
            imgIcon = itemView.findViewById(R.id.img_icon)
            layoutFilter = itemView.findViewById(R.id.layout_filter)

            layoutFilter.setOnClickListener {
                // The tag is set before the listener runs, so the view passed to onClick already
                // carries the BUS_TYPE string.
                layoutFilter.tag = context.getString(R.string.BUS_TYPE)
                lastSelectedPosition = adapterPosition
                // Rebinds all rows, which clears the old highlight and paints the new one before
                // the listener is told.
                notifyDataSetChanged()
                onItemClickListener.onClick(layoutFilter, lastSelectedPosition)
            }
        }
    }
}
