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

/**
 * The list is fixed when the fragment is constructed. This fragment only displays it and handles
 * no clicks.
 */
class WalletAllTransactions(private var transactinslist: List<TransactionData>) : Fragment() {

    // The system recreates a fragment through a no-argument constructor and hands it back its
    // arguments, so the list is kept there.
    constructor() : this(emptyList())
    init { arguments = Bundle().apply { putSerializable("transactinslist", ArrayList(transactinslist)) } }

    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var ticketDetailAdapter: TransactionDataAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        transactinslist = requireArguments().getSerializable("transactinslist") as List<TransactionData>
        val root = inflater.inflate(R.layout.layout_wallet_transactions, container, false)
        init(root)
        return root
    }

    private fun init(root: View) {
        // With an empty list, no layout manager or adapter is set, so the RecyclerView shows
        // nothing and no message appears.
        if (transactinslist.isNotEmpty())
        {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            root.findViewById<RecyclerView>(R.id.transaction_list).layoutManager = layoutManager
            // The !! throws if the fragment is not attached to an activity. The adapter gets the
            // application context.
            ticketDetailAdapter = TransactionDataAdapter(activity!!.applicationContext, transactinslist)
            root.findViewById<RecyclerView>(R.id.transaction_list).adapter = ticketDetailAdapter
        }
    }
}
