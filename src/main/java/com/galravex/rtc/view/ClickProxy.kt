package com.galravex.rtc.view

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on to origin unless it comes within 500 ms of the last click passed on, so a
 * double tap acts once.
 */
class ClickProxy(private val origin: View.OnClickListener) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= 500) {
            lastClickTime = now
            origin.onClick(v)
        }
    }
}
