/*
 * Shows a CalendarView and finishes on the first date the user picks, returning it to the caller
 * as an activity result. Nothing is set if the user backs out.
 */
package com.pelvemex.mba.tsoperator.activity

import android.content.Intent
import android.os.Bundle
import android.widget.CalendarView
import androidx.appcompat.app.AppCompatActivity
import com.pelvemex.mba.tsoperator.R
import java.util.Locale

/** Returns the picked date as "yyyy-MM-dd" under CALENDER_DATE, tagged with SCREEN_TAG = TAG. */
class CalendarActivity : AppCompatActivity() {

    companion object {
        const val TAG = "CalendarActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar)
        // CalendarView reports a zero-based month, hence month + 1: month 0 with day 7 is written
        // as "-01-07". Locale.US keeps the digits ASCII whatever the device locale.
        findViewById<CalendarView>(R.id.calendarView).setOnDateChangeListener { _, year, month, day ->
            setResult(RESULT_OK, Intent()
                .putExtra(getString(R.string.SCREEN_TAG), TAG)
                .putExtra(getString(R.string.CALENDER_DATE), String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)))
            finish()
        }
    }
}
