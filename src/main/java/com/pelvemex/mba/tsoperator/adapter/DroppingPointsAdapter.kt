/*
 * Shows a list of Stage dropping points as selectable rows, each with a radio button, name, time,
 * optional landmark and a view-on-map link. A single index, lastSelectedPosition, holds the
 * selection; it is seeded from the constructor and read on every bind to decide which radio is
 * checked. A tap on the radio or the row sets that index, rebinds every row, then reports the
 * radio view and position to the OnItemClickListener. The map link reports its own view, tagged so
 * the listener can tell the two clicks apart.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvemex.mba.tsoperator.R
import com.pelvemex.mba.tsoperator.app_data.AppData
import com.pelvemex.mba.tsoperator.listener.OnItemClickListener
import com.pelvemex.mba.tsoperator.pojo.angular_meta.AppColorCodes
import com.pelvemex.mba.tsoperator.pojo.stage.Stage
import com.pelvemex.mba.tsoperator.pref.ModelPreferencesManager
import com.pelvemex.mba.tsoperator.util.common.changeColorCode
import com.pelvemex.mba.tsoperator.util.extentions.gone
import com.pelvemex.mba.tsoperator.util.extentions.visible

class DroppingPointsAdapter(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private var droppingPointsList: List<Stage>,
    tagType: String,
    lastPosition: Int
) : RecyclerView.Adapter<DroppingPointsAdapter.ViewHolder>() {
    private var TAG: String = DroppingPointsAdapter::class.java.simpleName
    /**
     * -1 means no row is selected; init replaces it with lastPosition so an earlier choice shows
     * as checked on the first bind.
     */
    private var lastSelectedPosition = -1
    /**
     * Starts as a default AppColorCodes and is replaced in init only when preferences hold a
     * stored color response.
     */
    private var colorCodes: AppColorCodes ? = AppColorCodes()

    init {
        lastSelectedPosition = lastPosition
        if (ModelPreferencesManager.getAppColorResponse() != null) {
            colorCodes = ModelPreferencesManager.getAppColorResponse()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.child_boarding_points, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return droppingPointsList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = droppingPointsList[position]
        // The checked state comes from the single index on each bind, so a recycled holder never
        // keeps an old check; with index 2, only row 2 is checked.
        holder.radioBoarding.isChecked = lastSelectedPosition == position
        if (colorCodes != null) {
            changeColorCode(colorCodes!!.iconsAndButtonsColor, holder.radioBoarding, 14, colorCodes!!.textTitleColor)
        }
        holder.tvBoardingPointName.text = itemData.name.toString()
        // The next-date suffix is added when isNextDay equals "YES_LABEL" ignoring case, so
        // "yes_label" matches too; any other value gives the plain time.
        if (itemData.isNextDay != null && itemData.isNextDay!!.isNotEmpty() && itemData.isNextDay.equals(
                "YES_LABEL", ignoreCase = true)){
            holder.tvBoardingPointTime.text = itemData.time + " (" + AppData.nextDate + ")"
        } else {
            holder.tvBoardingPointTime.text = itemData.time.toString()
        }
        // This check runs after the one above and does not depend on it: a set departure date that
        // differs from the stage's travelDate adds the suffix even where the plain time was just
        // written.
        if (AppData.departureDate != null && AppData.departureDate != itemData.travelDate) {
            holder.tvBoardingPointTime.text = itemData.time + " (" + AppData.nextDate + ")"
        }
        // A row with no landmark hides the landmark view and pads the name 16 px from the top; the
        // padding is set back to zero otherwise, because holders are reused.
        if (itemData.landMark == null) {
            holder.tvLandmark.visibility = View.GONE
            holder.tvBoardingPointName.setPadding(0, 16, 0, 0)
        } else {
            holder.tvLandmark.visibility = View.VISIBLE
            holder.tvBoardingPointName.setPadding(0, 0, 0, 0)
        }
        holder.tvLandmark.text = itemData.landMark ?: context.getString(R.string.empty)


        // Coordinates are strings compared as text, so the link is hidden only for null or exactly
        // "0.0"; "0" or "0.00" still shows it.
        if(itemData.latitude != null && itemData.latitude != "0.0" && itemData.longitude != null && itemData.longitude != "0.0")
            holder.tvViewLocation.visible()
        else
            holder.tvViewLocation.gone()

        // The tag is set before the listener call so the listener can tell this click from a
        // selection click, which passes radioBoarding; position is the one captured at bind time.
        holder.tvViewLocation.setOnClickListener {
            holder.tvViewLocation.tag = context.getString(R.string.viewonmap)
            onItemClickListener.onClick(holder.tvViewLocation, position)
        }

    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var radioBoarding: RadioButton = view.findViewById(R.id.radioBoarding)
        var tvBoardingPointName: TextView = view.findViewById(R.id.tvBoardingPointName)
        var tvBoardingPointTime: TextView = view.findViewById(R.id.tvBoardingPointTime)
        var tvLandmark: TextView = view.findViewById(R.id.tvLandmark)
        var layoutChild: LinearLayout = view.findViewById(R.id.layoutChild)
        val tvViewLocation : TextView = view.findViewById(R.id.tvViewLocation)

        init {
            radioBoarding.setOnClickListener {
                // adapterPosition is read at click time, so it gives the holder's current position
                // rather than the one from its last bind.
                lastSelectedPosition = adapterPosition
                // Rebinding every row unchecks the previously selected radio before the listener
                // hears of the new choice.
                notifyDataSetChanged()
                onItemClickListener.onClick(radioBoarding, lastSelectedPosition)
            }


            // A row tap behaves like a radio tap and also passes radioBoarding, so the listener
            // gets the same view either way.
            layoutChild.setOnClickListener {
                lastSelectedPosition = adapterPosition
                notifyDataSetChanged()
                onItemClickListener.onClick(radioBoarding, lastSelectedPosition)

            }
        }
    }

}
