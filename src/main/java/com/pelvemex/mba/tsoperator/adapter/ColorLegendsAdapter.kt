/*
 * Shows the seat colour legend: each row pairs a label with a swatch whose background colour is
 * parsed from the legend's value. Rows are bound straight from the list given at construction.
 * Labels that mention social-distancing blocked seats get an X drawn in their swatch.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.pojo.color_legends.ColorLegends

class ColorLegendsAdapter(
    private val context: Context,
    private var colorLegendList: List<ColorLegends>
) :
    RecyclerView.Adapter<ColorLegendsAdapter.ViewHolder>() {
    private var TAG = "ColorLegendsAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.child_legend_colors, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val colorLegend = colorLegendList[position]

        holder.apply {
            // A null key or null value skips that update, keeping whatever text or colour the view
            // already holds.
            if (colorLegend.key != null) {
                tvSeatType.text = colorLegend.key
            }
            if (colorLegend.value != null) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse,
                // such as one without the leading #.
                tvSeatColor.setBackgroundColor(Color.parseColor(colorLegend.value))
            }

            // This is a case-sensitive substring test on the key, and a null key counts as no
            // match. The else branch clears the X so that recycled swatches do not keep it.
            if (colorLegend.key?.contains("Blocked seat for social distancing") == true){
                tvSeatColor.setText("X")
            }else{
                tvSeatColor.setText("")
            }
        }
    }

    override fun getItemCount(): Int {
        return colorLegendList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSeatColor: TextView
        val tvSeatType: TextView

        init {
            tvSeatColor = itemView.findViewById(R.id.tvSeatColor)
            tvSeatType = itemView.findViewById(R.id.tvSeatType)
        }
    }
}
