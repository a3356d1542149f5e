/*
 * Runs one Retrofit call asynchronously and shows the progress bar until it ends. The outcome goes
 * to the ApiListener: success gets the url and body, error gets a message for an HTTP failure, and
 * failure gets a network or conversion exception.
 */
package com.pelvemex.mba.tsoperator.api

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.pelvemex.mba.tsoperator.listener.ApiListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ApiRepo {
    // Answers are handed over on the main thread: Retrofit delivers them there only on a real device
    fun <T> callRetrofit(call: Call<T>, listener: ApiListener, url: String, context: Context, progressBar: ProgressBar, activity: AppCompatActivity) {
        progressBar.visibility = View.VISIBLE
        call.enqueue(object : Callback<T> {
            // runOnUiThread runs the block at once when already on the main thread, and posts it
            // otherwise.
            override fun onResponse(call: Call<T>, response: Response<T>) = activity.runOnUiThread {
                progressBar.visibility = View.GONE
                val body = response.body()
                // The error message is chosen in order: error body text, then the HTTP reason
                // phrase, then the status code, so a 500 with neither gives "500". A successful
                // response with a null body reaches neither success nor error.
                if (response.isSuccessful && body != null) listener.success(url, body)
                else if (!response.isSuccessful) listener.error(
                    response.errorBody()?.string().takeUnless { it.isNullOrEmpty() }
                        ?: response.message().ifEmpty { response.code().toString() }
                )
            }

            override fun onFailure(call: Call<T>, t: Throwable) = activity.runOnUiThread {
                progressBar.visibility = View.GONE
                // A null exception message is passed as an empty string.
                listener.failure(t.message ?: "", url)
            }
        })
    }
}
