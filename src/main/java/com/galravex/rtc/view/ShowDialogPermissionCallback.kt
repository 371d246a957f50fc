/*
 * Reacts to the microphone permission result by sending a click-tracking event, with a different
 * event id for a grant and for a denial.
 */
package com.galravex.rtc.view

import com.galravex.lib.util.permission.OnPermission
import com.galravex.rtc.sp.PermissionsSp
import com.galravex.rtc.view.util.VRoomTrackUploadUtils

/**
 * 麦克风权限回调
 */
class ShowDialogPermissionCallback : OnPermission {
    override fun hasPermission(granted: MutableList<String>?, all: Boolean) {
        VRoomTrackUploadUtils.clickMicTipDialog(VRoomTrackUploadUtils.EVENT_ID_YUYINSDK_MAIKEFENGXUNWEN_2)

    }

    override fun noPermission(denied: MutableList<String>?, never: Boolean) {
        VRoomTrackUploadUtils.clickMicTipDialog(VRoomTrackUploadUtils.EVENT_ID_YUYINSDK_MAIKEFENGXUNWEN_3)
        // Only a denial records true in PermissionsSp; a grant does not write it.
        PermissionsSp.savePermissionsInfo(true)
    }

}
