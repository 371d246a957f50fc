/*
 * Keeps one shared instance that tracks three room kinds (box, guild, team), each with an optional
 * HeartBeatWrapper, a started flag, a room id and an enter time. firstHeartBeat and switchRoom
 * send control into joinBoxRoom or the guild and team starters. The first start of a kind creates
 * its wrapper and calls sendConnectMsg, and later starts only ask the HTTP helper for a plain
 * join. stopRoomHeartBeat and release tear wrappers down and reset flags, and joinRoomMap keeps
 * per-room join state under keys from getHeartBeatJoinRoomKey.
 */
package com.galravex.rtc.http

import com.galravex.lib.util.log.GMLogUtils
import com.galravex.rtc.RTCRoomCons.ENTER_TYPE_BOX
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_BOX
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_GUILD
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_TEAM
import com.galravex.rtc.RTCRoomManager

/**
 * 心跳帮助类
 */
class HeartBeatHelper private constructor() {

    companion object {

        /**
         * SYNCHRONIZED lazy builds the helper once, on the first get(), even when several threads
         * call get() at the same time; the private constructor leaves get() as the only way in.
         */
        private val helperInstance: HeartBeatHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HeartBeatHelper()
        }

        fun get() = helperInstance
    }

    /**
     * 盒子房间heart-beat
     */
    private var mBoxHeartBeat: HeartBeatWrapper? = null

    /**
     * 工会房间heart-beat
     */
    private var mGuildHeartBeat: HeartBeatWrapper? = null

    /**
     * 组队房间heart-beat
     */
    private var mTeamHeartBeat: HeartBeatWrapper? = null

    /**
     * 是否开始盒子心跳
     */
    private var mIsStartBoxHeartBeat = false

    /**
     * 是否开始工会心跳
     */
    private var mIsStartGuildHeartBeat = false

    /**
     * 是否开始组队心跳
     */
    private var mIsStartTeamHeartBeat = false

    /**
     * 工会房间号
     */
    var mGuildRoomId = 0

    /**
     * 组队房间号
     */
    var mTeamRoomId = 0

    /**
     * 工会/组队房房间关联的盒子房间号
     */
    var mRelateBoxRoomId = 0

    /**
     * 盒子房间进入时间
     */
    var mEnterBoxRoomTime = 0L

    /**
     * 工会房间进入时间
     */
    var mEnterGuildRoomTime = 0L

    /**
     * 组队房间进入时间
     */
    var mEnterTeamRoomTime = 0L

    /**
     * 缓存房间join房间的id信息
     */
    var joinRoomMap: HashMap<String, Boolean> = HashMap()

    // 0：盒子   1：工会   2：组队
    var mCurrentRoomType = 1

    /**
     * 进入房间，进入房间顺序：盒子房间->工会房间
     * 不同的是盒子房间需要自己join
     */
    fun firstHeartBeat() {
        // 默认进入盒子房间
        if (isValidBoxRoom()) {
            // With a related box room only a non-homeowner joins it; a homeowner skips the box and
            // mCurrentRoomType keeps its prior value (1 by default) before the guild start below.
            if (RTCRoomManager.getRTCOptions()?.boxIsRelation == true) {
                // 关联盒子房间时，只有非屋主才进入盒子房间
                if (RTCRoomManager.getRTCOptions()?.boxIsHomeowner != true) {
                    mCurrentRoomType = 0
                    joinBoxRoom()
                }
            }else{
                mCurrentRoomType = 0
                joinBoxRoom()
            }
        }

        // 强制进入工会房间
        startGuildRoomHeartBeat()
        GMLogUtils.d("RTC_LOG,currentRoomType=${mCurrentRoomType}")
    }

    /**
     * 房间切换
     */
    fun switchRoom(currentRoomType: Int) {
        // 更新当前房间类型
        mCurrentRoomType = currentRoomType
        // The engine leaves its channel and drops its handler before any new join is issued.
        RTCRoomManager.getRTCEngine()?.leaveChannel()
        RTCRoomManager.getRTCEngine()?.clearEventHandler()

        // A type outside the three constants still leaves the channel and is stored in
        // mCurrentRoomType, but joins nothing.
        when (mCurrentRoomType) {
            ROOM_FROM_TYPE_BOX -> {
                // 切换到盒子房间
                joinBoxRoom()
            }
            ROOM_FROM_TYPE_GUILD -> {
                // 工会房间，直接开启心跳
                startGuildRoomHeartBeat()
            }
            ROOM_FROM_TYPE_TEAM -> {
                // 组队房间
                startTeamRoomHeartBeat()
            }
        }
    }

    /**
     * 进入房间
     */
    private fun joinBoxRoom() {
        // Checked again here because switchRoom reaches this method without the check in
        // firstHeartBeat.
        if (!isValidBoxRoom()) {
            // 非法的盒子房间
            return
        }
        // isHeartBeat = false makes this a plain join; the box wrapper is only created by the
        // public startBoxRoomHeartBeat, and the !! throws if options, gameInfo or these ids are
        // null.
        RTCRoomManager.getHttpHelper()?.joinRoom(
            ROOM_FROM_TYPE_BOX,
            RTCRoomManager.getRTCOptions()?.gameInfo?.roleId!!,
            RTCRoomManager.getRTCOptions()?.boxRoomId!!,
            RTCRoomManager.getRTCOptions()?.boxUserId!!,
            isHeartBeat = false
        )
    }

    /**
     * 发起盒子房间心跳
     */
    fun startBoxRoomHeartBeat() {
        // Repeated calls do nothing until stopRoomHeartBeat(ROOM_FROM_TYPE_BOX) or release clears
        // the flag.
        if (mIsStartBoxHeartBeat) {
            GMLogUtils.d("RTC_LOG,盒子心跳已触发")
            return
        }
        if (mBoxHeartBeat == null) {
            mBoxHeartBeat =
                HeartBeatWrapper(ROOM_FROM_TYPE_BOX)
        }
        mBoxHeartBeat?.sendConnectMsg()
        mIsStartBoxHeartBeat = true
    }

    /**
     * 发起工会房间心跳
     */
    private fun startGuildRoomHeartBeat() {
        // Once the guild heart-beat is running, a later entry, such as switching back to guild,
        // sends no new connect message and only re-joins by HTTP with mGuildRoomId (0 unless a
        // caller set it) and gameInfo.userId.
        if (mIsStartGuildHeartBeat) {
            GMLogUtils.d("RTC_LOG,行会心跳已触发")
            // 进入房间，不需要自己心跳
            RTCRoomManager.getHttpHelper()?.joinRoom(
                ROOM_FROM_TYPE_GUILD,
                RTCRoomManager.getRTCOptions()?.gameInfo?.roleId!!,
                mGuildRoomId,
                RTCRoomManager.getRTCOptions()?.gameInfo?.userId!!,
                isHeartBeat = false
            )
            return
        }
        if (mGuildHeartBeat == null) {
            mGuildHeartBeat =
                HeartBeatWrapper(ROOM_FROM_TYPE_GUILD)
        }
        mGuildHeartBeat?.sendConnectMsg()
        mIsStartGuildHeartBeat = true
    }

    /**
     * 发起组队房间心跳
     */
    private fun startTeamRoomHeartBeat() {
        // Same as the guild path: after the first start, entering the team room only re-joins by
        // HTTP with mTeamRoomId.
        if (mIsStartTeamHeartBeat) {
            GMLogUtils.d("RTC_LOG,组队心跳已触发")
            // 进入房间，不需要自己心跳
            RTCRoomManager.getHttpHelper()?.joinRoom(
                ROOM_FROM_TYPE_TEAM,
                RTCRoomManager.getRTCOptions()?.gameInfo?.roleId!!,
                mTeamRoomId,
                RTCRoomManager.getRTCOptions()?.gameInfo?.userId!!,
                isHeartBeat = false
            )
            return
        }
        if (mTeamHeartBeat == null) {
            mTeamHeartBeat =
                HeartBeatWrapper(ROOM_FROM_TYPE_TEAM)
        }
        mTeamHeartBeat?.sendConnectMsg()
        mIsStartTeamHeartBeat = true
    }

    /**
     * 停止心跳
     * @param roomType 房间类型：0：盒子   1：工会   2：组队
     */
    fun stopRoomHeartBeat(roomType: Int) {
        // Each branch releases the wrapper and clears the started flag, so the next start for that
        // type builds a new wrapper; an unknown type releases nothing but still writes a map
        // entry.
        var key = ""
        when (roomType) {
            ROOM_FROM_TYPE_BOX -> {
                mBoxHeartBeat?.release()
                mBoxHeartBeat = null
                mIsStartBoxHeartBeat = false
                // With options present and boxRoomId 42 the key is "box42"; with null options the
                // let yields null and toString() gives "null".
                key = RTCRoomManager.getRTCOptions()?.let { getHeartBeatJoinRoomKey(roomType, it.boxRoomId) }.toString()
            }
            ROOM_FROM_TYPE_GUILD -> {
                mGuildHeartBeat?.release()
                mGuildHeartBeat = null
                mIsStartGuildHeartBeat = false
                key = getHeartBeatJoinRoomKey(roomType, mGuildRoomId)
            }
            ROOM_FROM_TYPE_TEAM -> {
                mTeamHeartBeat?.release()
                mTeamHeartBeat = null
                mIsStartTeamHeartBeat = false
                key = getHeartBeatJoinRoomKey(roomType, mTeamRoomId)
            }
        }
        // Marks that room as no longer joined.
        joinRoomMap[key] = false
    }

    /**
     * 设置进入房间时间
     * @param roomType 房间类型
     * @param enterRoomTime 进入房间时间
     */
    fun setEnterRoomTime(roomType: Int, enterRoomTime: Long) {
        // An unknown room type is ignored and no time changes.
        when (roomType) {
            ROOM_FROM_TYPE_BOX -> {
                mEnterBoxRoomTime = enterRoomTime
            }
            ROOM_FROM_TYPE_GUILD -> {
                mEnterGuildRoomTime = enterRoomTime
            }
            ROOM_FROM_TYPE_TEAM -> {
                mEnterTeamRoomTime = enterRoomTime
            }
        }
    }

    /**
     * 是否合法盒子房间
     */
    private fun isValidBoxRoom(): Boolean {
        val rtcOptions = RTCRoomManager.getRTCOptions()
        GMLogUtils.d("RTC_LOG,enterType=${rtcOptions?.enterType},boxUserId=${rtcOptions?.boxUserId},boxRoomId=${rtcOptions?.boxRoomId}")
        // Valid only when options exist, the entry type is ENTER_TYPE_BOX and both boxUserId and
        // boxRoomId are non-zero.
        return rtcOptions != null && rtcOptions.enterType == ENTER_TYPE_BOX && rtcOptions.boxUserId != 0 && rtcOptions.boxRoomId != 0
    }

    /**
     * 获取当前join操作key
     * @param roomType 房间类型
     * @param roomId 房间id：boxRoomId/mGuildRoomId/mTeamRoomId
     */
    fun getHeartBeatJoinRoomKey(roomType: Int, roomId: Int): String {
        // The type prefix keeps equal ids apart: guild 7 gives "guild7" and team 7 gives "team7".
        var key = ""
        when (roomType) {
            ROOM_FROM_TYPE_BOX -> {
                key = "box${roomId}"
            }
            ROOM_FROM_TYPE_GUILD -> {
                key = "guild${roomId}"
            }
            ROOM_FROM_TYPE_TEAM -> {
                key = "team${roomId}"
            }
        }
        return key
    }

    /**
     * 释放
     */
    fun release() {
        // Unlike stopRoomHeartBeat, this clears every wrapper and flag, zeros the guild, team and
        // related box ids and empties joinRoomMap, but it leaves the enter times and
        // mCurrentRoomType unchanged.
        mBoxHeartBeat?.release()
        mBoxHeartBeat = null

        mGuildHeartBeat?.release()
        mGuildHeartBeat = null

        mTeamHeartBeat?.release()
        mTeamHeartBeat = null

        mIsStartBoxHeartBeat = false
        mIsStartGuildHeartBeat = false
        mIsStartTeamHeartBeat = false

        mGuildRoomId = 0
        mTeamRoomId = 0
        mRelateBoxRoomId = 0
        joinRoomMap.clear()
    }
}
