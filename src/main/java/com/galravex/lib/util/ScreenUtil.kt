package com.galravex.lib.util

import android.content.Context

/**
 * Screen size of a context, for Java callers.
 */
object ScreenUtil {

    /**
     * Width in pixels.
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }
}
