package com.pelvemex.mba.tsoperator.util.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Applies a theme colour to [view] by its kind; [radius] is a corner radius in dp where the kind
 * has a background shape. [TextColor] is used by buttons and rounded text badges. Null or empty
 * colours leave the layout's colours as they are.
 */
fun changeColorCode(color: String?, view: View, radius: Int, TextColor: String?) {
    val corner = radius * view.resources.displayMetrics.density
    if (!color.isNullOrEmpty()) {
        val c = Color.parseColor(color)
        when {
            view is CardView -> {
                view.setCardBackgroundColor(c)
                if (radius > 0) view.radius = corner
            }
            view is CompoundButton -> view.buttonTintList = ColorStateList.valueOf(c)
            view is Button -> view.backgroundTintList = ColorStateList.valueOf(c)
            view is ImageView -> view.setColorFilter(c)
            view is TextView && radius == 0 -> view.setTextColor(c)
            radius > 0 -> view.background = GradientDrawable().apply { setColor(c); cornerRadius = corner }
            else -> view.setBackgroundColor(c)
        }
    }
    if (!TextColor.isNullOrEmpty() && view is TextView && view !is CompoundButton && (view is Button || radius > 0))
        view.setTextColor(Color.parseColor(TextColor))
}

fun getTodayDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

fun isEmailValid(email: String) = Patterns.EMAIL_ADDRESS.matcher(email).matches()

/** Logs [event] as the analytics event name, with [category] as its "category" parameter. */
fun updateFirebase(category: String, event: String, context: Context) {
    FirebaseAnalytics.getInstance(context).logEvent(event, Bundle().apply { putString("category", category) })
}

/** ISO 3166 country codes ("AD", "AE", ..., "IN", ...). */
fun getCountryCodes(): List<String> = Locale.getISOCountries().toList()

fun setSelectedLanguage(lang: String) = Locale.setDefault(Locale(lang))
