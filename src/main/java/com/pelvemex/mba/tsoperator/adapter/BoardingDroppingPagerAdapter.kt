/*
 * Supplies a two-page pager, where page 0 lists boarding points and page 1 lists dropping points,
 * each as a fragment built from a Bundle of the stored constructor values. getItem creates the
 * fragments, getPageTitle gives fixed titles, and getTabView builds a custom tab view from tabList
 * with its title, selected point and optional icon. The stored lists, flags and city names are
 * read only when getItem builds a page. FragmentPagerAdapter calls getItem only for pages it has
 * not already created.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.fragments.BoardingPointFragment
import com.pelvemex.mba.tsoperator.fragments.DroppingPointFragment
import com.pelvemex.mba.tsoperator.pojo.stage.Stage
import com.pelvemex.mba.tsoperator.pojo.tabs.Tabs

class BoardingDroppingPagerAdapter(context: Context, fm: FragmentManager,
                                   private val viewpagerBoardingDestination: ViewPager,
                                   boardingList: ArrayList<Stage>,droppingList:ArrayList<Stage>, isRound:Boolean, tabList: List<Tabs>, source:String, destination:String)
    : FragmentPagerAdapter(fm){

    var context:Context = context
    var boardingList:ArrayList<Stage> = boardingList
    var droppingList:ArrayList<Stage> = droppingList
    var isRound:Boolean = isRound
    var tabList: List<Tabs> = tabList
    var source:String = source
    var destination:String = destination

    /**
     * Any position other than 0 yields the dropping page, and with getCount fixed at 2 that means
     * only position 1. The bundle keys must match what each fragment reads. Only the boarding
     * fragment receives the ViewPager.
     */
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        if (position == 0){
            val bundle = Bundle()
            bundle.putBoolean("isRound",isRound)
            bundle.putSerializable("boardingPointsList",boardingList)
            return BoardingPointFragment.newInstance(bundle,viewpagerBoardingDestination)
        }else {
            val bundle = Bundle()
            bundle.putBoolean("isRound",isRound)
            bundle.putString("source",source)
            bundle.putString("destination",destination)
            bundle.putSerializable("droppingPointsList",droppingList)
            return DroppingPointFragment.newInstance(bundle)
        }
    }

    /**
     * Builds a BoardingPointFragment from the caller's bundle after adding boardingList to it, so
     * the passed bundle is changed in place. getItem calls the fragment's own newInstance, not
     * this one.
     */
    fun newInstance(bundle: Bundle) =
        BoardingPointFragment().apply {
            bundle.putSerializable("boardingPointsList",boardingList)
            arguments = bundle
        }

    override fun getCount(): Int {
        // Show 2 total pages.
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0) "BOARDING POINT" else "DROPPING POINT"
    }

    /**
     * position must be a valid index into tabList, which is separate from getCount. The view is
     * inflated with no parent, so the caller must attach it. When icon is null, the ImageView
     * keeps whatever image the layout sets.
     */
    fun getTabView(position:Int): View? {
        Log.d("BoardingDroppingPagerAdapter","selectedPoint "+tabList[position].selectedPoint)
        val view = LayoutInflater.from(context).inflate(
            R.layout.custom_tab, null
        )
        val tvTab = view.findViewById<TextView>(R.id.tvTab)
        val selectedBPDP = view.findViewById<TextView>(R.id.selectedBPDP)
        val imgTab = view.findViewById<ImageView>(R.id.imgTab)
        tvTab.text = tabList[position].title
        selectedBPDP.text=tabList[position].selectedPoint
        if (tabList[position].icon != null) {
            imgTab.setImageResource(tabList[position].icon!!)
        }
        return view
    }

}
