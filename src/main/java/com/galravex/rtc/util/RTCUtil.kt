/*
 * Holds two stateless helpers: one finds a process name by pid among the running app processes,
 * and the other checks whether the current room options describe a box entry.
 */
package com.galravex.rtc.util

import android.app.ActivityManager
import android.content.Context
import com.galravex.rtc.RTCRoomCons.ENTER_TYPE_BOX
import com.galravex.rtc.RTCRoomManager

object RTCUtil {



    @JvmStatic
    fun getAppName(context: Context, pID: Int): String {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcessList = activityManager.runningAppProcesses
        for (info in runningAppProcessList) {
            try {
                if (info.pid == pID) {
                    return info.processName
                }
            } catch (e: Exception) {

            }
        }
        // Returns an empty string when no listed process has the given pid.
        return ""
    }


    fun isBoxEnter(): Boolean {
        val options = RTCRoomManager.getRTCOptions()
        // False when no options are set, the enter type is not ENTER_TYPE_BOX, or boxUserId is 0.
        return options != null && options.enterType == ENTER_TYPE_BOX && options.boxUserId != 0
    }
}
