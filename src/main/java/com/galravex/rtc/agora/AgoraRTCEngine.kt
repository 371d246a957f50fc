/*
 * Wraps the Agora RtcEngine behind IBaseRTCEngine. init creates the engine with an
 * AgoraRTCEventHandler. joinChannel then builds the channel name and user account from the room
 * type, using RTCRoomManager options and HeartBeatHelper room ids, and joins as broadcaster. The
 * guild and team prefixes written into the account are what getUserIdByAgoraUid strips and
 * getAgoraUidByUserId rebuilds, so both mappings depend on joinChannel's naming. release leaves
 * the channel, unregisters the handler and destroys the engine on a background thread that the
 * next init waits for.
 */
package com.galravex.rtc.agora

import android.content.Context
import android.media.AudioManager
import android.util.Log
import com.galravex.lib.util.log.GMLogUtils
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_BOX
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_GUILD
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_TEAM
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.interfaces.IBaseRTCEngine
import com.galravex.rtc.listener.RTCEventListener
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.UserInfo
import java.lang.ref.WeakReference

/**
 * 声网RTC引擎
 */
class AgoraRTCEngine : IBaseRTCEngine {

    /**
     * Created by init and set back to null by release. Most calls use it with ?. and do nothing
     * without it, while joinChannel and the mute calls use !! and throw.
     */
    private var mRtcEngine: RtcEngine? = null
    /**
     * setRTCEventListener may create this before init, so init keeps it. removeHandler drops it,
     * so a later init makes a new one with no listener until setRTCEventListener is called again.
     */
    private var mAgoraRTCEventHandler: AgoraRTCEventHandler? = null
    private var mAudioManager: AudioManager? = null
    private var mAudioFocusChangeListener: AudioFocusChangeListener? = null
    /**
     * Set by the event handler on join success through setAgoraUid, and reset to 0 by
     * leaveChannel.
     */
    private var mAgoraUid: Int = 0

    /**
     * Held weakly so the engine does not keep the context alive; the audio focus calls read it
     * later and may get null.
     */
    private var mContextReference: WeakReference<Context>? = null

    /** The destroy that release() started; init waits for it so it can't tear down a new engine. */
    private var mDestroyThread: Thread? = null

    override fun init(context: Context) {
        if (isInitialized()) return
        mContextReference = WeakReference(context)
        // Waits for a destroy started by release so RtcEngine.destroy cannot run after the new
        // engine is created; on first init there is no thread and nothing waits.
        mDestroyThread?.join()
        // On failure mRtcEngine stays null, so isInitialized is false and the next init tries
        // again.
        try {
            if (mAgoraRTCEventHandler == null) mAgoraRTCEventHandler = AgoraRTCEventHandler()
            val config = RtcEngineConfig()
            config.mContext = context
            config.mAppId = AgoraCons.AGORA_APP_ID
            config.mEventHandler = mAgoraRTCEventHandler
            mRtcEngine = RtcEngine.create(config)
            log("声网初始化成功")
        } catch (e: Exception) {
            e.printStackTrace()
            log("声网初始化异常")
        }
    }

    override fun setRTCEventListener(rtcEventListener: RTCEventListener) {
        if (mAgoraRTCEventHandler == null) {
            mAgoraRTCEventHandler = AgoraRTCEventHandler(rtcEventListener)
        } else {
            mAgoraRTCEventHandler!!.setRTCEventListener(rtcEventListener)
        }
    }

    override fun removeHandler() {
        if (mAgoraRTCEventHandler != null) {
            mRtcEngine?.removeHandler(mAgoraRTCEventHandler)
            mAgoraRTCEventHandler!!.release()
            mAgoraRTCEventHandler = null
        }
    }

    override fun getAgoraRTCEngine(): RtcEngine? {
        return mRtcEngine
    }

