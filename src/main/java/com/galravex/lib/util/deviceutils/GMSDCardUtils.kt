package com.galravex.lib.util.deviceutils

import com.galravex.lib.SDKContextHolder
import java.io.File

/**
 * Login info kept in a file in the app's own storage (getFilesDir).
 */
object GMSDCardUtils {

    private const val LOGIN_INFO_FILE = "login_info"

    private fun loginInfoFile(): File {
        return File(SDKContextHolder.getContext().filesDir, LOGIN_INFO_FILE)
    }

    /**
     * Replaces the stored text.
     */
    fun saveLoginInfoToLocal(info: String?) {
        loginInfoFile().writeText(info.orEmpty())
    }
}
