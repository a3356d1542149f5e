/*
 * Shows a vertical list of wallet transactions handed in at construction. The list is stored in
 * the fragment arguments as an ArrayList and read back in onCreateView, and init then binds it to
 * TransactionDataAdapter.
 */
package com.pelvemex.mba.tsoperator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.adapter.TransactionDataAdapter
import com.pelvemex.mba.tsoperator.pojo.payment.TransactionData

class WalletAllTransactions(private var transactionsList: List<TransactionData>) : Fragment() {

    // The system recreates a fragment through a no-argument constructor and hands it back its
    // arguments, so the list is kept there.
    constructor() : this(emptyList())
    init { arguments = Bundle().apply { putSerializable("transactionsList", ArrayList(transactionsList)) } }

    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var transactionDataAdapter: TransactionDataAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast is unchecked; the value read here replaces the constructor field before init
        // uses it.
        transactionsList = requireArguments().getSerializable("transactionsList") as List<TransactionData>
        val root = inflater.inflate(R.layout.layout_wallet_transactions, container, false)
        init(root)
        return root
    }

    private fun init(root: View) {
        // An empty list leaves the RecyclerView without a layout manager or adapter, so it shows
        // nothing and no empty message appears; both lateinit fields also stay unset.
        if (transactionsList.isNotEmpty())
        {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            root.findViewById<RecyclerView>(R.id.transaction_list).layoutManager = layoutManager
            transactionDataAdapter = TransactionDataAdapter(activity!!.applicationContext, transactionsList)
            root.findViewById<RecyclerView>(R.id.transaction_list).adapter = transactionDataAdapter
        }
    }
}