    /**
     * Joins as broadcaster, turns the speaker on and takes audio focus, then returns the SDK's
     * join result. Throws if init has not created the engine.
     */
    override fun joinChannel(token: String, fromType: Int): Int {
        val rtcOptions = RTCRoomManager.getRTCOptions()
        val gameInfo = rtcOptions?.gameInfo
        var channelName = ""
        var userAccount = ""
        // Box rooms use the raw box ids. Guild rooms join the related box room when one is set,
        // otherwise a prefixed guild channel. Team rooms use the team prefix. Any other fromType
        // joins with an empty name and account. Example: with no related box room, guild room id
        // 12 and user 42, the channel is sdkVoice12 and the account is sdkVoice42.
        when (fromType) {
            ROOM_FROM_TYPE_BOX -> {
                channelName = rtcOptions?.boxRoomId.toString()
                userAccount = rtcOptions?.boxUserId.toString()
            }
            ROOM_FROM_TYPE_GUILD -> {
                channelName = if (HeartBeatHelper.get().mRelateBoxRoomId != 0) {
                    HeartBeatHelper.get().mRelateBoxRoomId.toString()
                } else {
                    AgoraCons.CHANNEL_GUILD_PREFIX + HeartBeatHelper.get().mGuildRoomId
                }
                // This line throws if gameInfo or its userId is null.
                userAccount = AgoraCons.CHANNEL_GUILD_PREFIX + gameInfo?.userId!!
            }
            ROOM_FROM_TYPE_TEAM -> {
                channelName = AgoraCons.CHANNEL_TEAM_PREFIX + HeartBeatHelper.get().mTeamRoomId
                userAccount = AgoraCons.CHANNEL_TEAM_PREFIX + gameInfo?.userId
            }
            else -> {}
        }
        // 1 = 主播角色
        mRtcEngine?.setClientRole(1)
        val options = ChannelMediaOptions().apply { channelProfile = 1 }
        //加入房间
        val result = mRtcEngine!!.joinChannelWithUserAccount(
            token,
            channelName,
            userAccount,
            options
        )
        //开启扬声器
        setSpeakerphone(true)

        // Requested after the join call and handed back by leaveChannel through abandonAudioFocus.
        requestAudioFocus()
        Log.d(
            "RTC_LOG",
            "加入声网频道,fromType=$fromType,channelName=$channelName,userAccount=$userAccount,result=$result"
        )
        return result
    }

