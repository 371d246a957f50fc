/*
 * Shows a draggable 70dp floating ball over an Activity through WindowManager and routes its taps.
 * showFloatWindow builds fresh layout params, inflates the content view once through
 * getContentView and adds it to the window. hideFloatWindow detaches it again, and
 * getFloatContentView does the same before handing back the same view instance. onTouch moves the
 * window by updating mWindowLayoutParams, and it swallows the release after a drag so that only
 * near-stationary taps reach onClick. Hiding the ball with its hide label arms shake detection;
 * showing or tapping the ball disarms it.
 */
package com.galravex.rtc.view

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.galravex.lib.util.deviceutils.GMScreenUtils
import com.galravex.lib.util.deviceutils.GMSizeUtils
import com.galravex.lib.util.log.GMLogUtils
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.util.SensorDetectorUtils
import com.galravex.rtc.view.util.VRoomTrackUploadUtils

/**
 * Holds one content view for its whole life, so the icon, hide label and animation references
 * found in getContentView stay valid across show and hide cycles.
 */
class FloatView(private val mActivity: Activity) : View.OnClickListener, View.OnTouchListener {

    /**
     * True only between a successful showFloatWindow and the next hideFloatWindow; floatClick
     * reads it to decide whether to hide the ball.
     */
    private var mIsWindow = false
    private var mContentView: View? = null
    private var mWindowManager: WindowManager? = null
    private var mWindowLayoutParams: WindowManager.LayoutParams? = null
    private var explainDialog: BaseDialogHolder? = null

    //控制聊天图标的LottieAnimationView动画
    private var mItemInfoAnimation: HyLottieAnimationView? = null

    //事件相关
    private var mHandler: Handler? = null
    private var mTvHide: TextView? = null
    private var mIvFloatIcon: ImageView? = null
    /**
     * downX/downY keep the press origin to measure the total drag on release, while curX/curY
     * track the last raw position for incremental moves.
     */
    private var downX = 0f
    private var downY = 0f
    private var curX = 0f
    private var curY = 0f

