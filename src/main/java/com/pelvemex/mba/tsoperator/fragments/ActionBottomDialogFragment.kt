/*
 * Shows a bottom sheet holding a tabbed pager built from a list of tab descriptors and amenity
 * results. Both lists are stored in the fragment's arguments when it is built and read back in
 * onCreateView. They then feed BusPagerAdapter, whose pages the tab strip mirrors before its first
 * three tabs get icons.
 */
package com.pelvemex.mba.tsoperator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.adapter.BusPagerAdapter
import com.pelvemex.mba.tsoperator.pojo.amenities.AmenitiesResultData
import com.pelvemex.mba.tsoperator.pojo.tabs.Tabs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout

class ActionBottomDialogFragment(var tabsList: List<Tabs>, var amenitiesData: ArrayList<AmenitiesResultData>) : BottomSheetDialogFragment() {

    // The system recreates a fragment through a no-argument constructor and hands it back its
    // arguments, so the lists are kept there.
    constructor() : this(emptyList(), arrayListOf())
    init {
        // The list is copied into an ArrayList so it can be stored as Serializable, and its
        // elements must also be serializable.
        arguments = Bundle().apply { putSerializable("tabsList", ArrayList(tabsList)); putSerializable("amenitiesData", amenitiesData) }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Values are re-read from the arguments bundle, so they replace whatever the constructor
        // assigned.
        tabsList = requireArguments().getSerializable("tabsList") as List<Tabs>
        amenitiesData = requireArguments().getSerializable("amenitiesData") as ArrayList<AmenitiesResultData>
        val view = inflater.inflate(R.layout.dialog_bottom_sheet, container, false)
        // If no activity is attached, the adapter is null and the pager gets none.
        val adapter = activity?.let { BusPagerAdapter(it, this.tabsList,childFragmentManager, amenitiesData) }
        view.findViewById<ViewPager>(R.id.viewpager_bus).adapter = adapter
        // Linking the strip creates one tab per adapter page, so tabs exist only after this call.
        view.findViewById<TabLayout>(R.id.tabs_bus).setupWithViewPager(view.findViewById<ViewPager>(R.id.viewpager_bus))
        // The non-null assertions throw unless the adapter supplies at least three pages.
        view.findViewById<TabLayout>(R.id.tabs_bus)?.getTabAt(0)?.setIcon(R.drawable.ic_source)!!
        view.findViewById<TabLayout>(R.id.tabs_bus)?.getTabAt(1)?.setIcon(R.drawable.ic_bookings)!!
        view.findViewById<TabLayout>(R.id.tabs_bus)?.getTabAt(2)?.setIcon(R.drawable.ic_destination)!!
        return view
    }



}
