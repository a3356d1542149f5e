/*
 * Feeds a ViewPager with three pages, all showing the same amenities list, and titled by position
 * from tabs. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches the
 * resumed state. Each page is an AmenitiesPageFragment that keeps the list in its arguments
 * Bundle, so it survives recreation, and shows it through NewAmenitiesAdapter.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.pojo.amenities.AmenitiesResultData
import com.pelvemex.mba.tsoperator.pojo.tabs.Tabs

/** The three pages of the bus information sheet, titled from tabs; each lists the amenities. */
class BusPagerAdapter(
    activity: FragmentActivity,
    private val tabs: List<Tabs>,
    fm: FragmentManager,
    private val amenities: ArrayList<AmenitiesResultData>
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Fixed at 3, so tabs must hold at least three entries or getPageTitle throws
     * IndexOutOfBoundsException.
     */
    override fun getCount() = 3

    /**
     * The pager calls this only when it has no fragment yet for the position; every position gets
     * an equal page.
     */
    override fun getItem(position: Int): Fragment = AmenitiesPageFragment(amenities)

    override fun getPageTitle(position: Int): CharSequence? = tabs[position].title

    // Recreated by the system with no arguments to its constructor; the list comes back from its arguments.
    class AmenitiesPageFragment() : Fragment() {
        /**
         * Both ArrayList and AmenitiesResultData are Serializable, so the whole list fits in the
         * arguments.
         */
        constructor(amenities: ArrayList<AmenitiesResultData>) : this() { arguments = Bundle().apply { putSerializable("amenities", amenities) } }

        @Suppress("UNCHECKED_CAST")
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_stage_list, container, false).apply {
                findViewById<RecyclerView>(R.id.listRV).apply {
                    layoutManager = LinearLayoutManager(context)
                    // The unchecked cast matches exactly what the secondary constructor stored
                    // under the same key.
                    adapter = NewAmenitiesAdapter(context, requireArguments().getSerializable("amenities") as ArrayList<AmenitiesResultData>)
                }
            }
    }
}
