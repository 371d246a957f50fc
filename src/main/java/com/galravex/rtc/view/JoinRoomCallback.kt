/*
 * Applies the server's reply to a join-room request to the shared RTCRoomCreatePopWindow,
 * branching on the room type fixed at construction (box, guild or team). Each branch first checks
 * that the window's current tab still equals that type. It then records the IM id, picks the
 * layout from modelType, turns allBanned and micStatus into that room type's ban and open flags,
 * and calls updateAllTaboo and updateMicStatus so the UI reflects those flags. The guild branch
 * also writes relation state into RTCRoomManager's options and HeartBeatHelper. On failure, code
 * 98005 shows the ban view and code 98108 starts a rejoin whose callback calls joinRoom again.
 */
package com.galravex.rtc.view

import android.os.Handler
import android.util.Log
import android.view.View
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMToastUtils
import com.galravex.rtc.RTCRoomCons.GUILD_ROLE_ID_CHAIR
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_BOX
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_GUILD
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_TEAM
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.entity.RoomDetailsBean
import com.galravex.rtc.http.HeartBeatHelper

/**
 * 进入房间回调
 **/
class JoinRoomCallback(
    private val roomType: Int,
    private val popWindow: RTCRoomCreatePopWindow,
    private val roomId: Int,
) : BaseHttpRequest.Callback<ResponseBean<RoomDetailsBean>>() {
    /**
     * Local audio is muted first for every room type, even when data or its payload is null, so
     * any mic opening below starts from a muted stream.
     */
    override fun onRequestSuccess(data: ResponseBean<RoomDetailsBean>?) {
        /**进入房间成功**/
        RTCRoomManager.muteLocalAudioStream(true)
        // roomType comes from the request, not from the current tab, so the branch matches the
        // room that was joined even if the user has switched tabs since.
        when (roomType) {
            ROOM_FROM_TYPE_BOX -> {
                // If the user left this tab before the reply arrived, nothing below changes the
                // window, apart from showMsgTip after the block.
                if (popWindow.currentTabIndex == roomType) {
                    data?.also {
                        // 加入房间成功接口
                        val bean = it.data
                        if (bean != null) {
                            popWindow.mImId = bean.imId
                            // 获取房间模式
                            val modeType = bean.modelType
                            // modelType 0 takes the wheat-preface layout and sets isWheatStand
                            // before initWheatPrefaceList runs. Any other value hides the name and
                            // loads the online list through boxOnlinePersonList.
                            if (modeType == 0) {
                                popWindow.isRoomModel = true
                                popWindow.isWheatStand = bean.onMic!!
                                popWindow.initWheatPrefaceList()
                                if (bean.roomName != null) {
                                    popWindow.tvRoomName?.visibility = View.VISIBLE
                                    popWindow.tvRoomName?.text = bean.roomName
                                } else {
                                    popWindow.tvRoomName?.visibility = View.GONE
                                }
                            } else {
                                popWindow.tvRoomName?.visibility = View.GONE
                                popWindow.isRoomModel = false
                                popWindow.boxOnlinePersonList()
                            }
                            // 自由模式 判断全麦禁麦
                            if (bean.allBanned == 0 || bean.allBanned == 1) {
                                popWindow.setShowOpenMic(true)
                                popWindow.boxFreeRoomAllMicIsBan = true
                                popWindow.boxFreeRoomMicOpened = false
                            } else {
                                // 全麦模式 判断禁麦不开麦
                                if (bean.micStatus == true) {
                                    popWindow.setShowOpenMic(true)
                                    popWindow.boxFreeRoomMicIsBan = true
                                    popWindow.boxFreeRoomMicOpened = false
                                } else {
                                    // 全麦模式 自由开麦
                                    if (RTCRoomManager.getRTCOptions()?.boxOpenMic != true) {
                                        RTCRoomManager.getRTCOptions()?.boxOpenMic = true
                                        popWindow.boxFreeRoomAllMicIsBan = false
                                        popWindow.boxFreeRoomMicIsBan = false
                                        popWindow.boxFreeRoomMicOpened = true
                                        popWindow.setShowOpenMic(true)
                                    } else {
                                        if (!popWindow.isRoomModel) {
                                            popWindow.showOpenMic()
                                        }
                                        popWindow.boxFreeRoomAllMicIsBan = false
                                        popWindow.boxFreeRoomMicIsBan = false
                                        popWindow.boxFreeRoomMicOpened = false
                                    }
                                }
                            }
                            // The handler binds to the calling thread's Looper, so this runs on
                            // that thread 500 ms later. The guild and team branches refresh
                            // immediately instead.
                            Handler().postDelayed({
                                popWindow.updateAllTaboo()
                                popWindow.updateMicStatus()
                            }, 500)
                            popWindow.clVoiceTopTitle?.visibility = View.VISIBLE
                            // showRoomId, not the roomId passed to this callback, is what the user
                            // sees.
                            popWindow.tvRoomNo?.text = bean.showRoomId.toString()
                            popWindow.tvRoomOnLineNum?.text = "${bean.audienceNum}人在线"
                        }
                    }
                }
                // This runs even when the tab check failed or data was null. The tip shows when
                // the current tab index is 0 or the box room is marked as related.
                popWindow.showMsgTip(popWindow.currentTabIndex == 0 || RTCRoomManager.getRTCOptions()?.boxIsRelation == true)
            }
            ROOM_FROM_TYPE_GUILD -> {
                if (popWindow.currentTabIndex == roomType) {
                    data?.also {
                        val bean = it.data
                        if (bean != null) {
                            popWindow.mImId = bean.imId
                            // A null or 0 relateRoomId means no linked box room. The relation flag
                            // in the options and the heartbeat's relate id are reset, and the
                            // relation button appears only for the GUILD_ROLE_ID_CHAIR role.
                            if (bean.relateRoomId == null || bean.relateRoomId == 0) {
                                popWindow.viewTopTab?.setSelectPosition(1, false)
                                RTCRoomManager.getRTCOptions()?.boxIsRelation = false
                                HeartBeatHelper.get().mRelateBoxRoomId = 0
                                popWindow.clVoicePatternSwitch?.visibility = View.GONE
                                popWindow.onlinePersonList(true)
                                if (RTCRoomManager.getRTCOptions()
                                        ?.gameInfo?.roleId == GUILD_ROLE_ID_CHAIR
                                ) {
                                    popWindow.relationRoomTv?.visibility = View.VISIBLE
                                }
                            } else {
                                // True when the linked room is the box room this window holds. For
                                // example, boxRoomID=12 and relateRoomId=12 gives true, while
                                // boxRoomID=0 never matches a non-zero relateRoomId.
                                val isPersonal = popWindow.boxRoomID == bean.relateRoomId
                                // Safe to unwrap here because the else branch is reached only when
                                // relateRoomId is neither null nor 0.
                                HeartBeatHelper.get().mRelateBoxRoomId = bean.relateRoomId!!
                                RTCRoomManager.getRTCOptions()?.boxIsRelation = true
                                popWindow.currentRelationSuccess = true
                                popWindow.relationRoomTv?.visibility = View.GONE
                                popWindow.tvRoomNo?.text = bean.showRoomId.toString()
                                popWindow.tvRoomOnLineNum?.text = "${bean.audienceNum}人在线"
                                popWindow.clVoicePatternSwitch?.visibility = View.VISIBLE
                                val show =
                                    RTCRoomManager.getRTCOptions()
                                        ?.gameInfo?.roleId == GUILD_ROLE_ID_CHAIR
                                // Chair role: with no box room (boxRoomID 0), tab 1 is selected
                                // with true. A homeowner gets the once-only mic opening and the
                                // tab 1 selection with true. Anyone else gets tab 1 selected with
                                // false.
                                if (show) {
                                    if (popWindow.boxRoomID == 0) {
                                        popWindow.viewTopTab?.setSelectPosition(1, true)
                                    } else {
                                        if (popWindow.boxIsHomeowner == true) {
                                            if (RTCRoomManager.getRTCOptions()?.boxOpenMic != true) {
                                                RTCRoomManager.getRTCOptions()?.boxOpenMic = true
                                                popWindow.guildRoomMicOpened = true
                                                popWindow.setShowOpenMic(true)
                                            }
                                            popWindow.viewTopTab?.setSelectPosition(1, true)
                                            // relationGuild limits the toast and
                                            // stopRoomHeartBeat(0) to the first related join for
                                            // this window. Later replies leave the heartbeat
                                            // alone.
                                            if (!popWindow.relationGuild) {
                                                popWindow.relationGuild = true
                                                GMToastUtils.showLength("当前盒子语音房间和行会语音房间为同一个语音频道，将只保留行会语音房间")
                                                HeartBeatHelper.get().stopRoomHeartBeat(0)
                                            }
                                        } else {
                                            popWindow.viewTopTab?.setSelectPosition(1, false)
                                        }
                                    }
                                } else {
                                    // 根据关联房间id判断是否与盒子房间为同一房间
                                    if (isPersonal) {
                                        if (RTCRoomManager.getRTCOptions()?.boxOpenMic != true) {
                                            RTCRoomManager.getRTCOptions()?.boxOpenMic = true
                                            popWindow.guildRoomMicOpened = true
                                            popWindow.setShowOpenMic(true)
                                        }
                                        popWindow.viewTopTab?.setSelectPosition(1, true)
                                        if (!popWindow.relationGuild) {
                                            popWindow.relationGuild = true
                                            GMToastUtils.showLength("当前盒子语音房间和行会语音房间为同一个语音频道，将只保留行会语音房间")
                                            HeartBeatHelper.get().stopRoomHeartBeat(0)
                                        }
                                    } else if (popWindow.boxRoomID == 0) {
                                        popWindow.viewTopTab?.setSelectPosition(1, true)
                                    } else {
                                        popWindow.viewTopTab?.setSelectPosition(1, false)
                                    }
                                }

                            }
                            // 获取房间模式
                            val modeType = bean.modelType
                            // isRelationBoxRoomModel is set here, before the mic checks below read
                            // it. Mode 0 shows only the wheat-preface view, and any other mode
                            // shows only the guild layout and its online list.
                            when (modeType) {
                                0 -> {
                                    popWindow.isWheatStand = bean.onMic!!
                                    popWindow.isRelationBoxRoomModel = true
                                    popWindow.boxRoomWheatPreface?.visibility = View.VISIBLE
                                    popWindow.guildRoomLayout?.visibility = View.GONE
                                    popWindow.boxRoomLayout?.visibility = View.GONE
                                    popWindow.emptyRoomLayout?.visibility = View.GONE
                                    popWindow.initWheatPrefaceList()
                                    popWindow.tvVoicePatternSwitch?.text = "麦序模式"
                                    if (bean.roomName != null) {
                                        popWindow.tvRoomName?.visibility = View.VISIBLE
                                        popWindow.tvRoomName?.text = bean.roomName
                                    } else {
                                        popWindow.tvRoomName?.visibility = View.GONE
                                    }
                                }
                                else -> {
                                    popWindow.tvRoomName?.visibility = View.GONE
                                    popWindow.isRelationBoxRoomModel = false
                                    popWindow.boxRoomLayout?.visibility = View.GONE
                                    popWindow.boxRoomWheatPreface?.visibility = View.GONE
                                    popWindow.emptyRoomLayout?.visibility = View.GONE
                                    popWindow.guildRoomLayout?.visibility = View.VISIBLE
                                    popWindow.tvVoicePatternSwitch?.text = "自由模式"
                                    popWindow.onlinePersonList(true)
                                }
                            }
                            // 判断全麦禁麦
                            if (bean.allBanned == 0 || bean.allBanned == 1) {
                                popWindow.guildRoomAllMicIsBan = true
                                popWindow.guildRoomMicOpened = false
                                popWindow.setShowOpenMic(true)
                            } else {
                                if (bean.micStatus == true) {
                                    popWindow.guildRoomMicIsBan = true
                                    popWindow.guildRoomMicOpened = false
                                    popWindow.setShowOpenMic(true)
                                } else {
                                    if (!popWindow.isRelationBoxRoomModel)
                                        popWindow.showOpenMic()
                                    popWindow.guildRoomAllMicIsBan = false
                                    popWindow.guildRoomMicIsBan = false
                                    popWindow.guildRoomMicOpened = false
                                }
                            }
                            // The refresh must come after all the guild flags above are set,
                            // because it reads them.
                            popWindow.updateAllTaboo()
                            popWindow.updateMicStatus()
                            // The user id used here may have been replaced by RejoinGameCallback
                            // before this join was retried.
                            popWindow.setGiftParam(RTCRoomManager.getRTCOptions()?.gameInfo?.userId.toString(), roomId.toString())
                        }
                    }
                }
            }
            // Box views are hidden and the online list is requested before data is checked, so
            // this happens even on an empty reply.
            ROOM_FROM_TYPE_TEAM -> {
                if (popWindow.currentTabIndex == roomType) {
                    popWindow.boxRoomLayout?.visibility = View.GONE
                    popWindow.clVoiceTopTitle?.visibility = View.GONE
                    popWindow.boxRoomWheatPreface?.visibility = View.GONE
                    popWindow.onlinePersonList(false)
                    data?.also {
                        val bean = it.data
                        if (bean != null) {
                            popWindow.mImId = bean.imId
                            // 判断禁麦
                            if (bean.allBanned == 0 || bean.allBanned == 1) {
                                popWindow.teamRoomAllMicIsBan = true
                                popWindow.teamRoomMicOpened = false
                            } else {
                                if (bean.micStatus == true) {
                                    popWindow.teamRoomMicIsBan = true
                                    popWindow.teamRoomMicOpened = false
                                } else {
                                    popWindow.showOpenMic()
                                    popWindow.teamRoomAllMicIsBan = false
                                    popWindow.teamRoomMicIsBan = false
                                    popWindow.teamRoomMicOpened = false
                                }
                            }
                            popWindow.updateAllTaboo()
                            popWindow.updateMicStatus()
                        }
                    }
                }
            }
        }
    }

    /**
     * Failure codes other than 98005 and 98108 are only logged.
     */
    override fun onRequestDefeat(data: ResponseBean<*>?) {
        val msg = data?.msg
        Log.e(SDKConstant.SDK_TAG, "加入语音房失败$msg")
        when {
            98005 == data?.code -> {
                popWindow.showBanView(data.msg!!)
            }
            data?.code == 98108 -> {
                // The rejoin callback keeps this roomType and roomId, so a successful rejoin
                // repeats the same join through popWindow.joinRoom.
                val rejoinGameCallback = RejoinGameCallback(popWindow, roomType, roomId)
                RTCRoomManager.getHttpHelper()?.rejoinGame(rejoinGameCallback)
            }
        }
    }
}
