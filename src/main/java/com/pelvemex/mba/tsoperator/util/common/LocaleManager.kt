package com.pelvemex.mba.tsoperator.util.common

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleManager {
    /** Switches the context's resources to [language] ("en" when null) and returns the same context. */
    fun setNewLocale(context: Context, language: String?): Context {
        val res = context.resources
        val config = Configuration(res.configuration).apply { setLocale(Locale(language ?: "en")) }
        res.updateConfiguration(config, res.displayMetrics)
        return context
    }
}
