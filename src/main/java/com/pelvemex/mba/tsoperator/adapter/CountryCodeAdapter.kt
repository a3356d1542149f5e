/*
 * Shows countries in a filterable list. countries is the full list and is never altered. shown is
 * the subset on screen. Each filter run starts again from countries, so typing more letters does
 * not narrow an already-narrowed result. Both binding and clicks read shown, so every position
 * refers to the visible rows.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.DialogAnyClickListener
import com.pelvemex.mba.tsoperator.pojo.Countries

/** Country picker rows (name and dial code); the filter matches either, ignoring case. A tap reports type 0 with the "+code". */
class CountryCodeAdapter(
    private val context: Context,
    private val listener: DialogAnyClickListener,
    private val countries: List<Countries>
) : RecyclerView.Adapter<CountryCodeAdapter.ViewHolder>(), Filterable {

    /**
     * Starts as the full list; only publishResults replaces it.
     */
    private var shown: List<Countries> = countries

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCountryName: TextView = view.findViewById(R.id.tvCountryName)
        val tvDialCode: TextView = view.findViewById(R.id.tvDialCode)

        init {
            // adapterPosition is read when the tap happens, so the index matches shown after a
            // filter change rebinds the row.
            view.setOnClickListener { listener.onAnyClickListener(0, dialCode(shown[adapterPosition]), adapterPosition) }
        }
    }

    /**
     * Adds "+" only when it is missing: "91" and "+91" both become "+91", and a null code becomes
     * "+".
     */
    private fun dialCode(country: Countries) = country.dial_code.orEmpty().let { if (it.startsWith("+")) it else "+$it" }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.child_country_code, parent, false))

    override fun getItemCount() = shown.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvCountryName.text = shown[position].name
        holder.tvDialCode.text = dialCode(shown[position])
    }

    override fun getFilter(): Filter = countryFilter

    private val countryFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) = FilterResults().apply {
            // A null or blank constraint becomes "", and contains("") is true for any string, so
            // clearing the search brings back the full list.
            val text = constraint?.trim()?.toString().orEmpty()
            // performFiltering runs off the main thread. It only reads countries and returns a new
            // list, leaving shown for publishResults to change on the UI thread.
            values = countries.filter {
                it.name.orEmpty().contains(text, true) || it.dial_code.orEmpty().contains(text, true)
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            shown = results.values as List<Countries>
            notifyDataSetChanged()
        }
    }
}
