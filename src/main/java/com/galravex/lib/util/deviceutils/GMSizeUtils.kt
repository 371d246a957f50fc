package com.galravex.lib.util.deviceutils

import android.content.res.Resources

/**
 * Size conversion with the screen's display metrics.
 */
object GMSizeUtils {

    fun dp2px(dpValue: Float): Int {
        return (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
