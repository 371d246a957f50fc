package com.galravex.lib.util.deviceutils

import android.app.Activity

/**
 * Screen size of an Activity.
 */
object GMScreenUtils {

    /**
     * Width in pixels.
     */
    fun getScreenWidth(activity: Activity): Int {
        return activity.resources.displayMetrics.widthPixels
    }
}
