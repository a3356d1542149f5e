/*
 * Binds a list of StageDetail stops into rows of the child_boarding layout, each showing a time, a
 * name and an address. RecyclerView calls onCreateViewHolder to inflate a row and cache its views
 * in ViewHolder. It then calls onBindViewHolder to fill that row from the list entry at its
 * position, and every bind reads the list given to the constructor.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.service_details.StageDetail
import com.pelvemex.mba.tsoperator.util.extentions.gone
import com.pelvemex.mba.tsoperator.util.extentions.visible

class BoardingAndDroppingAdapter(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private var boardingDroppingList: MutableList<StageDetail>
) :
    RecyclerView.Adapter<BoardingAndDroppingAdapter.ViewHolder>() {

    private var TAG = BoardingAndDroppingAdapter::class.java.simpleName

    /**
     * Looks up the row's views once, when the row is created, so each rebind only sets text and
     * visibility.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val viewLine = view.findViewById<View>(R.id.viewLine)
        val tvTime = view.findViewById<TextView>(R.id.tvTime)
        val tvName = view.findViewById<TextView>(R.id.tvName)
        val tvAddress = view.findViewById<TextView>(R.id.tvAddress)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : BoardingAndDroppingAdapter.ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.child_boarding, parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return boardingDroppingList.size
    }

    override fun onBindViewHolder(
        holder: BoardingAndDroppingAdapter.ViewHolder,
        position: Int
    ) {
        val partialStageItem = boardingDroppingList[position]

        // The connecting line is hidden only on the final row and shown on every other row. The
        // else branch is needed because a recycled holder may have had its line hidden earlier.
        // With 3 stops, only position 2 hides it.
        if((boardingDroppingList.size -1) == position){
            holder.viewLine.gone()
        }else{
            holder.viewLine.visible()
        }
        // A null time, name or address shows the empty string resource, so a recycled row never
        // keeps its previous text.
        holder.tvTime.text = partialStageItem.time ?: context.getString(R.string.empty)
        holder.tvName.text = partialStageItem.name ?: context.getString(R.string.empty)
        holder.tvAddress.text = partialStageItem.address ?: context.getString(R.string.empty)

    }
}
