/*
 * Turns each cancellation policy into one line of text in a RecyclerView row. Binding reads the
 * policy at the given index and joins localized strings with its time limits and percentage. The
 * adapter has no selection or click handling, and its list is fixed at construction.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.pojo.cancellation_policies.CancellationPolicyModel

class CancellationPolicyAdapter(
    private val context: Context,
    private var cancellationPolicyList: List<CancellationPolicyModel>
) :
    RecyclerView.Adapter<CancellationPolicyAdapter.ViewHolder>() {
    private var TAG = "CancellationPolicyAdapter"

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        var view = LayoutInflater.from(context)
            .inflate(R.layout.child_cancellation_policy, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return cancellationPolicyList.size
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val cancellationPolicyModel = cancellationPolicyList[position]

        holder.apply {
            // Each null field falls back to the R.string.empty resource. For from 2, to 6 and
            // percent 50, the line reads: the between text, 2, the to text, 6, the busPoliciesMsg
            // text, a colon, then 50%, in that order.
            tvCancellationPolicies.text =
                "${context.getString(R.string.between)} ${cancellationPolicyModel.timeLimitFrom ?: context.getString(R.string.empty)} ${context.getString(R.string.to)} ${cancellationPolicyModel.timeLimitTo ?: context.getString(R.string.empty)} ${context.getString(
                    R.string.busPoliciesMsg
                )}: ${cancellationPolicyModel.percent ?: context.getString(R.string.empty)}%"
        }
    }

    /**
     * Looks up the single text view once per inflated row, so binding does not search the view
     * tree again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCancellationPolicies: TextView

        init {
            tvCancellationPolicies = itemView.findViewById(R.id.tvCancellationPolicies)
        }
    }
}
