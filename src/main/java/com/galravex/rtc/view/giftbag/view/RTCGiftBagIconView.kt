/*
 * Image view that opens the gift-bag dialog when tapped. Its giftType comes from the giftType XML
 * attribute (default 1) and picks both the icon drawable and which click event is tracked. The
 * host must set the room and user ids before a tap, because they are copied into the dialog
 * builder at click time. A claim reported by the dialog is forwarded to the registered callback
 * with this view's giftType.
 */
package com.galravex.rtc.view.giftbag.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.galravex.rtc.view.R
import com.galravex.rtc.view.giftbag.RTCGiftBagDialog
import com.galravex.rtc.view.util.VRoomTrackUploadUtils

/**
 * <p>
 * 礼包入口的视图
 * 如果想在别的地方定义礼包入口的view，建议使用 `xmlns:xhqy="http://schemas.android.com/apk/res-auto"` +  `<com.galravex.rtc.view.giftbag.view.RTCGiftBagIconView />` 。
 * 示例：
 * ```
 * <com.galravex.rtc.view.giftbag.view.RTCGiftBagIconView
 *      xmlns:xhqy="http://schemas.android.com/apk/res-auto"
 *      android:id="@+id/iv_gift_bag_bottom"
 *      android:layout_width="50dp"
 *      android:layout_height="60dp"
 *      xhqy:giftType="0"/>
 * ```
 *
 */
class RTCGiftBagIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * 1 shows the daily drawable and 0 the exclusive one; any other value leaves the image unset
     * but still opens the dialog.
     */
    private var giftType = 1

    private var userId: String
    private var roomId: String

    /**
     * Only one listener is held; setCallBack replaces it, and when none is set a claim is dropped.
     */
    private var back: OnGiftBagReceiveCallBack? = null

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.GiftIconView)
            giftType = array.getInt(R.styleable.GiftIconView_giftType, giftType)
            array.recycle()
        }
        if (giftType == 1) {
            setImageResource(R.drawable.rtc_daily_bg)
        } else if (giftType == 0) {
            setImageResource(R.drawable.rtc_exclusive_bg)
        }
        setOnClickListener { showDialog() }
        userId = ""
        roomId = ""
    }

    /**
     * Writes visibility only when it differs, so repeated calls with the same flag do nothing.
     */
    fun showGiftBagIcon(show: Boolean) {
        if (show) {
            if (visibility != VISIBLE) {
                visibility = VISIBLE
            }
        } else {
            if (visibility != GONE) {
                visibility = GONE
            }
        }
    }

    fun setRoomId(roomId: String) {
        this.roomId = roomId
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    private fun showDialog() {
        // Value 1 records one click event; every other giftType, including 0, records the other.
        if (giftType == 1) {
            VRoomTrackUploadUtils.clickMRLB()
        } else {
            VRoomTrackUploadUtils.clickHZLB()
        }
        RTCGiftBagDialog.Builder(context)
            .setGiftBagType(giftType)
            .setRoomId(roomId)
            .setUserId(userId)
            .setCallBack(object : RTCGiftBagDialog.OnGiftBagReceiveCallBack {
                override fun onReceive() {
                    back?.onReceive(giftType)
                }
            })
            .create()
            .show()
    }

    fun setCallBack(back: OnGiftBagReceiveCallBack) {
        this.back = back
    }

    /**
     * 礼包领取
     */
    interface OnGiftBagReceiveCallBack {
        fun onReceive(giftType: Int)
    }
}
