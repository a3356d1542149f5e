/*
 * Shows a fixed block of step-by-step payment instructions; onCreateView keeps the inflated view
 * in root, and the text is written in onResume, after the view exists, so each resume sets it
 * again.
 */
package com.pelvemex.mba.tsoperator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelvemex.mba.tsoperator.R

class MobileBankingFragment : Fragment() {

    companion object {
        fun newInstance() = MobileBankingFragment()
    }

    private lateinit var root: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root= inflater.inflate(R.layout.fragment_mobile_banking, container, false)
        return root
    }

    override fun onResume() {
        super.onResume()
        init()
    }

    private fun init() {
        // The steps are joined into one string with newline characters, so the TextView shows one
        // step per line; the text is a code literal rather than a string resource, so it does not
        // change with the device language.
        root.findViewById<TextView>(R.id.tvMobileBankingFragment)
            .text="Go to Mandiri Internet Banking website: https://ibank.bankmandiri.co.id/retail3/ \n" +
                    "Login with your USER ID and PIN \n" +
                    "Select Payment \n" +
                    "Select Multi Payment \n" +
                    "Select My Account Number \n" +
                    "Select Xendit 88908 as service provider \n" +
                    "Select Virtual Account Number \n" +
                    "Enter your virtual account number \n" +
                    "Go to confirmation page 1"
    }
}
