/*
 * Keeps one room type's heartbeat alive by sending a request, waiting for its answer and only then
 * posting the next beat ten seconds later on the main looper, so beats chain one after another
 * rather than firing at a fixed rate. sendConnectMsg builds parameters with createParams, and its
 * callback stores any non-zero room id the server returns in HeartBeatHelper and rejoins that room
 * when it is the current one. Failures are counted and end the loop after too many in a row.
 * release cancels pending posts and marks the wrapper so late answers stop the chain.
 */
package com.galravex.rtc.http

import android.os.Handler
import android.os.Looper
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.log.GMLogUtils
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_BOX
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_GUILD
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_TEAM
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.http.request.RoomHeartRequest

/**
 * 心跳发送
 */
internal class HeartBeatWrapper(private val mFromType: Int) {

    /**
     * Counts consecutive failed beats; success and release both reset it to 0.
     */
    private var mErrorCount = 0
    private val mErrorMax = 5

    private var mHeartRunnable: HeartRunnable? = null
    private var mHandler: Handler? = null
    /**
     * Set by release(). An answer that arrives after it schedules no further beat.
     */
    private var mReleased = false
    /**
     * Delay in milliseconds between an answer arriving and the next beat: 10 × 1000 = 10000 ms.
     */
    private val mBeatInterval = 10 * 1000L


