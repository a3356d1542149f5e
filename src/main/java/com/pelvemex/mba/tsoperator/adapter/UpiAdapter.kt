/*
 * Shows UPI payment apps as a single-choice radio list and reports the chosen row to a listener.
 * The radio button and the row layout share one click path. It stores the clicked position in
 * lastSelectedPosition, rebinds every row with notifyDataSetChanged, then calls the listener.
 * Colors are read once, at construction, from the saved app color response.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.angular_meta.AppColorCodes
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode
import com.pelvemex.mba.tsoperator.util.extentions.visible
import com.phonepe.intent.sdk.api.UPIApplicationInfo

class UpiAdapter(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private var upiOptionList: List<UPIApplicationInfo>
) :
    RecyclerView.Adapter<UpiAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first app shows as checked before any click.
     */
    private var lastSelectedPosition = 0
    private var colorCodes: AppColorCodes = AppColorCodes()

    /**
     * Keeps the default AppColorCodes when no saved color response exists.
     */
    init {
        ModelPreferencesManager.getAppColorResponse()?.let {
            colorCodes = it
        }
    }

    companion object {
        var TAG: String = UpiAdapter::class.java.simpleName
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.child_upi_options, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return upiOptionList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.layoutPayment.visible()
        holder.radioPayOptions.text = "${upiOptionList[position].applicationName}"
        // Set on every bind because recycled views would otherwise keep a stale checked state.
        // Only the row equal to lastSelectedPosition ends up checked.
        holder.radioPayOptions.isChecked = lastSelectedPosition == position

        colorCodes.let {
            changeColorCode(it.iconsAndButtonsColor, holder.radioPayOptions, 14, colorCodes.textTitleColor)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val radioPayOptions: RadioButton = itemView.findViewById(R.id.radioPayOptions)
        val layoutPayment = itemView.findViewById<RelativeLayout>(R.id.layout_payment)

        init {

            radioPayOptions.setOnClickListener {
                // The tag lets the shared listener tell which adapter the clicked view came from.
                radioPayOptions.tag = TAG
                // adapterPosition is RecyclerView.NO_POSITION (-1) while no position is available,
                // and that value is stored and passed on unchanged.
                lastSelectedPosition = adapterPosition
                notifyDataSetChanged()
                onItemClickListener.onClick(radioPayOptions, lastSelectedPosition)
            }

            layoutPayment.setOnClickListener {
                radioPayOptions.tag = TAG
                lastSelectedPosition = adapterPosition
                notifyDataSetChanged()
                onItemClickListener.onClick(radioPayOptions, lastSelectedPosition)
            }
        }
    }
}
