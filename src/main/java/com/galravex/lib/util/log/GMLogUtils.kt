package com.galravex.lib.util.log

import android.util.Log
import com.galravex.lib.constant.SDKConstant

/**
 * Debug log under the SDK tag.
 */
object GMLogUtils {

    fun d(msg: String) {
        Log.d(SDKConstant.SDK_TAG, msg)
    }
}