    fun sendConnectMsg() {
        // Guild and team beats need a user id; until one exists, the code asks for game entry
        // initialization and retries on the normal schedule instead of sending.
        if (!checkUserIdLegal()) {
            GMLogUtils.d("RTC_LOG,userId = 0,先初始化")
            RTCRoomManager.getHttpHelper()?.initEnterGame()
            scheduleNextBeat()
            return
        }

        val request = RoomHeartRequest()
        val params = createParams()
        request.callback = object : BaseHttpRequest.Callback<ResponseBean<String>>() {
            override fun onRequestSuccess(data: ResponseBean<String>?) {
                GMLogUtils.d("RTC_LOG,roomType=${mFromType},onRequestSuccess,data=${data}")
                if (mReleased) return
                // Derives the room id from the response body: "123" gives 123, a non-numeric
                // string gives 0 and is not stored, and missing data gives null and is also not
                // stored.
                val roomId: Int? = try {
                    data?.data?.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
                when (mFromType) {
                    ROOM_FROM_TYPE_GUILD -> {
                        roomId?.takeIf { it != 0 }?.let {
                            HeartBeatHelper.get().mGuildRoomId = it
                        }
                        // Rejoining happens only for the room type the helper marks as current,
                        // using the room id just stored or the one kept from an earlier beat.
                        if (HeartBeatHelper.get().mCurrentRoomType == ROOM_FROM_TYPE_GUILD) {
                            RTCRoomManager.getHttpHelper()?.joinRoom(
                                ROOM_FROM_TYPE_GUILD,
                                RTCRoomManager.getRTCOptions()?.gameInfo?.roleId!!,
                                HeartBeatHelper.get().mGuildRoomId,
                                RTCRoomManager.getRTCOptions()?.gameInfo?.userId!!,
                                true
                            )
                        }
                    }
                    ROOM_FROM_TYPE_TEAM -> {
                        roomId?.takeIf { it != 0 }?.let {
                            HeartBeatHelper.get().mTeamRoomId = it
                        }
                        if (HeartBeatHelper.get().mCurrentRoomType == ROOM_FROM_TYPE_TEAM) {
                            RTCRoomManager.getHttpHelper()?.joinRoom(
                                ROOM_FROM_TYPE_TEAM,
                                RTCRoomManager.getRTCOptions()?.gameInfo?.roleId!!,
                                HeartBeatHelper.get().mTeamRoomId,
                                RTCRoomManager.getRTCOptions()?.gameInfo?.userId!!,
                                true
                            )
                        }
                    }
                }
                mErrorCount = 0
                scheduleNextBeat()
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                GMLogUtils.d("RTC_LOG,roomType=${mFromType},onRequestDefeat,data=${data}")
                if (mReleased) return
                // With a limit of 5, failures one through five each post another beat, and the
                // sixth in a row ends the loop.
                mErrorCount++
                if (mErrorCount <= mErrorMax) {
                    scheduleNextBeat()
                } else {
                    GMLogUtils.d("RTC_LOG,已超过5次失败，停止心跳")
                    // The helper drops this room's beat, so a later start begins a new loop.
                    HeartBeatHelper.get().stopRoomHeartBeat(mFromType)
                }
            }
        }
        request.sendGetThreeRequest(params)
        GMLogUtils.d("RTC_LOG,已发送心跳任务")
    }

    /**
     * The runnable and the main-looper handler are created lazily.
     */
    private fun scheduleNextBeat() {
        // Both objects are reused across beats, so release can cancel the single runnable
        // instance.
        if (mHeartRunnable == null) {
            mHeartRunnable = HeartRunnable()
        }
        if (mHandler == null) {
            mHandler = Handler(Looper.getMainLooper())
        }
        mHeartRunnable?.let {
            mHandler!!.postDelayed(it, mBeatInterval)
        }
    }

    private fun createParams(): MutableMap<String, Any> {
        val rtcOptions = RTCRoomManager.getRTCOptions()
        val gameInfo = rtcOptions?.gameInfo
        val params = mutableMapOf<String, Any>()
        when (mFromType) {
            ROOM_FROM_TYPE_BOX -> {
                params[HttpCons.KEY_FROM_TYPE] = ROOM_FROM_TYPE_BOX
                params[HttpCons.KEY_USER_ID] = rtcOptions?.boxUserId.toString()
            }
            ROOM_FROM_TYPE_GUILD -> {
                params[HttpCons.KEY_FROM_TYPE] = ROOM_FROM_TYPE_GUILD
                params[HttpCons.KEY_USER_ID] = gameInfo?.userId ?: 0
                params[HttpCons.KEY_UNIQUE_ID] = gameInfo?.uniqueId ?: ""
                params[HttpCons.KEY_GAME_ID] = gameInfo?.gameId ?: 0
                // The guild id is sent only while no guild room id is known; once a beat returns
                // one, later beats omit it.
                if (HeartBeatHelper.get().mGuildRoomId == 0) {
                    params[HttpCons.KEY_GUILD_ID] = gameInfo?.guildId ?: ""
                }
            }
            ROOM_FROM_TYPE_TEAM -> {
                params[HttpCons.KEY_FROM_TYPE] = ROOM_FROM_TYPE_TEAM
                params[HttpCons.KEY_USER_ID] = gameInfo?.userId ?: 0
                params[HttpCons.KEY_UNIQUE_ID] = gameInfo?.uniqueId ?: ""
                params[HttpCons.KEY_GAME_ID] = gameInfo?.gameId ?: 0
                if (HeartBeatHelper.get().mTeamRoomId == 0) {
                    // The team id is sent under the guild id key until a team room id is known.
                    params[HttpCons.KEY_GUILD_ID] = gameInfo?.teamId ?: ""
                }

            }
        }
        // The engine uid is added only when it is non-zero, for every room type.
        RTCRoomManager.getRTCEngine()?.getAgoraUid()?.takeIf { it != 0 }?.let {
            params[HttpCons.KEY_AGORA_UID] = it
        }
        return params
    }

    private fun checkUserIdLegal(): Boolean {
        // Guild and team pass when the manager is initialized or the game user id is non-zero;
        // every other room type always passes.
        return if (mFromType == ROOM_FROM_TYPE_GUILD || mFromType == ROOM_FROM_TYPE_TEAM) {
            (RTCRoomManager.isInitialized() || RTCRoomManager.getRTCOptions()?.gameInfo?.userId?.takeIf { it != 0 } != null)
        } else {
            true
        }
    }

    fun release() {
        // Removing the runnable first cancels the pending beat before the handler reference is
        // dropped.
        mHeartRunnable?.let {
            mHandler?.removeCallbacks(it)
        }
        // Also drops any other pending posts. A released wrapper stays stopped; the helper makes a
        // new one for a later start.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        mErrorCount = 0
        mReleased = true
    }

    inner class HeartRunnable : Runnable {
        /**
         * Each run sends exactly one beat; the next one is posted from the response callback.
         */
        override fun run() {
            sendConnectMsg()
        }
    }
}
