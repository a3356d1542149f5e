package com.pelvemex.mba.tsoperator

import android.os.Looper
import bookingstub.BookingServer
import com.pelvemex.mba.tsoperator.api.APIClient
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Starts the booking server stand-in on a free port and points the app's base URL at it. */
fun startBackend(): BookingServer {
    val server = BookingServer(File("stubs/server/seed.json"))
    APIClient.baseUrl = "http://localhost:${server.start(0)}/"
    return server
}

/** Runs the main looper until [done] holds (answers arrive from OkHttp's thread), at most 10 s. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done() || System.currentTimeMillis() > end) return
        Thread.sleep(20)
    }
}
