/*
 * Relays Hyphenate connection events and the result callback to an optional IMEventListener,
 * logging each event before passing it on. Until a listener is supplied through the second
 * constructor or setIMEventListener, events are only logged. The owning client registers this
 * object as a connection listener and calls it directly for results and received messages.
 */
package com.galravex.rtc.hx

import com.hyphenate.EMCallBack
import com.hyphenate.EMConnectionListener
import com.hyphenate.chat.EMMessage
import com.galravex.lib.util.log.GMLogUtils
import com.galravex.rtc.listener.IMEventListener

/**
 * 环信监听
 * */
class HxEventListener : EMConnectionListener, EMCallBack {

    private var mIMEventListener: IMEventListener? = null

    /**
     * With this constructor the target stays null until setIMEventListener is called, so earlier
     * events are only logged.
     */
    constructor()

    constructor(imEventListener: IMEventListener) : this() {
        mIMEventListener = imEventListener
    }

    fun setIMEventListener(imEventListener: IMEventListener) {
        mIMEventListener = imEventListener
    }

    override fun onConnected() {
        GMLogUtils.d("RTC_LOG")
        mIMEventListener?.onConnected()
    }

    override fun onDisconnected(errorCode: Int) {
        GMLogUtils.d("RTC_LOG,errorCode=${errorCode}")
        mIMEventListener?.onDisconnected(errorCode)
    }

    /**
     * The super call runs the interface's default handling before the event is logged and
     * forwarded; the same holds for the two methods below.
     */
    override fun onTokenExpired() {
        super.onTokenExpired()
        GMLogUtils.d("RTC_LOG")
        mIMEventListener?.onTokenExpired()
    }

    override fun onTokenWillExpire() {
        super.onTokenWillExpire()
        GMLogUtils.d("RTC_LOG")
        mIMEventListener?.onTokenWillExpire()
    }

    override fun onLogout(errorCode: Int) {
        super.onLogout(errorCode)
        GMLogUtils.d("RTC_LOG,errorCode=${errorCode}")
        mIMEventListener?.onLogout(errorCode)
    }

    /**
     * This is not an interface override: HxIMClient calls it with the list it has already
     * filtered, so the target sees that list, not the raw SDK batch.
     */
    fun onMessageReceived(messages: List<EMMessage>?) {
        GMLogUtils.d("RTC_LOG,messages=${messages}")
        mIMEventListener?.onMessageReceived(messages)
    }

    override fun onSuccess() {
        GMLogUtils.d("RTC_LOG")
        mIMEventListener?.onSuccess()
    }

    override fun onError(code: Int, error: String?) {
        GMLogUtils.d("RTC_LOG,code=${code},error=${error}")
        mIMEventListener?.onError(code, error)
    }


}