    /**
     * Creates the AudioManager and the focus listener once and reuses them, so abandonAudioFocus
     * passes back the same listener instance.
     */
    private fun requestAudioFocus() {
        if (mAudioManager == null) {
            mAudioManager = getContext()?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }

        if (mAudioFocusChangeListener == null) {
            mAudioFocusChangeListener = AudioFocusChangeListener()
        }
        mAudioManager?.requestAudioFocus(
            mAudioFocusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    private fun abandonAudioFocus() {
        // There is nothing to give back if focus was never requested.
        if (mAudioFocusChangeListener == null) return
        if (mAudioManager == null) {
            mAudioManager = getContext()?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        mAudioManager?.abandonAudioFocus(mAudioFocusChangeListener)
    }

    /**
     * Returns the SDK's result code and throws if the engine is not created. onJoinChannelSuccess
     * calls this with true right after joining.
     */
    override fun muteLocalAudioStream(muted: Boolean): Int {
        val result = mRtcEngine!!.muteLocalAudioStream(muted)
        if (muted) {
            log("关麦,result=$result")
        } else {
            log("开麦,result=$result")
        }
        return result
    }

    override fun muteRemoteAudioStream(uid: Int, muted: Boolean): Int {
        return mRtcEngine!!.muteRemoteAudioStream(uid, muted)
    }

    override fun muteAllRemoteAudioStreams(muted: Boolean): Int {
        return mRtcEngine!!.muteAllRemoteAudioStreams(muted)
    }

    /**
     * Turning off does not move audio away from the speaker; it only sets playback volume to 0,
     * and turning on restores it to 100.
     */
    override fun setSpeakerphone(enabled: Boolean) {
        if (enabled) {
            //开启扬声器
            mRtcEngine?.setEnableSpeakerphone(true)
            mRtcEngine?.adjustPlaybackSignalVolume(100)
        } else {
            //播放音量调为0
            mRtcEngine?.adjustPlaybackSignalVolume(0)
        }
    }

    /**
     * Reads the user account the SDK holds for this uid, strips the guild or team prefix and
     * parses the rest. Returns 0 when the account is empty or the rest is not a number. Examples:
     * sdkVoice42 gives 42, tempVoice7 gives 7, and an unprefixed 15 matches the empty prefix and
     * gives 15.
     */
    override fun getUserIdByAgoraUid(agoraUid: Int): Int {
        val userInfo = UserInfo()
        mRtcEngine?.getUserInfoByUid(agoraUid, userInfo)

        val userAccount = userInfo.userAccount
        if (userAccount.isNullOrEmpty()) return 0

        val prefix = when {
            userAccount.startsWith(AgoraCons.CHANNEL_GUILD_PREFIX) -> AgoraCons.CHANNEL_GUILD_PREFIX
            userAccount.startsWith(AgoraCons.CHANNEL_TEAM_PREFIX) -> AgoraCons.CHANNEL_TEAM_PREFIX
            else -> ""
        }

        var userId = 0
        try {
            userId = userAccount.substring(userAccount.indexOf(prefix) + prefix.length).toInt()
        } catch (e: Exception) {

        }

        return userId
    }


    /**
     * Rebuilds the account the way joinChannel wrote it and asks the SDK for its uid. Example:
     * user 42 in a guild room gives sdkVoice42 with isSdk and 42 without it. If the lookup finds
     * nothing, the UserInfo default uid is returned.
     */
    override fun getAgoraUidByUserId(userId: Int, roomType: Int, isSdk: Boolean): Int {
        val userAccount: String = when (roomType) {
            ROOM_FROM_TYPE_GUILD -> if (isSdk) AgoraCons.CHANNEL_GUILD_PREFIX + userId.toString() else userId.toString()
            ROOM_FROM_TYPE_TEAM -> AgoraCons.CHANNEL_TEAM_PREFIX + userId.toString()
            else -> userId.toString()
        }

        val userInfo = UserInfo()
        mRtcEngine?.getUserInfoByUserAccount(userAccount, userInfo)
        return userInfo.uid
    }

    override fun leaveChannel() {
        mRtcEngine?.leaveChannel()
        // Gives back the audio focus that joinChannel took.
        abandonAudioFocus()

        // The next join success sets the uid again through the event handler.
        mAgoraUid = 0
    }

    /**
     * Only clears the handler's speaker set; the handler stays registered with its listener.
     */
    override fun clearEventHandler() {
        mAgoraRTCEventHandler?.release()
    }

    private fun getContext(): Context? {
        return mContextReference?.get()
    }

    /**
     * Leaves the channel and unregisters the handler while the engine still exists, before it is
     * destroyed.
     */
    override fun release() {
        leaveChannel()
        removeHandler()

        // mRtcEngine is cleared without waiting for destroy() to finish, so isInitialized() is
        // false at once. The next init waits for it.
        mDestroyThread = Thread {
            RtcEngine.destroy()
        }.apply { start() }
        mRtcEngine = null
    }

    override fun setAgoraUid(agoraUid: Int) {
        mAgoraUid = agoraUid
    }

    override fun getAgoraUid(): Int {
        return mAgoraUid
    }

    /**
     * Only logs focus changes; playback is not paused or resumed here.
     */
    inner class AudioFocusChangeListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            log("focusChange=$focusChange")
        }

    }

    /**
     * Logs each time it returns true, so repeated init calls show in the log.
     */
    private fun isInitialized(): Boolean {
        var result = false
        if (mRtcEngine != null) {
            log("声网已经初始化")
            result = true
        }
        return result
    }

    fun log(msg: String) {
        GMLogUtils.d("RTC_LOG" + "," + msg)
    }

}
