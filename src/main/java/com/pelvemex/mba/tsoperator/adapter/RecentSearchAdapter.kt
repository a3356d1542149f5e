/*
 * Shows recent searches as rows with "origin - destination", a date and a Book Now button. The
 * date is built from searchTime: only the text before the first space is kept, its format is
 * detected by getServerDateFormat, and it is rewritten by inputFormatToEDMY. Button colors are
 * read from stored preferences on every bind. A Book Now tap tags the button with TAG and passes
 * it and the bound position to the listener.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.recent_search.RecentSearch
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode
import com.pelvemex.mba.tsoperator.util.common.getServerDateFormat
import com.pelvemex.mba.tsoperator.util.common.inputFormatToEDMY

class RecentSearchAdapter(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private var recentSearchList: List<RecentSearch?>
) : RecyclerView.Adapter<RecentSearchAdapter.ViewHolder>() {

    companion object {
        /**
         * The class simple name serves both as the log tag and as the tag that marks Book Now
         * clicks.
         */
        var TAG: String = RecentSearchAdapter::class.java.simpleName
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvOriginDest: TextView = view.findViewById(R.id.tvOriginDest)
        val tvDate: TextView = view.findViewById(R.id.tvDate)
        val tvBookNow: TextView = view.findViewById(R.id.tvBookNow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.child_recent_search_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return recentSearchList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        recentSearchList[position].also { item ->
            holder.tvOriginDest.text =
                "${
                    item?.originName ?: context.getString(R.string.empty)
                } - ${item?.destName ?: context.getString(R.string.empty)}"
            // If searchTime is null or parsing throws, tvDate stays cleared rather than keeping the
            // text the recycled view already had.
            holder.tvDate.text = context.getString(R.string.empty)
            try {
                item?.searchTime?.let {
                    // Trimming first keeps leading spaces from making split[0] an empty token.
                    val split = it.trim().split(" ")
                    val inputFormat = getServerDateFormat(split[0])
                    holder.tvDate.text = inputFormatToEDMY(split[0], inputFormat)
                }

            } catch (e: Exception) {
                Log.d(TAG, "exceptionMessage ${e.message}")
            }

            ModelPreferencesManager.getAppColorResponse()?.let {
                changeColorCode(
                    it.iconsAndButtonsColor, holder.tvBookNow,
                    0, it.iconsAndButtonsColor
                )
            }

            // The listener is set again on each bind, so a recycled button reports the position
            // captured in this bind.
            holder.tvBookNow.setOnClickListener {
                // The tag marks the click as coming from this adapter, unlike the APPLY_OFFER tag
                // that PromotionalCouponAdapterNew puts on its row.
                holder.tvBookNow.tag = TAG
                onItemClickListener.onClick(holder.tvBookNow, position)
            }
        }
    }
}
