/*
 * Shows offer records as rows of the adapter_offers layout in a RecyclerView. Each row's holder
 * looks up its four views once when created, and binding fills them from the record at that
 * position. The list given to the constructor is read on every bind, and nothing here changes it.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.pojo.coupons_offers.OfferResultModel
import com.pelvemex.mba.tsoperator.util.extentions.invisible
import com.pelvemex.mba.tsoperator.util.extentions.visible

import java.util.ArrayList

class CouponOffersAdapter(private val context: Context, private var offerList: ArrayList<OfferResultModel>) :
    RecyclerView.Adapter<CouponOffersAdapter.ViewHolder>() {
    private var TAG: String = "CouponOffersAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_offers, parent, false))
    }

    override fun getItemCount(): Int {
        return offerList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = offerList[position]
        // Only the exact value "refer_earn" gets the referral icon. Any other coupon type gets the
        // generic offer icon.
        if (data.couponType.equals("refer_earn")) {
            holder.logoIV.setImageResource(R.drawable.ic_refer)
        } else {
            holder.logoIV.setImageResource(R.drawable.ic_offer)
        }
        // When the coupon code is null or "", the row shows the offer title instead.
        if (data.couponCode.isNullOrEmpty()) {
            holder.couponNameTV.text = data.title
        } else {
            holder.couponNameTV.text = data.couponCode
        }
        holder.descriptionTV.text = data.description
        // Holders are recycled, so both branches set visibility. Without the visible() call, a row
        // reused from an offer with no date would stay hidden.
        if (data.validTill.isNullOrEmpty()) {
            holder.validTillTV.invisible()
        } else {
            holder.validTillTV.visible()
            // The date is appended straight after the label text, with no separator added here.
            // For example, label "Valid till " and date "Friday" give "Valid till Friday".
            holder.validTillTV.text = context.getString(R.string.valid_till) + data.validTill
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logoIV: AppCompatImageView = view.findViewById(R.id.logoIV)
        val couponNameTV: AppCompatTextView = view.findViewById(R.id.couponNameTV)
        val descriptionTV: AppCompatTextView = view.findViewById(R.id.descriptionTV)
        val validTillTV: AppCompatTextView = view.findViewById(R.id.validTillTV)
    }
}
