/*
 * Lists rating questions, each with a RatingBar. Every rating change is passed to
 * onRatingBarChangeListener along with the holder's layout position, so the caller keeps the
 * values. Binding fills in each question and its stored rating. Null items still get a row,
 * showing empty text and zero stars.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.listener.OnRatingBarChangeListener
import com.pelvemex.mba.tsoperator.pojo.rate_service.RateService

class RateServiceAdapter(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private val onRatingBarChangeListener: OnRatingBarChangeListener,
    private var rateList: List<RateService?>
) : RecyclerView.Adapter<RateServiceAdapter.ViewHolder>() {

    companion object {
        var TAG: String = RateServiceAdapter::class.java.simpleName
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvQuestion: TextView = view.findViewById(R.id.tvQuestion)
        val ratingBar: RatingBar = view.findViewById(R.id.ratingBar)

        init {
            // fromUser is ignored, so changes made by code are reported too, including the rating
            // assignment in onBindViewHolder.
            ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                onRatingBarChangeListener.onRatingBarChange(layoutPosition, rating)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.child_rate_service,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return rateList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        rateList[position].also { item ->
            holder.tvQuestion.text = item?.question ?: context.getString(R.string.empty)
            // The rating is converted to Float; if the item or its rating is null, the bar shows 0
            // stars.
            holder.ratingBar.rating = item?.rating?.toFloat() ?: 0.0f
        }
    }
}
