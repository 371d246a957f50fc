/*
 * Declares callbacks for Agora RTC engine events. Every method except audioStateChanged has an
 * empty default body, so implementers override only the events they need but must always supply
 * audioStateChanged.
 */
package com.galravex.rtc.listener

import io.agora.rtc2.IRtcEngineEventHandler

/**
 *  声网 RTC事件监听
 */
interface RTCEventListener {

    fun onError(err: Int) {

    }


    fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {

    }

    /**
     * 通道状态改变
     */
    fun onAudioPublishStateChanged(channel: String?, oldState: Int, newState: Int, elapseSinceLastState: Int) {

    }

    /**
     * 远端用户的音频状态
     */
    fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {

    }

    /**
     * speakers is nullable, so implementations must handle null.
     */
    fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {

    }

    /**
     * 有用户加入通道
     */
    fun onUserJoined(uid: Int, elapsed: Int) {

    }

    /**
     * 用户离线
     */
    fun onUserOffline(uid: Int, reason: Int) {

    }

    /**
     * stats is nullable as well.
     */
    fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {

    }

    /**
     * 发言者 回调
     */
    fun audioStateChanged(speakers: MutableSet<Int>?)
}
