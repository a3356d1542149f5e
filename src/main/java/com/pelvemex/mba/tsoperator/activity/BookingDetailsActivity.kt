/*
 * Reads the launching intent's extras and fills the details layout. The extra keys are looked up
 * from string resources, so the sender must use the same resource strings. The PNR text is always
 * set, even to null. The route and date rows change only when their extra exists.
 */
package com.pelvemex.mba.tsoperator.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.util.extentions.visible

/** Shows the PNR it is given, and the route and journey date when the booking lists send them. */
class BookingDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_details)
        findViewById<TextView>(R.id.tvDetailsPnr).text = intent.getStringExtra(getString(R.string.PNR_NUMBER))
        show(R.id.tvDetailsRoute, intent.getStringExtra(getString(R.string.BOARDING_DESTINATION)))
        show(R.id.tvDetailsDate, intent.getStringExtra(getString(R.string.JOURNEY_DATE)))
    }

    /**
     * A null value leaves the view exactly as the layout declared it, so the row's visibility is
     * never changed for a missing extra.
     */
    private fun show(id: Int, value: String?) {
        if (value != null) findViewById<TextView>(id).apply { text = value; visible() }
    }
}
