/*
 * Receives engine callbacks, logs them and re-posts each one to a main-thread Handler before
 * passing it to the RTCEventListener, so listener code runs on the main looper. It also keeps a
 * set of uids currently sending audio, built from the local and remote audio state callbacks with
 * the local user stored as 0. After every change it passes that set to the listener.
 * onJoinChannelSuccess also mutes the microphone and records the uid on the engine through
 * RTCRoomManager before the listener hears of the join. release empties the set; the engine calls
 * it from removeHandler and clearEventHandler.
 */
package com.galravex.rtc.agora

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.galravex.lib.util.log.GMLogUtils
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.listener.RTCEventListener
import io.agora.rtc2.IRtcEngineEventHandler

/**
 * 声网事件回调
 */
class AgoraRTCEventHandler : IRtcEngineEventHandler {

    /**
     * Bound to the main looper; all listener calls and every change to the speaker set go through
     * it.
     */
    private val mHandler: Handler
    private var mRTCEventListener: RTCEventListener? = null
    /**
     * Created on first use and dropped by release; a later state change creates a fresh one.
     */
    private var mSpeakerUidSet: MutableSet<Int>? = null

    constructor() : super() {
        mHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Lets AgoraRTCEngine attach the listener before the engine exists.
     */
    constructor(rtcEventListener: RTCEventListener) : this() {
        mRTCEventListener = rtcEventListener
    }

    fun setRTCEventListener(rtcEventListener: RTCEventListener) {
        mRTCEventListener = rtcEventListener
    }

    /**
     * 声网加入channel成功
     * */
    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        super.onJoinChannelSuccess(channel, uid, elapsed)
        GMLogUtils.d("RTC_LOG" + "," + "channel=" + channel + "," + "uid=" + uid + "," + "elapsed=" + elapsed)
        //加入频道成功后,第一次关闭麦克风
        RTCRoomManager.getRTCEngine()?.muteLocalAudioStream(true)
        RTCRoomManager.getRTCEngine()?.setAgoraUid(uid)

        mHandler.post {
            mRTCEventListener?.onJoinChannelSuccess(channel, uid, elapsed)
        }

    }

    /**
     * 离开Channel回调
     * */
    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
        super.onLeaveChannel(stats)
        GMLogUtils.d("RTC_LOG" + "," + "stats=" + stats + "}")
        mHandler.post {
            mRTCEventListener?.onLeaveChannel(stats)
        }
    }

    /**
     * 其他用户加入回调
     * */
    override fun onUserJoined(uid: Int, elapsed: Int) {
        super.onUserJoined(uid, elapsed)
        GMLogUtils.d("RTC_LOG" + "," + "uid=" + uid + "," + "elapsed=" + elapsed)
        mHandler.post {
            mRTCEventListener?.onUserJoined(uid, elapsed)

        }
    }

    /**
     * 其他用户离开回调
     * */
    override fun onUserOffline(uid: Int, reason: Int) {
        super.onUserOffline(uid, reason)
        GMLogUtils.d("RTC_LOG" + "," + "uid=" + uid + "," + "reason=" + reason)
        mHandler.post {
            mRTCEventListener?.onUserOffline(uid, reason)
        }
    }

    /**
     * RTC 错误回调
     *
     * */
    override fun onError(err: Int) {
        super.onError(err)
        GMLogUtils.d("RTC_LOG" + "," + "err=" + err)
        mHandler.post {
            mRTCEventListener?.onError(err)
        }
    }

    /**
     * 话音大小回调
     * */
    override fun onAudioVolumeIndication(
        speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?,
        totalVolume: Int
    ) {
        super.onAudioVolumeIndication(speakers, totalVolume)
        // Logs only when someone is audible but forwards every report, silent ones included.
        if (totalVolume != 0) {
            Log.d("RTC_LOG", "speakers=" + speakers?.size)
        }
        mHandler.post {
            mRTCEventListener?.onAudioVolumeIndication(speakers, totalVolume)
        }
    }

    /**
     * 本地账号推流状态回调
     * */
    override fun onAudioPublishStateChanged(
        channel: String?,
        oldState: Int,
        newState: Int,
        elapseSinceLastState: Int
    ) {
        super.onAudioPublishStateChanged(channel, oldState, newState, elapseSinceLastState)
        GMLogUtils.d("RTC_LOG" + ",channel=" + channel + ",oldState=" + oldState + ",newState=" + newState + ",elapseSinceLastState=" + elapseSinceLastState)
        mHandler.post {
            mRTCEventListener?.onAudioPublishStateChanged(
                channel,
                oldState,
                newState,
                elapseSinceLastState
            )
            // This callback carries no uid, so the local user is keyed as 0, matching the local
            // branch of audioStateChanged.
            val uid = 0
            audioStateChanged(uid, newState)
        }
    }

    /**
     * 远端账号推流状态回调
     * */
    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        super.onRemoteAudioStateChanged(uid, state, reason, elapsed)
        GMLogUtils.d("RTC_LOG" + ",uid=" + uid + ",state=" + state + ",reason=" + reason + ",elapsed=" + elapsed)
        mHandler.post {
            mRTCEventListener?.onRemoteAudioStateChanged(uid, state, reason, elapsed)
            audioStateChanged(uid, state)
        }

    }

    /**
     * Called only from posted blocks, so the set changes on the main thread alone. For uid 0,
     * state 3 keeps the entry and any other state removes it. For remote uids, states 1 to 3 keep
     * it and any other removes it. Repeated adds collapse in the set, and the listener receives
     * the same mutable instance each time, not a copy.
     */
    private fun audioStateChanged(uid: Int, state: Int) {

        if (mSpeakerUidSet == null) {
            mSpeakerUidSet = LinkedHashSet()
        }

        if (uid == 0) {
            if (state == 3) {
                //本地账号已推流
                mSpeakerUidSet!!.add(uid)
            } else {
                mSpeakerUidSet!!.remove(uid)
            }
        } else {
            if (state == 1 || state == 2 || state == 3) {
                mSpeakerUidSet!!.add(uid)
            } else {
                mSpeakerUidSet!!.remove(uid)
            }
        }

        GMLogUtils.d("RTC_LOG" + ",mSpeakerUidSet=" + mSpeakerUidSet)
        mRTCEventListener?.audioStateChanged(mSpeakerUidSet)
    }

    /**
     * If a state change is still queued on the Handler, it recreates the set holding only that one
     * uid.
     */
    fun release() {
        mSpeakerUidSet?.clear()
        mSpeakerUidSet = null
    }

}
