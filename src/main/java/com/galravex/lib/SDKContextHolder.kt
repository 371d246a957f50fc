package com.galravex.lib

import android.content.Context

/**
 * Holds the context the SDK was started with. RTCRoomManager.init sets it to the game's Activity,
 * and several callers cast getContext() back to Activity.
 */
object SDKContextHolder {

    private lateinit var mContext: Context

    @JvmStatic
    fun setContext(context: Context) {
        mContext = context
    }

    @JvmStatic
    fun getContext(): Context {
        return mContext
    }

    @JvmStatic
    fun getApplicationContext(): Context {
        return mContext.applicationContext
    }
}
