package com.galravex.rtc.interfaces

import android.content.Context
import com.galravex.rtc.listener.RTCEventListener
import io.agora.rtc2.RtcEngine

/**
 * Voice channel layer over the Agora RtcEngine. Int results follow one rule: 0 means success, any
 * other value means failure.
 */
interface IBaseRTCEngine {

    fun init(context: Context)

    /**
     * Events reach the app only through this listener, separately from init.
     */
    fun setRTCEventListener(rtcEventListener: RTCEventListener)

    /**
     * Raw engine for calls not covered here; the agora uid kept by this interface does not track
     * them.
     */
    fun getAgoraRTCEngine(): RtcEngine?

    /**
     * 自己的声网id，这个值在事件回调由声网返回，初次使用需要使用joinChannel
     * 发起请求后才能生效
     */
    fun getAgoraUid(): Int

    /**
     * 设置自己的声网id
     */
    fun setAgoraUid(agoraUid: Int)

    /**
     * 是否使用扬声器播放
     */
    fun setSpeakerphone(enabled: Boolean)

    /**
     * 发起加入频道
     *
     * @return 0:代表成功, 其他:代表失败
     */
    fun joinChannel(token: String, fromType: Int): Int

    /**
     * 离开频道
     */
    fun leaveChannel()

    /**
     * 静音自己的麦克风
     *
     * @param muted true表示静音, false表示取消静音
     * @return 0: 表示成功, 其他表示失败
     */
    fun muteLocalAudioStream(muted: Boolean): Int

    /**
     * 静音远程用户的音频流
     * @param uid 用户的声网id
     * @param muted   true表示静音, false表示取消静音
     * @return 0方法调用成功, 其他失败
     */
    fun muteRemoteAudioStream(uid: Int, muted: Boolean): Int

    /**
     * 静音订阅全部用户的音频流
     * @param muted   true表示静音, false表示取消静音
     * @return 0方法调用成功, 其他失败
     */
    fun muteAllRemoteAudioStreams(muted: Boolean): Int

    /**
     * 通过声网id获取用户id
     */
    fun getUserIdByAgoraUid(agoraUid: Int): Int

    /**
     * 通过用户id获取声网id
     */
    fun getAgoraUidByUserId(userId: Int, roomType: Int, isSdk: Boolean): Int

    /**
     * 释放
     */
    fun release()

    fun removeHandler()

    /**
     * 清理事件回调
     */
    fun clearEventHandler()
}