    /**
     * 展示悬浮窗
     */
    fun showFloatWindow() {
        GMLogUtils.d("RTC_LOG,enterType=" + RTCRoomManager.getRTCOptions()?.enterType)
        //mContentView唯一预防重复创建
        if (mContentView?.parent != null) {
            return
        }
        // Clears stale handler callbacks and any leftover window state before new params are
        // built.
        hideFloatWindow()

        mWindowLayoutParams = WindowManager.LayoutParams()
        mWindowLayoutParams?.format = PixelFormat.RGBA_8888
        mWindowLayoutParams?.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL

        //设置悬浮窗不可获取焦点
        mWindowLayoutParams?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

        mWindowLayoutParams?.width = GMSizeUtils.dp2px(70f)
        mWindowLayoutParams?.height = GMSizeUtils.dp2px(70f)
        //设置x、y初始值
        mWindowLayoutParams?.x = -GMScreenUtils.getScreenWidth(mActivity) / 2 + GMSizeUtils.dp2px(40f)
        mWindowLayoutParams?.y = GMSizeUtils.dp2px(20f)

        getContentView()
        mContentView?.setOnTouchListener(this)
        mContentView?.alpha = 1f

        mTvHide?.visibility = View.VISIBLE
        mItemInfoAnimation?.visibility = View.VISIBLE
        mIvFloatIcon?.setImageResource(R.drawable.rtc_float_view_window)
        mIvFloatIcon?.setPadding(
            GMSizeUtils.dp2px(10f),
            GMSizeUtils.dp2px(10f),
            GMSizeUtils.dp2px(10f),
            GMSizeUtils.dp2px(10f)
        )

        mWindowManager = (mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        mWindowManager?.addView(mContentView, mWindowLayoutParams)
        // Also unregisters the shake sensor, since the ball is visible again.
        setFloatContentViewVisibility(View.VISIBLE)
        mIsWindow = true
    }

    /**
     * 隐藏悬浮窗
     */
    fun hideFloatWindow() {
        // removeView is skipped once the Activity is finishing or destroyed, and also when the
        // view was never attached.
        if (!mActivity.isFinishing && !mActivity.isDestroyed) {
            if (mContentView?.isAttachedToWindow == true) {
                mWindowManager?.removeView(mContentView)
            }
        }
        mHandler?.removeCallbacksAndMessages(null)
        mIsWindow = false
        // Nulling the manager and params makes later ACTION_MOVE events no-ops until the window is
        // shown again.
        mWindowManager = null
        mWindowLayoutParams = null
    }

    fun getFloatContentView(): View? {
        // Detaches the view from its floating window but keeps the same instance, so its listeners
        // and child references still work.
        hideFloatWindow()
        return getContentView()
    }

    /**
     * 设置悬浮球是否可展示
     */
    fun setFloatContentViewVisibility(visibility: Int) {
        // The sensor is unregistered on every call, including VISIBLE, so callers that want shake
        // detection must register it afterwards.
        mContentView?.visibility = visibility
        //注销传感器监听
        SensorDetectorUtils.unRegister()
    }

    fun getFloatContentViewVisibility(): Int? {
        return mContentView?.visibility
    }

    //------------------------------辅助方法----------------------------

    private fun getContentView(): View? {
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_float_view, null)
            mContentView!!.setOnClickListener(this)
            mIvFloatIcon = mContentView?.findViewById(R.id.iv_float_view)
            mTvHide = mContentView?.findViewById(R.id.tv_voice_hide)
            mItemInfoAnimation = mContentView?.findViewById(R.id.item_info_animation)
            mTvHide!!.setOnClickListener(this)
        }
        return mContentView
    }

    //------------------------------事件处理----------------------------

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_float_view -> {
                floatClick()
            }
            R.id.tv_voice_hide -> {
                // Hiding runs before SensorDetectorUtils.init; the other way round, the unregister
                // inside setFloatContentViewVisibility would cancel the new registration.
                setFloatContentViewVisibility(View.GONE)
                //隐藏悬浮球后注册传感器，摇一摇可重新唤起
                SensorDetectorUtils.init()
                // The dialog holder is created once and reused on later hides.
                if (explainDialog == null) {
                    explainDialog = BaseDialogHolder(mActivity)
                }
                explainDialog?.setHideTitle()
                explainDialog?.show("隐藏后可通过“摇一摇”手机重新唤起")
            }
            else -> {
            }
        }
    }

    fun showLoadLocal(isShow: Boolean) {
        Log.e("TAG", "showLoadLocal:$isShow")
        if (isShow) {
            mItemInfoAnimation?.visibility = View.VISIBLE
            mItemInfoAnimation?.loadLocal(HyLottieAnimationView.IMAGE_FOLDER + "vroom_say.json")
        } else {
            mItemInfoAnimation?.visibility = View.GONE
            mItemInfoAnimation?.cancelAnimation()
        }
    }

    private fun floatClick() {
        RTCRoomManager.setClickMicListener()
        // The heartbeat starts only when the view manager reports status 0.
        if (RTCRoomViewManager.get().getRTCViewStatus() == 0) {
            RTCRoomManager.startHeartBeat()
        }
        VRoomTrackUploadUtils.clickRuKou()
        statusNavigationHide(mActivity.window)
        if (mIsWindow) {
            setFloatContentViewVisibility(View.GONE)
        }
        RTCRoomViewManager.get().showCreateRoomPopWindow(mActivity)
    }

    /**
     * 判断是否没有移动
     */
    private fun isNoMove(moveDistanceX: Float, moveDistanceY: Float): Boolean {
        // Each axis is tested on its own in raw pixels: a 5px by 4px drift still counts as a tap,
        // and a 10px move on either axis does not.
        return Math.abs(moveDistanceX) <= MOVE_DISTANCE_ALLOW_BIAS && Math.abs(moveDistanceY) <= MOVE_DISTANCE_ALLOW_BIAS
    }

    /**
     * 设置window透明度
     */
    private fun setWindowAlpha() {
        if (mHandler == null) {
            mHandler = Handler(Looper.getMainLooper())
        }
        // Only the latest show cycle's pending fade is cleared by hideFloatWindow, which removes
        // all callbacks on this handler.
        mHandler?.postDelayed({ mContentView?.alpha = 0.5f }, TRANSLUCENCE_DELAY_MILLIS)
    }

    //控制window的位置
    override fun onTouch(v: View?, event: MotionEvent?) = when (event?.action) {
        MotionEvent.ACTION_DOWN -> {
            //按下时恢复不透明
            mContentView?.alpha = 1f
            curX = event.rawX
            curY = event.rawY
            downX = curX
            downY = curY
            false
        }
        MotionEvent.ACTION_MOVE -> {
            val x = event.rawX
            val y = event.rawY
            // Deltas come from the previous event, not the press point, and are truncated: a move
            // from 100.0 to 103.7 shifts the window by 3px.
            val dx = (x - curX).toInt()
            val dy = (y - curY).toInt()
            curX = x
            curY = y
            mWindowLayoutParams?.let {
                it.x += dx
                it.y += dy
            }
            mWindowManager?.updateViewLayout(mContentView, mWindowLayoutParams)
            false
        }
        MotionEvent.ACTION_UP -> {
            val x = event.rawX
            val y = event.rawY
            val moveDistanceX = x - downX
            val moveDistanceY = y - downY
            //是不是点击事件
            !isNoMove(moveDistanceX, moveDistanceY)
        }
        else -> false
    }

    companion object {
        private const val MOVE_DISTANCE_ALLOW_BIAS = 6 //允许的移动误差
        private const val TRANSLUCENCE_DELAY_MILLIS = 2000L //透明延时
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode before the room popup is
     * shown; a null window is ignored.
     */
    private fun statusNavigationHide(window: Window?) {
        if (window == null) return
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or  //隐藏导航栏
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }
}
