/*
 * Renders wallet transactions in child_transaction rows. The four TextViews of a row are found
 * once in ViewHolder and rewritten on every bind from the TransactionData at that position. The
 * list is read as given, so the caller owns its order and contents. The row count follows its
 * size, so an empty list shows nothing.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.pojo.payment.TransactionData

/** Wallet transactions: title, amount, date and transaction id. */
class TransactionDataAdapter(private val context: Context, private val transactions: List<TransactionData>) :
    RecyclerView.Adapter<TransactionDataAdapter.ViewHolder>() {

    /**
     * Holds the lookups so recycled rows skip findViewById on each bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTransactionTitle: TextView = view.findViewById(R.id.tvTransactionTitle)
        val tvTransactionAmount: TextView = view.findViewById(R.id.tvTransactionAmount)
        val tvTransactionDate: TextView = view.findViewById(R.id.tvTransactionDate)
        val tvTransactionId: TextView = view.findViewById(R.id.tvTransactionId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.child_transaction, parent, false))

    override fun getItemCount() = transactions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null field sets empty text, which also clears what a recycled row showed before.
        val transaction = transactions[position]
        holder.tvTransactionTitle.text = transaction.title
        holder.tvTransactionAmount.text = transaction.amount
        holder.tvTransactionDate.text = transaction.date
        holder.tvTransactionId.text = transaction.id
    }
}
