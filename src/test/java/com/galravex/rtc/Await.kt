package com.galravex.rtc

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Requests and engine events finish on background threads and post to the paused main looper:
 * idles it until the condition holds (5 s at most).
 */
fun awaitMain(done: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}
