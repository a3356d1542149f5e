/*
 * Shows boarding stages as single-choice radio rows, keeping the chosen index in the adapter and
 * reporting taps through the listener. A tap on the radio or its row stores the position, redraws
 * all rows so only that one stays checked, then calls onClick with the radio view and that
 * position. Binding fills the name, the time (with AppData.nextDate added for next-day stages),
 * the landmark and whether a map link shows. The map link tags itself before calling the same
 * listener, so the listener has to tell the cases apart by the view or its tag.
 */
package com.pelvemex.mba.tsoperator.adapter

import android.content.Context
import android.util.Log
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

class BoardingPointsAdapter(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener,
    private var boardingPointsList: List<Stage>,
    tagType: String,
    lastPosition: Int
) : RecyclerView.Adapter<BoardingPointsAdapter.ViewHolder>() {

    private var TAG = "BoardingPointsAdapter"
    /**
     * -1 means no row is checked; init replaces it with lastPosition, so a caller can restore an
     * earlier choice.
     */
    private var lastSelectedPosition = -1

    /**
     * Starts as an empty AppColorCodes and is replaced only when preferences return a saved
     * response, so it is never null.
     */
    private var colorCodes: AppColorCodes = AppColorCodes()

    init {
        lastSelectedPosition = lastPosition
        ModelPreferencesManager.getAppColorResponse()?.let { colorCodes = it }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var radioBoarding: RadioButton = view.findViewById(R.id.radioBoarding)
        var tvBoardingPointName: TextView = view.findViewById(R.id.tvBoardingPointName)
        var tvBoardingPointTime: TextView = view.findViewById(R.id.tvBoardingPointTime)
        var tvLandmark: TextView = view.findViewById(R.id.tvLandmark)
        var layoutChild: LinearLayout = view.findViewById(R.id.layoutChild)
        val tvViewLocation: TextView = view.findViewById(R.id.tvViewLocation);

        init {
            radioBoarding.setOnClickListener {
                // notifyDataSetChanged rebinds every row so the radio checked before is cleared;
                // without it two rows could show checked at once.
                lastSelectedPosition = adapterPosition
                notifyDataSetChanged()
                onItemClickListener.onClick(radioBoarding, lastSelectedPosition)
            }
            layoutChild.setOnClickListener {
                lastSelectedPosition = adapterPosition
                notifyDataSetChanged()
                onItemClickListener.onClick(radioBoarding, lastSelectedPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.child_boarding_points, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return boardingPointsList.size;
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val stage: Stage = boardingPointsList[position]
        Log.d(
            "latitude===> ",
            "latitude " + stage.latitude + " longitude " + stage.longitude
        )

        // Set on every bind because holders are recycled; with lastSelectedPosition 2, only the
        // row bound at position 2 is checked and all others are cleared.
        holder.radioBoarding.isChecked = lastSelectedPosition == position
        colorCodes?.let {
            changeColorCode(
                it.iconsAndButtonsColor, holder.radioBoarding, 14,
                colorCodes.textTitleColor
            )
        }

        holder.tvBoardingPointName.text = stage.name.toString()

        // The next date is added only when isNextDay equals "YES_LABEL", ignoring case;
        // "yes_label" with time "23:30" shows "23:30 (" followed by AppData.nextDate and ")".
        if (stage.isNextDay != null && (stage.isNextDay!!).isNotEmpty() && stage.isNextDay.equals(
                "YES_LABEL",
                true
            )
        ) {
            holder.tvBoardingPointTime.text = stage.time + " (" + AppData.nextDate + ")"
        } else {
            holder.tvBoardingPointTime.text = stage.time.toString()
        }

        // A null landmark hides its view and gives the name 16 pixels of top padding; an empty
        // string still counts as present and stays visible.
        if (stage.landMark == null) {
            holder.tvLandmark.visibility = View.GONE
            holder.tvBoardingPointName.setPadding(0, 16, 0, 0)
        } else {
            holder.tvLandmark.visibility = View.VISIBLE
            holder.tvBoardingPointName.setPadding(0, 0, 0, 0)
        }

        // The fallback is used only when landMark is null, which is when the view was hidden just
        // above.
        holder.tvLandmark.text =
            stage.landMark ?: context.getString(R.string.empty)

        // The link shows only when both coordinates are non-null and neither equals "0.0"; if
        // either fails, the link is hidden.
        if (stage.latitude != null && !stage.latitude.equals("0.0") &&
            stage.longitude != null && !stage.longitude.equals("0.0")) {
           holder.tvViewLocation.visible()
        }else{
            holder.tvViewLocation.gone()
        }

        // Replaced on every bind and captures the bound position; the tag is set before the
        // callback so the listener can spot a map request.
        holder.tvViewLocation.setOnClickListener {
            holder.tvViewLocation.tag = context.getString(R.string.viewonmap)
            onItemClickListener.onClick(holder.tvViewLocation, position)
        }
    }
}
