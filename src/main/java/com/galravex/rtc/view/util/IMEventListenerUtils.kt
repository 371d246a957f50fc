/*
 * Acts as one shared listener for IM and RTC events and passes each event on to every registered
 * IMEventCallback. Callbacks are called in the order they were added. Received messages,
 * active-speaker changes and channel joins are forwarded with their arguments unchanged, nulls
 * included. A callback stays registered until removeIMEventCallback is called with it.
 */
package com.galravex.rtc.view.util

import com.hyphenate.chat.EMMessage
import com.galravex.rtc.listener.IMEventListener
import com.galravex.rtc.listener.RTCEventListener
import com.galravex.rtc.view.callback.IMEventCallback

/**
 * 即时通讯事件工具类
 *
 */
class IMEventListenerUtils private constructor() : IMEventListener(), RTCEventListener {
    /**
     * Duplicates are allowed: adding a callback twice delivers each event to it twice, and one
     * remove call drops only the first copy. Adding or removing a callback while an event is being
     * delivered makes forEach throw ConcurrentModificationException.
     */
    private val mIMEventCallbackList = mutableListOf<IMEventCallback>()

    companion object {
        // SYNCHRONIZED ensures that concurrent first calls to get() still create only one
        // instance.
        private val instance: IMEventListenerUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IMEventListenerUtils()
        }

        fun get() = instance
    }

    /**
     * 添加事件回调
     */
    fun addIMEventCallback(callback: IMEventCallback) {
        mIMEventCallbackList.add(callback)
    }

    /**
     * 移除事件回调
     */
    fun removeIMEventCallback(callback: IMEventCallback) {
        mIMEventCallbackList.remove(callback)
    }

    /**
     * 收到环信的消息内容
     */
    override fun onMessageReceived(messages: List<EMMessage>?) {
        // The parent handler runs before any callback sees the messages.
        super.onMessageReceived(messages)
        if (mIMEventCallbackList.isNotEmpty()) {
            mIMEventCallbackList.forEach { it.onHandleMessage(messages) }
        }
    }

    /**
     * 声音来自哪个 uid
     */
    override fun audioStateChanged(speakers: MutableSet<Int>?) {
        if (mIMEventCallbackList.isNotEmpty()) {
            mIMEventCallbackList.forEach { it.onHandleVoice(speakers) }
        }
    }

    /**
     * 加入房间回调
     */
    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        // The qualified super call runs RTCEventListener's implementation before the callbacks are
        // notified.
        super<RTCEventListener>.onJoinChannelSuccess(channel, uid, elapsed)
        if (mIMEventCallbackList.isNotEmpty()) {
            mIMEventCallbackList.forEach { it.onHandJoinChannel(channel, uid, elapsed) }
        }
    }
}
