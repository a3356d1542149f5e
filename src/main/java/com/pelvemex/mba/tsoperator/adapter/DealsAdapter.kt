/*
 * Shows a list of HTML-formatted strings, one per row of the child_deals layout.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R

class DealsAdapter(private val context: Context, private var descriptionList: List<String>) :
    RecyclerView.Adapter<DealsAdapter.ViewHolder>() {
    private var TAG: String = "DealsAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.child_deals, parent, false))
    }

    override fun getItemCount(): Int {
        return descriptionList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // fromHtml parses the markup, and toString() then drops the styling. The row gets plain
        // text with tags removed and entities decoded, so "<b>10%</b> off" shows as "10% off"
        // without bold. Compact mode separates block elements with single line breaks.
        holder.tvDescription.text = HtmlCompat.fromHtml(
            descriptionList[position],
            HtmlCompat.FROM_HTML_MODE_COMPACT
        ).toString()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvDescription: TextView = view.findViewById(R.id.tvDescription)
    }
}
