/*
 * Persists the login, theme colours, server date format, chosen language and promotion flags in
 * one private preferences file. Each value is written with apply and decoded back to its type on
 * read. with must run first, because every read and write goes through the lateinit preferences
 * field.
 */
package com.pelvemex.mba.tsoperator.pref

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.pelvemex.mba.tsoperator.pojo.angular_meta.AppColorCodes
import com.pelvemex.mba.tsoperator.pojo.login.LoginModel

// Every value is kept as Gson JSON under its key
object ModelPreferencesManager {
    private const val LOGIN = "login_response"
    private const val APP_COLORS = "app_color_codes"
    private const val SERVER_DATE_FORMAT = "server_date_format"
    private const val LANGUAGE = "selected_language"
    private lateinit var preferences: SharedPreferences
    private val gson = Gson()

    /**
     * Must be called once before any get, put or clearAll; until then preferences is uninitialised
     * and any access throws UninitializedPropertyAccessException.
     */
    fun with(context: Context) {
        preferences = context.getSharedPreferences("tsoperator_prefs", Context.MODE_PRIVATE)
    }

    private fun put(key: String, value: Any?) = preferences.edit().putString(key, gson.toJson(value)).apply()

    /**
     * Returns null for an absent key, and also for a value stored as null, since Gson reads the
     * text null back as null.
     */
    private fun <T> get(key: String, type: Class<T>): T? = preferences.getString(key, null)?.let { gson.fromJson(it, type) }

    fun getLoginResponse() = get(LOGIN, LoginModel::class.java)

    fun putLoginResponse(loginModel: LoginModel) = put(LOGIN, loginModel)

    /**
     * The JvmName gives this getter a JVM name that does not clash with getAppColorResponse below.
     */
    val appColorResponse: AppColorCodes?
        @JvmName("appColorResponse") get() = get(APP_COLORS, AppColorCodes::class.java)

    fun getAppColorResponse() = appColorResponse

    fun putAppColorCodes(appColorCodes: AppColorCodes?) = put(APP_COLORS, appColorCodes)

    fun getServerDateFormat() = get(SERVER_DATE_FORMAT, String::class.java)

    fun putServerDateFormat(format: String?) = put(SERVER_DATE_FORMAT, format)

    fun getPromotionBoolean(key: String) = get(key, Boolean::class.java)

    fun putPromotionBoolean(key: String, value: Boolean) = put(key, value)

    /**
     * Falls back to "en" when no language was ever stored, including after clearAll.
     */
    fun getSelectedLanguage() = get(LANGUAGE, String::class.java) ?: "en"

    fun putSelectedLanguage(language: String) = put(LANGUAGE, language)

    fun clearAll() = preferences.edit().clear().apply()
}
