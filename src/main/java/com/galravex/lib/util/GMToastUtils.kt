package com.galravex.lib.util

import android.widget.Toast
import com.galravex.lib.SDKContextHolder

/**
 * Toasts with the SDK's context; call on the main thread.
 */
object GMToastUtils {

    fun show(msg: String?) {
        Toast.makeText(SDKContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show()
    }

    fun showLength(msg: String) {
        Toast.makeText(SDKContextHolder.getContext(), msg, Toast.LENGTH_LONG).show()
    }
}
