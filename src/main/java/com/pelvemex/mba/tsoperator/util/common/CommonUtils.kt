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

/** International dialling codes ("+1", "+7", "+20", ...). */
fun getCountryCodes(): List<String> = ("1 7 20 27 30 31 32 33 34 36 39 40 41 43 44 45 46 47 48 49 51 52 53 54 55 56 57 58 " +
        "60 61 62 63 64 65 66 81 82 84 86 90 91 92 93 94 95 98 211 212 213 216 218 220 221 222 223 224 225 226 227 228 " +
        "229 230 231 232 233 234 235 236 237 238 239 240 241 242 243 244 245 246 248 249 250 251 252 253 254 255 256 257 " +
        "258 260 261 262 263 264 265 266 267 268 269 290 291 297 298 299 350 351 352 353 354 355 356 357 358 359 370 371 " +
        "372 373 374 375 376 377 378 379 380 381 382 383 385 386 387 389 420 421 423 500 501 502 503 504 505 506 507 508 " +
        "509 590 591 592 593 594 595 596 597 598 599 670 672 673 674 675 676 677 678 679 680 681 682 683 685 686 687 688 " +
        "689 690 691 692 850 852 853 855 856 880 886 960 961 962 963 964 965 966 967 968 970 971 972 973 974 975 976 977 " +
        "992 993 994 995 996 998").split(" ").map { "+$it" }

fun setSelectedLanguage1(lang: String) = Locale.setDefault(Locale(lang))
