/*
 * Persists one audio flag in the private "sp_account" preferences file: the audio property reads
 * it with a default of false, and its setter writes it through savePermissionsInfo.
 */
package com.galravex.rtc.sp

import android.content.Context
import android.content.SharedPreferences
import com.galravex.lib.SDKContextHolder

object PermissionsSp {


    private const val AUDIO = "audio"

    private fun getSP(): SharedPreferences {
        return SDKContextHolder.getContext().getSharedPreferences("sp_account", Context.MODE_PRIVATE)
    }

    private fun getEditor(): SharedPreferences.Editor {
        return getSP().edit()
    }


    fun savePermissionsInfo(audio: Boolean) {

        getEditor().apply {
            this.putBoolean(AUDIO, audio)

            // commit writes synchronously, so the next read of audio already sees the new value.
            this.commit()
        }


    }

    var audio: Boolean
        get() = getSP().getBoolean(AUDIO, false)
        set(value) = savePermissionsInfo(value)

}
