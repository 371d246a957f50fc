package com.galravex.lib.util

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.galravex.lib.SDKContextHolder

/**
 * Permission checks against the SDK's context.
 */
object PermissionUtils {

    fun isGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(SDKContextHolder.getContext(), permission) ==
                PackageManager.PERMISSION_GRANTED
    }
}
