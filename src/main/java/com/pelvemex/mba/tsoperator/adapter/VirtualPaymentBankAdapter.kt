/*
 * Shows virtual banks as a single-choice radio list, each row with a name and a remotely loaded
 * image, and reports the chosen row to a listener. The radio button and the row layout share one
 * click path. It records the clicked position in lastSelectedPosition, calls notifyDataSetChanged
 * so every row is rebound against it, then calls the listener with the radio button and that
 * position. Theme colors are read once when the adapter is built.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.angular_meta.AppColorCodes
import com.pelvemex.mba.tsoperator.pojo.angular_meta.rb_virtual_banks
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode
import com.pelvemex.mba.tsoperator.util.extentions.visible
import com.bumptech.glide.Glide

class VirtualPaymentBankAdapter(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private var paymentOptionList: List<rb_virtual_banks>
) :
    RecyclerView.Adapter<VirtualPaymentBankAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first bank appears selected before the user taps anything. The listener
     * is only called on a tap.
     */
    private var lastSelectedPosition = 0
    private var colorCodes: AppColorCodes = AppColorCodes()

    /**
     * Falls back to a default AppColorCodes when preferences hold no saved color response.
     */
    init {
        ModelPreferencesManager.getAppColorResponse()?.let {
            colorCodes = it
        }
    }

    companion object {
        var TAG: String = VirtualPaymentBankAdapter::class.java.simpleName
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.vbank_name_list, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return paymentOptionList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val virtualBank: rb_virtual_banks = paymentOptionList[position]
        holder.radioPayOptions.text = "${virtualBank.name}"
        // Set on every bind because holders are recycled. For example, after tapping row 2, a
        // rebind checks only row 2 and clears the row that was at 0.
        holder.radioPayOptions.isChecked = lastSelectedPosition == position

        // Glide loads the bank image asynchronously. If loading fails, it shows the launcher icon
        // instead.
        Glide.with(context).load(virtualBank.imageUrl).error(R.mipmap.ic_launcher)
            .into(holder.imgView)
        holder.imgView.visible()

        colorCodes.let {
            changeColorCode(
                it.iconsAndButtonsColor,
                holder.radioPayOptions,
                14,
                colorCodes.textTitleColor
            )
        }

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val radioPayOptions: RadioButton = itemView.findViewById(R.id.radioPayOptions)
        val layoutPayment = itemView.findViewById<RelativeLayout>(R.id.layout_payment)
        val imgView = itemView.findViewById<ImageView>(R.id.img_info)

        init {

            radioPayOptions.setOnClickListener {
                // Tagging the radio button lets a listener shared by several adapters identify
                // where the click came from.
                radioPayOptions.tag = TAG
                // adapterPosition can be RecyclerView.NO_POSITION (-1) when the holder has no
                // current position. That value goes into the field and to the listener as is.
                lastSelectedPosition = adapterPosition
                notifyDataSetChanged()
                onItemClickListener.onClick(radioPayOptions, lastSelectedPosition)
            }

            // Tapping anywhere on the row behaves the same as tapping the radio button itself.
            layoutPayment.setOnClickListener {
                radioPayOptions.tag = TAG
                lastSelectedPosition = adapterPosition
                notifyDataSetChanged()
                onItemClickListener.onClick(radioPayOptions, lastSelectedPosition)
            }
        }
    }
}
