/*
 * Wraps an IBaseIMClient counterpart for RTC, an IBaseRTCEngine, and passes each call straight to
 * it, returning its results unchanged, so callers can hold the interface while the wrapped engine
 * does the work. It keeps no state of its own beyond that engine, so init, joining, leaving and
 * release follow whatever order the wrapped engine expects.
 */
package com.galravex.rtc.proxy

import android.content.Context
import com.galravex.rtc.interfaces.IBaseRTCEngine
import com.galravex.rtc.listener.RTCEventListener
import io.agora.rtc2.RtcEngine

class RTCEngineProxy(private val mRTCEngine: IBaseRTCEngine) : IBaseRTCEngine {
    override fun init(context: Context) {
        mRTCEngine.init(context)
    }

    override fun setRTCEventListener(rtcEventListener: RTCEventListener) {
        mRTCEngine.setRTCEventListener(rtcEventListener)
    }

    override fun removeHandler() {
        mRTCEngine.removeHandler()
    }

    /**
     * The nullable result comes straight from the wrapped engine.
     */
    override fun getAgoraRTCEngine(): RtcEngine? {
        return mRTCEngine.getAgoraRTCEngine()
    }

    /**
     * The Int result here, as in the mute calls below, is the wrapped engine's and is not checked.
     */
    override fun joinChannel(token: String, fromType: Int): Int {
        return mRTCEngine.joinChannel(token, fromType)
    }

    override fun muteLocalAudioStream(muted: Boolean): Int {
        return mRTCEngine.muteLocalAudioStream(muted)
    }

    override fun muteRemoteAudioStream(uid: Int, muted: Boolean): Int {
        return mRTCEngine.muteRemoteAudioStream(uid, muted)
    }

    override fun muteAllRemoteAudioStreams(muted: Boolean): Int {
        return mRTCEngine.muteAllRemoteAudioStreams(muted)
    }

    override fun setSpeakerphone(enabled: Boolean) {
        mRTCEngine.setSpeakerphone(enabled)
    }

    /**
     * Id mapping in both directions is done by the wrapped engine, and this class adds no cache.
     */
    override fun getUserIdByAgoraUid(agoraUid: Int): Int {
        return mRTCEngine.getUserIdByAgoraUid(agoraUid)
    }

    override fun getAgoraUidByUserId(userId: Int, roomType: Int, isSdk: Boolean): Int {
        return mRTCEngine.getAgoraUidByUserId(userId, roomType, isSdk)
    }

    override fun leaveChannel() {
        mRTCEngine.leaveChannel()
    }

    override fun clearEventHandler() {
        mRTCEngine.clearEventHandler()
    }

    override fun release() {
        mRTCEngine.release()
    }

    override fun setAgoraUid(agoraUid: Int) {
        mRTCEngine.setAgoraUid(agoraUid)
    }

    override fun getAgoraUid(): Int {
        return mRTCEngine.getAgoraUid()
    }

}
