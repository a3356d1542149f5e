package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.angular_meta.OfferPage
import com.bumptech.glide.Glide

/**
 * Shows one image per offer page and reports image taps with the row position.
 */
class OffersAdapter(private val context: Context,
                    private val onItemClickListener: OnItemClickListener,private var offersList: List<OfferPage>):
    RecyclerView.Adapter<OffersAdapter.ViewHolder>() {

    companion object {
        var TAG: String =OffersAdapter::class.java.simpleName
    }

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.child_offers_item, parent, false)
        return ViewHolder(view)
    }

    // total number of rows
    override fun getItemCount(): Int {
        return offersList.size
    }

    // binds the data to the ImageView in each row
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val offerPage = offersList[position]

        // Null or empty URLs skip the Glide request; the image a recycled row showed is cleared.
        if(!offerPage.bigImageUrl.isNullOrEmpty())
            Glide.with(context)
                .load(offerPage.bigImageUrl)
                .into(holder.imgOffers)
        else
            Glide.with(context).clear(holder.imgOffers)

        // Reassigned on every bind so the lambda captures this row's position; the tag marks this
        // adapter as the click source.
        holder.imgOffers.setOnClickListener {
            holder.imgOffers.tag=TAG
            onItemClickListener.onClick(holder.imgOffers,position)
        }
    }

    // stores and recycles views as they are scrolled off screen
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgOffers: ImageView = view.findViewById(R.id.img_offers)
    }
}
