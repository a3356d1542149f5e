package com.pelvemex.mba.tsoperator

import android.widget.TextView
import com.pelvemex.mba.tsoperator.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoreScreenTest {

    @Test
    fun startShowsTheMoreScreenGuestTexts() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(home.getString(R.string.moreOptionTitle), home.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(home.getString(R.string.moreOptionSubTitle), home.findViewById<TextView>(R.id.tvSubtitle).text.toString())
        assertEquals(home.getString(R.string.moreOptionBody), home.findViewById<TextView>(R.id.tvBody).text.toString())
    }
}
