/*
 * Lists the boarding stages from its arguments and moves the ViewPager it was given when a stage
 * is picked. The viewPager is a plain field set only by newInstance, not saved in arguments. A
 * fragment recreated by the system therefore keeps its list but has a null viewPager, and the ?.
 * call then skips the page change.
 */
package com.pelvemex.mba.tsoperator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.adapter.BoardingPointsAdapter
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.stage.Stage

/** Lists the "boardingPointsList" stages of its arguments; picking one moves the pager on to the dropping points. */
class BoardingPointFragment : Fragment(), OnItemClickListener {

    private var viewPager: ViewPager? = null

    companion object {
        const val TAG = "BoardingPointFragment"

        /**
         * The bundle must hold an ArrayList of Stage under "boardingPointsList"; a missing key
         * makes the non-null cast in onCreateView throw.
         */
        fun newInstance(bundle: Bundle, viewPager: ViewPager): Fragment =
            BoardingPointFragment().apply { arguments = bundle; this.viewPager = viewPager }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_stage_list, container, false).apply {
            val stages = requireArguments().getSerializable("boardingPointsList") as ArrayList<Stage>
            findViewById<RecyclerView>(R.id.listRV).apply {
                layoutManager = LinearLayoutManager(context)
                // The fragment itself is the click listener. TAG and -1 pass straight to
                // BoardingPointsAdapter.
                adapter = BoardingPointsAdapter(context, this@BoardingPointFragment, stages, TAG, -1)
            }
        }

    override fun onClick(view: View, position: Int) {
        // The adapters report a row pick with the radio button; the map link comes as tvViewLocation.
        if (view.id == R.id.radioBoarding) viewPager?.currentItem = 1
    }
}
