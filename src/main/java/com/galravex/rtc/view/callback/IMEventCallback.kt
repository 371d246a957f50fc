package com.galravex.rtc.view.callback

import com.hyphenate.chat.EMMessage

/**
 * 消息监听回调接口
 */
interface IMEventCallback {

    /**
     * 消息回调
     *
     * @param messages
     */
    fun onHandleMessage(messages: List<EMMessage>?)

    /**
     * 语音回调
     *
     * @param speakers
     */
    fun onHandleVoice(speakers: MutableSet<Int>?)

    /**
     * 加入频道回调
     *
     * @param channel
     * @param uid
     * @param elapsed
     */
    fun onHandJoinChannel(channel: String?, uid: Int, elapsed: Int)
}
