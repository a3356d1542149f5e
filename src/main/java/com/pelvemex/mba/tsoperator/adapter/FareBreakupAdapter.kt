/*
 * Shows fare breakup entries as title and value text pairs, one row per FareBreakup. Only the
 * value in the final row is bold. The click listener is kept by the adapter but no handler is set.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.fare_breakup.FareBreakup

class FareBreakupAdapter(private val context: Context, private val onItemClickListener: OnItemClickListener, private var  fareBreakupList: List<FareBreakup>) : RecyclerView.Adapter<FareBreakupAdapter.ViewHolder>(){

    private var TAG: String = FareBreakupAdapter::class.java.simpleName
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FareBreakupAdapter.ViewHolder {
        // Inflating with attachToRoot false leaves adding the view to RecyclerView.
        val itemView = LayoutInflater.from(context).inflate(R.layout.child_fare_breakup, parent, false)
              return ViewHolder(itemView)

    }

    override fun getItemCount(): Int {
        return fareBreakupList.size
    }

    override fun onBindViewHolder(holder: FareBreakupAdapter.ViewHolder, position: Int) {

        // Title and value are shown exactly as the entry holds them.
        val fareBreakupData = fareBreakupList[position]
        holder.tv_title.text = fareBreakupData.title
        holder.tv_value.text = fareBreakupData.value
        // Only the final entry is bolded; in a three-entry list that is position 2. Other rows are
        // set back to normal, as a recycled view may have been the final entry.
        if(position == fareBreakupList.size - 1){
            holder.tv_value.setTypeface(null,Typeface.BOLD)
        } else {
            holder.tv_value.setTypeface(null,Typeface.NORMAL)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertion throws when the holder is created if the layout lacks either id.
         */
        val tv_title = view.findViewById<TextView>(R.id.tv_title)!!
        val tv_value = view.findViewById<TextView>(R.id.tv_value)!!
    }

}
