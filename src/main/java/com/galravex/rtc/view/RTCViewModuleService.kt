/*
 * Implements RTCViewModuleInterface by forwarding each call to the RTCRoomViewManager singleton,
 * so callers can drive the room pop window and float views through the interface alone. It holds
 * no state, and every instance shares the manager's cached windows.
 */
package com.galravex.rtc.view

import android.app.Activity
import android.view.View
import com.galravex.lib.authentication.RTCViewModuleInterface

class RTCViewModuleService:RTCViewModuleInterface {
    override fun getFloatContentView(context: Activity,): View? {
        return RTCRoomViewManager.get().getFloatContentView(context)
    }

    override fun setFloatContentViewVisibility(visibility: Int) {
        RTCRoomViewManager.get().setFloatContentViewVisibility(visibility)
    }

    override fun getFloatContentViewVisibility(): Int? {
        return RTCRoomViewManager.get().getFloatContentViewVisibility()
    }

    override fun showFloatWindow(context: Activity) {
        RTCRoomViewManager.get().showFloatWindow(context)
    }

    override fun hideFloatWindow() {
        RTCRoomViewManager.get().hideFloatWindow()
    }

    override fun setFloatWindowVisibility(visibility: Int) {
        RTCRoomViewManager.get().setFloatWindowVisibility(visibility)
    }

    /**
     * Opens the room-creation pop window, building it on first use; nothing happens if the
     * Activity is finishing or destroyed.
     */
    override fun showRTCRoomView(mContext: Activity) {
        RTCRoomViewManager.get().showCreateRoomPopWindow(mContext)
    }

    override fun updateRTCRoomView(mContext: Activity, mViewTab: Int) {
        RTCRoomViewManager.get().updateRTCRoomView(mContext, mViewTab)
    }

    /**
     * Dismisses the window, removes it from the IM event callbacks and drops it, so the next show
     * builds a new one.
     */
    override fun destroyRTCRoomView() {
        RTCRoomViewManager.get().destroyRoomPopWindow()
    }

    /**
     * Returns 0 for no window, 1 for showing and 2 for built but hidden.
     */
    override fun getRTCViewStatus(): Int {
        return RTCRoomViewManager.get().getRTCViewStatus()
    }

    /**
     * Only dismisses; the window instance is kept for reuse.
     */
    override fun onPause() {
        RTCRoomViewManager.get().onPause()
    }

    override fun showLoadLocal(isShow: Boolean) {
        RTCRoomViewManager.get().showLoadLocal(isShow)
    }
}
