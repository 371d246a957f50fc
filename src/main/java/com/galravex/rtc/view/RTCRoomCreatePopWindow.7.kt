package com.galravex.rtc.view

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMToastUtils
import com.galravex.rtc.R
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.entity.GameInfo
import com.galravex.rtc.entity.OnlinePersonsBean
import com.galravex.rtc.entity.RoomDetailsBean
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.view.chat.IGMChatShowListener
import com.galravex.rtc.view.giftbag.view.RTCGiftBagIconView

/**
 * Popup with two tabs, box room (0) and guild room (1), that queries members, joins rooms, links a
 * box room to a guild room and toggles mute-all in the guild room.
 */
class RTCRoomCreatePopWindow internal constructor(context: Context) : BasePopWindow(context), View.OnClickListener,
    IGMChatShowListener, RTCGiftBagIconView.OnGiftBagReceiveCallBack {

    //盒子房间的成员列表
    private var boxRoomMembersRv: RTCBoxRoomListView? = null
    //当前公会房间的麦位列表
    internal var guildRoomMembersRv: RTCRoomListView? = null

    internal var bottomLayout: ConstraintLayout? = null
    internal var boxRoomLayout: ConstraintLayout? = null
    internal var clVoiceTopTitle: ConstraintLayout? = null
    internal var relationRoomTv: TextView? = null
    internal var viewTopTab: RelationBoxTopTabView? = null
    //当前选中的tab 0：盒子房间 1：公会房间
    internal var currentTabIndex: Int = 0

    //公会语音房是否已存在
    private var guildExistRTCRoomEx: Boolean = false


    private var allTabooIv: ImageView? = null
    private var tabooTv: TextView? = null

    //当前是不是房主 要在盒子房展示
    internal val boxIsHomeowner: Boolean?

    //盒子房间的tab按钮
    private var boxTabTv: TextView? = null

    internal var currentRelationSuccess: Boolean = false


    private var boxRoomDetailBean: RoomDetailsBean.BoxRoomDetails? = null
    /**
     * In onBoxLinePersonList, only the value 1 keeps the box layout and both bars visible on the
     * guild tab.
     */
    private var currentGuildTabShowTag: Int = 0
    /**
     * 将盒子房间关联到公会房间
     */
    private fun relationBoxRoom() {
        //向接口发起关联房间
        val relationCallback = object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>?) {
                // Marked as linked before the UI changes, so later code can rely on it even if a
                // view is missing.
                currentRelationSuccess = true
                relationRoomTv?.visibility = View.GONE
                Log.e(SDKConstant.SDK_TAG, "关联盒子语音房成功")
                GMToastUtils.show("关联盒子语音房成功")
                //如果是当前盒子房间是房主执行自动跳转至公会房间 改变tab
                if (boxIsHomeowner == true) {
                    //隐藏盒子房间的tab
                    boxTabTv?.visibility = View.GONE
                    // The box tab is hidden first, then selection moves to the guild tab.
                    viewTopTab?.setSelectPosition(1, true)
                }
                //关联成功后埋点
                RTCRoomManager.rtcOptions?.gameInfo?.guildId?.let {
                    // Tracking is sent only when guildId is known. A missing box room id is
                    // reported as 0.
                    RTCRoomManager.httpHelper?.trackUpload(3, it, boxRoomDetailBean?.roomId ?: 0)
                }
                showGuildRoomView()
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                val message = data?.msg
                Log.e(SDKConstant.SDK_TAG, "关联盒子语音房失败$message")
                // For code 98104 the server message is shown as is. Every other failure gets the
                // generic retry text.
                if (data?.code == 98104) {
                    GMToastUtils.show(data.msg)
                } else {
                    GMToastUtils.show("关联盒子语音房失败，请稍后重试")
                }
            }

        }
        boxRoomDetailBean?.let { boxBean ->
            //需要判断下是否创建了公会房间
            if (HeartBeatHelper.get().mGuildRoomId != 0) {
                // Without a guild room id the link is skipped with no message. The roomId!! throws
                // if the box room detail has no id.
                RTCRoomManager.relationBoxRoom(boxBean.roomId!!, 0, HeartBeatHelper.get().mGuildRoomId, relationCallback)
            }
        }
    }

    /**
     * 创建公会房间然后关联盒子房间
     */
    private fun createAndRelationBoxRoom() {
        //加载动画响应
        startProgressAnimation()

        //创建公会房间的回调
        val createGuildCallback = object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>?) {
                //停止加载动画
                stopProgressAnimation()
                //创建房间成功后
                data?.data?.let {
                    // The id must be stored before relationBoxRoom runs, because that call does
                    // nothing while mGuildRoomId is 0. The cast throws if data is not an Int. If
                    // data is null, only the animation stops.
                    HeartBeatHelper.get().mGuildRoomId = it as Int
                    guildExistRTCRoomEx = true
                    showGuildRoomView()
                    //创建完房间后直接关联
                    relationBoxRoom()
                }
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                //停止加载动画
                stopProgressAnimation()
                Log.e(SDKConstant.SDK_TAG, "房间创建失败${data?.msg}")
                GMToastUtils.show("房间创建失败，请稍后重试")
            }
        }

        val rtcGameInfo: GameInfo? = RTCRoomManager.rtcOptions?.gameInfo
        // With no gameInfo no request is made. parseInt throws if SDK_GAME_ID is not numeric.
        rtcGameInfo?.let {
            RTCRoomManager.createRoom(
                it.account,
                1,
                Integer.parseInt(HttpConstant.SDK_GAME_ID),
                it.gameName,
                it.gameServer,
                it.guildCreateTime,
                it.guildId,
                it.guildName,
                1,
                it.userName,
                it.serverId,
                it.uniqueId,
                it.userId,
                createGuildCallback
            )
        }

    }

    /**
     * 获取已经关联房间的公会信息
     */
    private fun showRelatedGuildList(boxRoomId: Int, gmPageIndex: Int) {
        // The page index is passed to the callback so it can tell which page the result is for.
        // Each page holds countOfPage entries, 100 by default.
        val callback = RelatedGuildListCallback(gmPageIndex, this)
        RTCRoomManager.queryRelatedGuildList(boxRoomId, gmPageIndex, countOfPage, callback)
    }

    /**
     * 查询房间内在线观众列表
     * isGuildRoom 是否是公会房间，否则查询会话房间
     */
    internal fun onlinePersonList(isGuildRoom: Boolean) {
        val callback = OnlinePersonListCallback(isGuildRoom, this)
        // The first argument selects the room kind: 1 for guild, 2 for the team room. A room id of
        // 0 or a null userId skips the query silently.
        if (isGuildRoom) {
            if (HeartBeatHelper.get().mGuildRoomId != 0) {
                val rtcOptions = RTCRoomManager.rtcOptions
                val userId = rtcOptions?.gameInfo?.userId
                if (userId != null) {
                    RTCRoomManager.onlinePersonList(
                        1,
                        1,
                        HeartBeatHelper.get().mGuildRoomId,
                        userId,
                        callback
                    )
                }
            }
        } else {
            if (HeartBeatHelper.get().mTeamRoomId != 0) {
                val rtcOptions = RTCRoomManager.rtcOptions
                val userId = rtcOptions?.gameInfo?.userId
                if (userId != null) {
                    RTCRoomManager.onlinePersonList(
                        2,
                        1,
                        HeartBeatHelper.get().mTeamRoomId, userId, callback
                    )
                }
            }
        }
    }

    private var countOfPage = 100 //默认分页条数

    /**
     * 盒子房获取在线用户列表
     */
    internal fun onBoxLinePersonList() {
        val onlinePersonCallback = object : BaseHttpRequest.Callback<ResponseBean<OnlinePersonsBean>>() {
            override fun onRequestSuccess(data: ResponseBean<OnlinePersonsBean>?) {
                data?.data?.let bean@{ roomPersonInfos ->
                    when (currentTabIndex) {
                        0 -> {
                            boxRoomMembersRv?.setMaiWeiData(roomPersonInfos.roomPersonInfoList)
                            //满足条件才展示
                            if (!roomPersonInfos.roomPersonInfoList.isNullOrEmpty()) {
                                bottomLayout?.visibility = View.VISIBLE
                                clVoiceTopTitle?.visibility = View.VISIBLE
                            } else {
                                bottomLayout?.visibility = View.GONE
                                clVoiceTopTitle?.visibility = View.GONE
                            }
                        }

                        1 -> {
                            guildRoomMembersRv?.setMaiWeiData(roomPersonInfos.roomPersonInfoList)
                            // On the guild tab, an empty list does not hide the bars here. They
                            // are hidden only when currentGuildTabShowTag is not 1.
                            if (!roomPersonInfos.roomPersonInfoList.isNullOrEmpty()) {
                                bottomLayout?.visibility = View.VISIBLE
                                clVoiceTopTitle?.visibility = View.VISIBLE
                            }
                            //公会tab未处于展示状态1时隐藏盒子房间布局及底部和顶部
                            if (currentTabIndex == 1 && currentGuildTabShowTag != 1) {
                                boxRoomLayout?.visibility = View.GONE
                                bottomLayout?.visibility = View.GONE
                                clVoiceTopTitle?.visibility = View.GONE
                            }
                        }
                    }
                }
            }

            // Any failure hides both bars, whichever tab is selected.
            override fun onRequestDefeat(data: ResponseBean<*>?) {
                Log.e(SDKConstant.SDK_TAG, "获取在线观众列表失败${data?.msg}")
                //获取在线用户失败底部和顶部都隐藏
                bottomLayout?.visibility = View.GONE
                clVoiceTopTitle?.visibility = View.GONE
            }
        }
        val rtcOptions = RTCRoomManager.rtcOptions
        val boxUserId = rtcOptions?.boxUserId
        val boxRoomId = rtcOptions?.boxRoomId
        // Without boxUserId and boxRoomId no query is made.
        if (boxUserId != null && boxRoomId != null) {
            RTCRoomManager.onlinePersonList(
                0,
                1,
                boxRoomId,
                boxUserId,
                onlinePersonCallback
            )
        }
    }

    /**
     * 加入房间
     * roomType 房间类型 0：盒子房间 1：公会房间 2：会话房间
     */
    internal fun joinRoom(roomType: Int, roomId: Int) {
        val joinRoomCallback = JoinRoomCallback(roomType, this, roomId)
        when (roomType) {
            0 -> {
                // The third argument is 0 when this user is the box room homeowner, otherwise 2.
                // boxUserId!! throws if it is unset.
                RTCRoomManager.joinRoom(
                    roomType,
                    roomType,
                    if (RTCRoomManager.rtcOptions?.boxIsHomeowner == true)
                        0 else 2,
                    roomId,
                    RTCRoomManager.rtcOptions?.boxUserId!!,
                    joinRoomCallback
                )
            }
            1 -> {
                RTCRoomManager.joinRoom(
                    roomType,
                    roomType,
                    RTCRoomManager.rtcOptions?.gameInfo?.roleId!!,
                    roomId,
                    RTCRoomManager.rtcOptions?.gameInfo?.userId!!,
                    joinRoomCallback
                )
            }
            2 -> {
                RTCRoomManager.joinRoom(
                    roomType,
                    roomType,
                    RTCRoomManager.rtcOptions?.gameInfo?.teamRoleId!!,
                    roomId,
                    RTCRoomManager.rtcOptions?.gameInfo?.userId!!,
                    joinRoomCallback
                )
            }
        }
    }

    //公会房间全员禁言状态
    internal var guildRoomAllMicIsBan: Boolean = false

    /**
     * 全公会禁言调用 单独封装
     */
    private fun allTaboo() {
        val callback = object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>?) {
                if (guildRoomAllMicIsBan) {
                    if (currentTabIndex == 1) {
                        allTabooIv?.setImageResource(R.mipmap.rtc_all_taboo_open)
                        showTabooDesc()
                    }
                } else {
                    if (currentTabIndex == 1) {
                        allTabooIv?.setImageResource(R.mipmap.rtc_all_taboo_close)
                        //隐藏禁言展示view
                        tabooTv?.visibility = View.GONE
                    }
                }
                Log.e(SDKConstant.SDK_TAG, "全员禁言/取消禁言 操作成功")
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                Log.e(SDKConstant.SDK_TAG, "全员禁言/取消禁言 操作失败${data?.msg}")
            }

        }
        // The request asks for the opposite of the current state: 0 lifts mute-all when it is on,
        // 1 turns it on when it is off. The success callback picks the icon from
        // guildRoomAllMicIsBan as it stands when the response arrives.
        val isBanAllCnt = if (guildRoomAllMicIsBan) 0 else 1
        val guildRoomId = HeartBeatHelper.get().mGuildRoomId
        val sessionRole = RTCRoomManager.rtcOptions?.gameInfo?.userId
        // Nothing is sent, and no callback runs, unless there is a guild room and a non-zero user
        // id.
        if (guildRoomId != 0 && sessionRole != null && sessionRole != 0) {
            RTCRoomManager.allTaboo(
                1,
                isBanAllCnt,
                guildRoomId,
                sessionRole,
                callback
            )
        }
    }

}
