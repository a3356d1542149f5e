/*
 * Binds a list of phone booking hints into recycler rows. Each row shows the hint's text, a banner
 * image loaded with Glide, and a tint parsed from the hint's color string. The adapter keeps no
 * state beyond the list it was given, and reads that list on every bind.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.pojo.phone_booking_hint.PhoneBookHint
import com.bumptech.glide.Glide

class PhoneBookingHintAdapter(private val context: Context, private var phoneBookHintList: MutableList<PhoneBookHint>)
    : RecyclerView.Adapter<PhoneBookingHintAdapter.ViewHolder>() {

    companion object {
        var TAG: String = PhoneBookingHintAdapter::class.java.simpleName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(context).inflate(R.layout.child_phone_book_hint_item, parent, false))

    override fun getItemCount(): Int = phoneBookHintList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val phoneBookHint = phoneBookHintList[position]
        // One try block covers the text, image and tint. If Color.parseColor cannot read the color
        // string, it throws IllegalArgumentException after the text and the image request were
        // already set, so only the tint is skipped and the failure is logged.
        try {
            holder.tv_phone_book_text.text = phoneBookHint.pbhText.toString()
            Glide.with(context)
                    .load(phoneBookHint.pbhBanner)
                    .into(holder.phone_book_img)
            holder.phone_book_img.setColorFilter(Color.parseColor(phoneBookHint.pbhColor))
        } catch (ex: Exception) {
            Log.d(TAG, "exceptionMessage ${ex.message}")
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val phone_book_img: ImageView = itemView.findViewById(R.id.phone_book_img)
        val tv_phone_book_text: TextView = itemView.findViewById(R.id.phone_book_text)
    }
}
