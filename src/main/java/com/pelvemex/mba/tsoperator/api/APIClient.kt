/*
 * Shares one Gson-backed Retrofit instance. After baseUrl is changed, the next read of client
 * builds a new instance. Retrofit rejects a base URL whose path lacks a trailing "/".
 */
package com.pelvemex.mba.tsoperator.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object APIClient {
    var baseUrl = "http://localhost:8089/"
    private var retrofit: Retrofit? = null

    // Built on first use and again whenever baseUrl has changed
    val client: Retrofit?
        @JvmName("client") get() {
            if (retrofit?.baseUrl()?.toString() != baseUrl)
                retrofit = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
            return retrofit
        }

    fun getClient() = client
}
