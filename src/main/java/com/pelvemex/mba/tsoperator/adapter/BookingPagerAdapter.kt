/*
 * Feeds a three-page booking pager of upcoming, completed and cancelled trips, each page a
 * fragment built from its own list. getItem and getPageTitle map positions the same way: 0 is
 * upcoming, 1 is completed and any other value is cancelled. getCount fixes the number of pages at
 * 3.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.fragments.CancelledFragment
import com.pelvemex.mba.tsoperator.fragments.FutureFragment
import com.pelvemex.mba.tsoperator.fragments.PreviousFragment
import com.pelvemex.mba.tsoperator.pojo.booking.Transaction

class BookingPagerAdapter(
    var context: Context,
    fm: FragmentManager,
    var futureList: List<Transaction>,
    var previousList: List<Transaction>,
    var cancelledList: List<Transaction>
) :
    FragmentPagerAdapter(fm) {
    /**
     * Position 2, like any position other than 0 or 1, falls through to the cancelled page.
     */
    override fun getItem(position: Int): Fragment {

        if (position == 0) {
            return FutureFragment(futureList)
        } else if (position == 1) {
            return PreviousFragment(previousList)
        }
        return CancelledFragment(cancelledList)
    }


    /**
     * Must stay in step with getItem so that each tab's title matches its fragment.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        var pageTitle = ""
        if (position == 0)
            pageTitle = context.resources.getString(R.string.upcoming) // UPCOMING
        else if (position == 1)
            pageTitle = context.resources.getString(R.string.completed) //Completed
        else
            pageTitle = context.resources.getString(R.string.cancelled) //Cancelled

        return pageTitle
    }

    override fun getCount(): Int {
        return 3
    }


}
