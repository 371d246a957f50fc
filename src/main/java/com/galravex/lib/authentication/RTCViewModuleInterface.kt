package com.galravex.lib.authentication

import android.app.Activity
import android.view.View

/**
 * What the lib needs from the view module: the float entry and the room window. The view module's
 * RTCViewModuleService implements it; SDKServiceUtil.getRTCViewService() finds that service.
 */
interface RTCViewModuleInterface {

    fun getFloatContentView(context: Activity): View?

    fun setFloatContentViewVisibility(visibility: Int)

    fun getFloatContentViewVisibility(): Int?

    fun showFloatWindow(context: Activity)

    fun hideFloatWindow()

    fun setFloatWindowVisibility(visibility: Int)

    fun showRTCRoomView(mContext: Activity)

    fun updateRTCRoomView(mContext: Activity, mViewTab: Int)

    fun destroyRTCRoomView()

    /**
     * 0 means no window, 1 means showing, and 2 means built but hidden.
     */
    fun getRTCViewStatus(): Int

    fun onPause()

    fun showLoadLocal(isShow: Boolean)
}
