/*
 * Shows one full-screen, empty FrameLayout as a floating window over the screen and removes it
 * again. attach builds the window parameters and adds the view. detach removes it. The single
 * stored view reference is the shared state between the two: it is set during attach and cleared
 * only when adding or removing succeeds.
 */
package com.galravex.rtc.view.util

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * 虚拟视图管理类
 *
 */
object GMVirtualViewManager {
    /**
     * Non-null only after a successful attach and before a successful detach.
     */
    private var mVirtualView: FrameLayout? = null

    /**
     * 获取虚拟视图
     */
    fun getVirtualView(): View? = mVirtualView

    /**
     * 将全屏虚拟视图以悬浮窗形式添加到 WindowManager
     */
    fun attach(context: Context) {
        try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val params = WindowManager.LayoutParams()

            // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays, so older
            // releases fall back to TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE
            }

            params.format = PixelFormat.RGBA_8888
            // The window never takes key focus. Touches outside its bounds go to the windows
            // behind it.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL

            params.gravity = Gravity.START or Gravity.TOP
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            // The reference is stored before addView so the catch block can clear it if the window
            // manager throws, for example when the overlay permission is missing.
            mVirtualView = FrameLayout(context)
            wm.addView(mVirtualView, params)
        } catch (e: Throwable) {
            e.printStackTrace()
            // A view the window manager refused is not kept.
            mVirtualView = null
        }
    }

    /**
     * 将虚拟视图从 WindowManager 中移除
     */
    fun detach(context: Context) {
        // A null reference means the view was never attached or was already removed, so there is
        // nothing to do.
        if (mVirtualView == null) {
            return
        }
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        try {
            wm.removeView(mVirtualView)
            // The reference is cleared only after removeView returns, so a failed removal keeps it
            // and detach can be tried again.
            mVirtualView = null
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
