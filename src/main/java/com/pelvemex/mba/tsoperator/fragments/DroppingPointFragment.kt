/*
 * Reads an ArrayList of Stage from its arguments and lists it with DroppingPointsAdapter, passing
 * itself as listener and TAG as the screen tag. Unlike BoardingPointFragment, it holds no
 * ViewPager, so newInstance takes only the Bundle.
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
import com.pelvemex.mba.tsoperator.adapter.DroppingPointsAdapter
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.stage.Stage

/** Lists the "droppingPointsList" stages of its arguments. */
class DroppingPointFragment : Fragment(), OnItemClickListener {

    companion object {
        const val TAG = "DroppingPointFragment"

        /**
         * Everything lives in the arguments, so a fragment the system recreates rebuilds the same
         * list.
         */
        fun newInstance(bundle: Bundle) = DroppingPointFragment().apply { arguments = bundle }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_stage_list, container, false).apply {
            // The cast checks only that the object is an ArrayList, not the type of its elements.
            val stages = requireArguments().getSerializable("droppingPointsList") as ArrayList<Stage>
            findViewById<RecyclerView>(R.id.listRV).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = DroppingPointsAdapter(context, this@DroppingPointFragment, stages, TAG, -1)
            }
        }

    override fun onClick(view: View, position: Int) {}
}
