// Stand-in for the analytics SDK's FirebaseAnalytics (the SDK is not available here): events are recorded in
// `events` and written to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
        Log.d("FirebaseAnalytics", "$name $params")
    }

    companion object {
        val events = mutableListOf<Pair<String, Bundle?>>()
        private val instance = FirebaseAnalytics()

        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context) = instance
    }
}
