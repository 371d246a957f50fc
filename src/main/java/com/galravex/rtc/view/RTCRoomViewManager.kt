/*
 * Keeps one shared holder for the room-creation pop window and two FloatView objects, each built
 * lazily from the Activity passed on first use and reused afterwards. The pop window stays cached
 * until destroyRoomPopWindow drops it, while onPause only dismisses it, so a later show reuses the
 * same instance. The float content view and the floating window are separate FloatView objects and
 * are controlled independently. Showing either also calls VRoomTrackUploadUtils.showRuKou, with
 * true for the content view and false for the window.
 */
package com.galravex.rtc.view

import android.app.Activity
import android.util.Log
import android.view.View
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.view.util.IMEventListenerUtils
import com.galravex.rtc.view.util.VRoomTrackUploadUtils

class RTCRoomViewManager private constructor() {
    private var rtcRoomCreatePopWindow: RTCRoomCreatePopWindow? = null

    /**语音房悬浮view*/
    private var mFloatView: FloatView? = null

    var currentShowWindowStatus: Int = 0

    companion object {
        /**
         * Built on the first get() call; SYNCHRONIZED makes concurrent first calls share one
         * instance.
         */
        private val instance: RTCRoomViewManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RTCRoomViewManager()
        }

        fun get(): RTCRoomViewManager {
            return instance
        }

    }

    /**
     * A different FloatView from mFloatView, so hiding the window leaves the view returned by
     * getFloatContentView untouched.
     */
    private var mFloatViewWindow: FloatView? = null

    /**
     * The same IMEventListenerUtils singleton is registered as both the IM and the RTC listener on
     * RTCRoomManager.
     */
    fun setEventListener() {
        RTCRoomManager.setIMEventListener(IMEventListenerUtils.get())
        RTCRoomManager.setRTCEventListener(IMEventListenerUtils.get())
    }

    fun showCreateRoomPopWindow(mContext: Activity) {
        // A destroyed or finishing Activity cannot host a new window, so nothing is created or
        // shown.
        if (mContext.isDestroyed || mContext.isFinishing) {
            return
        }
        // The window keeps the Activity it was built with, and later calls with another Activity
        // reuse it until destroyRoomPopWindow clears it.
        if (rtcRoomCreatePopWindow == null) {
            rtcRoomCreatePopWindow = RTCRoomCreatePopWindow(mContext)
        }
        rtcRoomCreatePopWindow!!.showPopWindow()
    }

    fun destroyRoomPopWindow() {
        rtcRoomCreatePopWindow?.dismissPopWindow()
        // The window registered itself for room events when it was built: a dropped window stops.
        rtcRoomCreatePopWindow?.let { IMEventListenerUtils.get().removeIMEventCallback(it) }
        rtcRoomCreatePopWindow = null
    }

    /**
     * Only dismisses and keeps the instance, so getRTCViewStatus then returns 2 rather than 0.
     */
    fun onPause() {
        rtcRoomCreatePopWindow?.dismissPopWindow()
    }

    fun showRelationBoxPopWindow(mContext: Activity) {
        if (!mContext.isDestroyed && !mContext.isFinishing) {

        }
    }

    fun updateRTCRoomView(mContext: Activity, mViewTab: Int) {
        if (mContext.isDestroyed || mContext.isFinishing) {
            return
        }
        if (rtcRoomCreatePopWindow == null) {
            rtcRoomCreatePopWindow = RTCRoomCreatePopWindow(mContext)
        }
        rtcRoomCreatePopWindow?.updateCurrentView()
    }

    /**
     * 0 means no window exists (never built or destroyed), 1 means it is showing, and 2 means it
     * exists but is hidden, as after onPause.
     */
    fun getRTCViewStatus(): Int {
        return if (rtcRoomCreatePopWindow == null) {
            0
        } else {
            if (rtcRoomCreatePopWindow!!.isShowing) {
                1
            } else {
                2
            }
        }
    }

    /**-----------语音房悬浮球-----------*/
    fun getFloatContentView(context: Activity, ): View? {
        // Built with the first Activity passed in; later context arguments do not replace it.
        if (mFloatView == null) {
            mFloatView = FloatView(context)
        }
        return mFloatView?.getFloatContentView()
    }

    fun setFloatContentViewVisibility(visibility: Int) {
        // Only VISIBLE triggers showRuKou(true); GONE or INVISIBLE are just forwarded to the view.
        if (visibility == View.VISIBLE) {
            VRoomTrackUploadUtils.showRuKou(true)
        }
        mFloatView?.setFloatContentViewVisibility(visibility)
    }

    /**
     * Null until getFloatContentView has built the view.
     */
    fun getFloatContentViewVisibility(): Int? {
        return mFloatView?.getFloatContentViewVisibility()
    }

    fun showFloatWindow(context: Activity) {
        if (mFloatViewWindow == null) {
            mFloatViewWindow = FloatView(context)
        }
        mFloatViewWindow?.showFloatWindow()
        VRoomTrackUploadUtils.showRuKou(false)
    }

    fun hideFloatWindow() {
        mFloatViewWindow?.hideFloatWindow()
    }

    /**
     * Acts on the floating-window FloatView, not the one behind getFloatContentView.
     */
    fun setFloatWindowVisibility(visibility: Int) {
        mFloatViewWindow?.setFloatContentViewVisibility(visibility)
    }

    fun showLoadLocal(isShow: Boolean) {
        Log.e("TAG", "showLoadLocal: 2222222", )
        mFloatViewWindow?.showLoadLocal(isShow)
    }
}
