/*
 * Inflates the home layout and puts MoreFragment into homeContainer.
 */
package com.pelvemex.mba.tsoperator.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.activity.ui.more_option.MoreFragment

/** The launcher; it hosts the More screen. */
class HomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Runs only on a fresh start, because after recreation the fragment manager restores
        // MoreFragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().add(R.id.homeContainer, MoreFragment()).commit()
    }
}
