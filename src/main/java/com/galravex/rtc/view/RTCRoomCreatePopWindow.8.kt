package com.galravex.rtc.view

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMToastUtils
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.entity.CheckBoxRoomBean
import com.galravex.rtc.entity.RoomDetailsBean
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.view.chat.IGMChatShowListener
import com.galravex.rtc.view.giftbag.view.RTCGiftBagIconView

class RTCRoomCreatePopWindow : BasePopWindow(), View.OnClickListener,
    IGMChatShowListener, RTCGiftBagIconView.OnGiftBagReceiveCallBack {

    /**
     * Mic and speaker buttons, shared by all tabs and redrawn from the current tab's flags.
     */
    private var micIv: ImageView? = null
    private var receiverIv: ImageView? = null

    /**
     * 关联房间数据
     */
    private var currentRoomDetailsBean: RoomDetailsBean? = null

    /**
     * Box room part of the last successful details response, set together with
     * currentRoomDetailsBean.
     */
    private var boxRoomDetailBean: RoomDetailsBean.BoxRoomDetails? = null

    /**
     * 检查盒子房间接口回调 - 创建房间 - 关联房间 - 实体类
     */
    private var checkBoxRoomBean: CheckBoxRoomBean? = null

    /**
     * 麦克风开关 / 禁言状态
     */
    internal var boxFreeRoomMicOpened = false
    /**
     * Per-room mic state: boxFreeRoom is tab 0, guildRoom tab 1, teamRoom tab 2. MicIsBan is a ban
     * on this user, AllMicIsBan a ban on all members.
     */
    internal var boxFreeRoomMicIsBan = false
    internal var boxFreeRoomAllMicIsBan = false
    internal var guildRoomMicOpened = false
    internal var guildRoomMicIsBan = false
    internal var guildRoomAllMicIsBan = false
    internal var teamRoomMicOpened = false
    internal var teamRoomMicIsBan = false
    internal var teamRoomAllMicIsBan = false

    /**
     * Shared taboo views. Each all-taboo callback touches them only while its own tab is current.
     */
    private var tabooTv: TextView? = null
    private var allTabooIv: ImageView? = null
    private var createAndRelationRoomIv: ImageView? = null

    /**
     * 当前显示的 type 值
     */
    internal var currentTabIndex = 0

    /**
     * 听筒开关
     */
    private var receiverOpened = false

    /**
     * Speaker flags for the box (tab 0) and team (tab 2) tabs. receiverOpened serves the guild tab
     * (1).
     */
    private var receiverOpenedForBox = false
    private var receiverOpenedForTeam = false

    /**
     * 关联房间最大 SDK 数
     */
    private var relationMaxSize = 0

    /**
     * 全员禁言 / 取消禁言
     */
    private fun allTabooForBox() {
        val callBack =
            object : BaseHttpRequest.Callback<ResponseBean<*>>() {
                override fun onRequestSuccess(data: ResponseBean<*>?) {
                    // The icon follows the flag's value when the response arrives, not the value
                    // used to build the request type below.
                    if (boxFreeRoomAllMicIsBan) {
                        // 禁言
                        if (currentTabIndex == 0) {
                            allTabooIv?.setImageResource(R.mipmap.rtc_all_taboo_open)
                            showTabooDesc()
                        }
                    } else {
                        // 解除禁言
                        if (currentTabIndex == 0) {
                            allTabooIv?.setImageResource(R.mipmap.rtc_all_taboo_close)
                            tabooTv?.visibility = View.GONE
                        }
                    }
                    Log.e(SDKConstant.SDK_TAG, "全员禁言/取消禁言 操作成功")
                }

                override fun onRequestDefeat(data: ResponseBean<*>?) {
                    val errorMsg: String? = data?.msg
                    Log.e(SDKConstant.SDK_TAG, "全员禁言/取消禁言 操作失败$errorMsg")
                }
            }
        // 已全员禁言时取消(0)，否则设置(1)
        val allTabooRequestType = if (boxFreeRoomAllMicIsBan) 0 else 1
        val roomType = 0
        val roomId = RTCRoomManager.getRTCOptions()?.boxRoomId
        val userId = RTCRoomManager.getRTCOptions()?.boxUserId
        // Without a box room id or box user id, no request is made and the callback never fires.
        if (roomId == null || userId == null) return
        RTCRoomManager.allTaboo(roomType, allTabooRequestType, roomId, userId, callBack)
    }

    /**
     * 全员禁言 / 取消禁言
     */
    private fun allTabooForTeam() {
        val callBack =
            object : BaseHttpRequest.Callback<ResponseBean<*>>() {
                override fun onRequestSuccess(data: ResponseBean<*>?) {
                    if (teamRoomAllMicIsBan) {
                        // 禁言
                        if (currentTabIndex == 2) {
                            allTabooIv?.setImageResource(R.mipmap.rtc_all_taboo_open)
                            showTabooDesc()
                        }
                    } else {
                        // 解除禁言
                        if (currentTabIndex == 2) {
                            allTabooIv?.setImageResource(R.mipmap.rtc_all_taboo_close)
                            tabooTv?.visibility = View.GONE
                        }
                    }
                    Log.e(SDKConstant.SDK_TAG, "全员禁言/取消禁言 操作成功")
                }

                override fun onRequestDefeat(data: ResponseBean<*>?) {
                    val errorMsg: String? = data?.msg
                    Log.e(SDKConstant.SDK_TAG, "全员禁言/取消禁言 操作失败$errorMsg")
                }
            }
        // 已全员禁言时取消(0)，否则设置(1)
        val allTabooRequestType = if (teamRoomAllMicIsBan) 0 else 1
        val roomType = 2
        val roomId = HeartBeatHelper.get().mTeamRoomId
        val userId = RTCRoomManager.getRTCOptions()?.gameInfo?.userId
        // A team room id of 0 means there is no team room. A missing or zero user id also sends
        // nothing, and the callback never fires.
        if (roomId == 0 || userId == null || userId == 0) return
        RTCRoomManager.allTaboo(roomType, allTabooRequestType, roomId, userId, callBack)
    }

    /**
     * 根据状态更新显示麦克风
     * 根据当前显示的Tab - 确定控制麦克风的状态
     * 房主/管理员不受禁言限制
     */
    internal fun updateMicStatus() {
        // Tab 0 is the box room, 1 the guild room and 2 the team room. Any other index changes
        // nothing.
        when (currentTabIndex) {
            0 -> {
                // The homeowner's mic follows only the open flag. Personal and all-member bans are
                // ignored.
                val isHomeowner = RTCRoomManager.getRTCOptions()?.boxIsHomeowner ?: false
                if (isHomeowner) {
                    // 房主
                    if (boxFreeRoomMicOpened) {
                        micIv?.setImageResource(R.mipmap.rtc_bottom_mic_speaking)
                        RTCRoomManager.muteLocalAudioStream(false)
                    } else {
                        RTCRoomManager.muteLocalAudioStream(true)
                        micIv?.setImageResource(R.mipmap.rtc_bottom_mic)
                    }
                } else {
                    // 不是房主
                    if (boxFreeRoomMicIsBan || boxFreeRoomAllMicIsBan) {
                        RTCRoomManager.muteLocalAudioStream(true)
                        micIv?.setImageResource(R.mipmap.rtc_bottom_mic_close)
                        showTabooDesc()
                    } else {
                        if (boxFreeRoomMicOpened) {
                            micIv?.setImageResource(R.mipmap.rtc_bottom_mic_speaking)
                            RTCRoomManager.muteLocalAudioStream(false)
                        } else {
                            RTCRoomManager.muteLocalAudioStream(true)
                            micIv?.setImageResource(R.mipmap.rtc_bottom_mic)
                        }
                    }
                }
            }
            1 -> {
                // 公会房间
                val isAdministrators =
                    RTCRoomManager.getRTCOptions()?.gameInfo?.roleId == 0 && RTCRoomManager.getRTCOptions()?.gameInfo != null
                if (isAdministrators) {
                    // 管理员
                    if (guildRoomMicOpened) {
                        micIv?.setImageResource(R.mipmap.rtc_bottom_mic_speaking)
                        RTCRoomManager.muteLocalAudioStream(false)
                    } else {
                        RTCRoomManager.muteLocalAudioStream(true)
                        micIv?.setImageResource(R.mipmap.rtc_bottom_mic)
                    }
                } else {
                    // 普通用户
                    if (guildRoomMicIsBan || guildRoomAllMicIsBan) {
                        RTCRoomManager.muteLocalAudioStream(true)
                        micIv?.setImageResource(R.mipmap.rtc_bottom_mic_close)
                        showTabooDesc()
                    } else {
                        if (guildRoomMicOpened) {
                            micIv?.setImageResource(R.mipmap.rtc_bottom_mic_speaking)
                            RTCRoomManager.muteLocalAudioStream(false)
                        } else {
                            RTCRoomManager.muteLocalAudioStream(true)
                            micIv?.setImageResource(R.mipmap.rtc_bottom_mic)
                        }
                    }
                }
            }
            2 -> {
                // 组队房间
                val isAdministrators =
                    RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId == 0 && RTCRoomManager.getRTCOptions()?.gameInfo != null
                if (isAdministrators) {
                    // 管理员
                    if (teamRoomMicOpened) {
                        micIv?.setImageResource(R.mipmap.rtc_bottom_mic_speaking)
                        RTCRoomManager.muteLocalAudioStream(false)
                    } else {
                        RTCRoomManager.muteLocalAudioStream(true)
                        micIv?.setImageResource(R.mipmap.rtc_bottom_mic)
                    }
                } else {
                    // 普通用户
                    if (teamRoomMicIsBan || teamRoomAllMicIsBan) {
                        RTCRoomManager.muteLocalAudioStream(true)
                        micIv?.setImageResource(R.mipmap.rtc_bottom_mic_close)
                        showTabooDesc()
                    } else {
                        if (teamRoomMicOpened) {
                            micIv?.setImageResource(R.mipmap.rtc_bottom_mic_speaking)
                            RTCRoomManager.muteLocalAudioStream(false)
                        } else {
                            RTCRoomManager.muteLocalAudioStream(true)
                            micIv?.setImageResource(R.mipmap.rtc_bottom_mic)
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新扬声器
     */
    private fun updateReceiverView() {
        // Each tab keeps its own speaker flag. Switching tabs reapplies that tab's flag to the
        // audio route.
        when (currentTabIndex) {
            0 -> {
                if (receiverOpenedForBox) {
                    RTCRoomManager.setSpeakerphone(true)
                    receiverIv?.setImageResource(R.mipmap.rtc_bottom_receiver)
                } else {
                    RTCRoomManager.setSpeakerphone(false)
                    receiverIv?.setImageResource(R.mipmap.rtc_bottom_receiver_close)
                }
            }
            1 -> {
                // The guild tab (1) uses the unsuffixed receiverOpened flag.
                if (receiverOpened) {
                    RTCRoomManager.setSpeakerphone(true)
                    receiverIv?.setImageResource(R.mipmap.rtc_bottom_receiver)
                } else {
                    RTCRoomManager.setSpeakerphone(false)
                    receiverIv?.setImageResource(R.mipmap.rtc_bottom_receiver_close)
                }
            }
            2 -> {
                if (receiverOpenedForTeam) {
                    RTCRoomManager.setSpeakerphone(true)
                    receiverIv?.setImageResource(R.mipmap.rtc_bottom_receiver)
                } else {
                    RTCRoomManager.setSpeakerphone(false)
                    receiverIv?.setImageResource(R.mipmap.rtc_bottom_receiver_close)
                }
            }
        }
    }

    /**
     * 盒子房间 语音房间 详情
     */
    private fun boxRoomDetails() {
        val callBack =
            object : BaseHttpRequest.Callback<ResponseBean<RoomDetailsBean>>() {
                override fun onRequestSuccess(data: ResponseBean<RoomDetailsBean>?) {
                    // Nothing is stored or shown unless the response carries box room details. A
                    // failed or empty response keeps the previous state.
                    data?.data?.boxRoomDetail?.let {
                        currentRoomDetailsBean = data.data
                        boxRoomDetailBean = it
                        // A null limit keeps the previous relationMaxSize, which starts at 0.
                        it.relateMaxSdkNum?.let { sdkNum ->
                            relationMaxSize = sdkNum
                        }
                        showBoxRoomDetails()
                    }
                }

                override fun onRequestDefeat(data: ResponseBean<*>?) {
                    val errorMsg: String? = data?.msg
                    Log.e(SDKConstant.SDK_TAG, "获取语音房信息失败$errorMsg")
                }
            }
        val roomId = HeartBeatHelper.get().mRelateBoxRoomId
        var userId = RTCRoomManager.getRTCOptions()?.boxUserId
        // Fallback runs only when neither a related room id nor a box user id is known. It reads
        // the login service id once and caches it into the options so later calls skip this step.
        if (roomId == 0 && (userId == 0 || userId == null)) {
            // 获取一次SDK用户ID
            userId = try {
                val sdkUserId = SDKServiceUtil.getLoginService().userId
                if (!TextUtils.isEmpty(sdkUserId)) {
                    // A non-numeric id throws here and the catch turns it into 0. An empty id
                    // leaves the previous value, which may be null or 0.
                    val userSDKId = sdkUserId.toInt()
                    RTCRoomManager.getRTCOptions()?.boxUserId = userSDKId
                    userSDKId
                } else {
                    userId
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                0
            }
        }
        // Needs a non-null userId. When roomId is non-zero the fallback above is skipped, so
        // boxUserId must already be set.
        RTCRoomManager.roomDetails(roomId, 0, userId!!, callBack)
    }

    /**
     * 检查盒子语音房间
     */
    private fun checkBoxRoom() {
        val callBack =
            object : BaseHttpRequest.Callback<ResponseBean<CheckBoxRoomBean>>() {
                override fun onRequestSuccess(data: ResponseBean<CheckBoxRoomBean>?) {
                    data?.data?.let {
                        checkBoxRoomBean = it
                        // A null or 0 room id means the user has no box room yet.
                        if (it.roomId == null || it.roomId == 0) {
                            // 没有创建过
                            createAndRelationRoomIv?.setImageResource(R.mipmap.rtc_create_relation_room_gray)
                            GMToastUtils.show("您需要在996传奇盒子APP中\n创建语音房间才可进行关联")
                        } else if (it.status == 3) {
                            // 当前房间被封禁
                            createAndRelationRoomIv?.setImageResource(R.mipmap.rtc_create_relation_room_gray)
                            GMToastUtils.show("语音房间封禁中，无法进行关联")
                        } else {
                            // Non-null is guaranteed by the first branch. Storing the id here lets
                            // boxRoomDetails and the fallback check later see a known room.
                            HeartBeatHelper.get().mRelateBoxRoomId = it.roomId!!
                            showCreateAndRelationView()
                        }
                    }
                }

                override fun onRequestDefeat(data: ResponseBean<*>?) {
                    val errorMsg: String? = data?.msg
                    Log.e(SDKConstant.SDK_TAG, "检查语音房获取信息失败$errorMsg")
                }
            }
        val roomId = HeartBeatHelper.get().mRelateBoxRoomId
        var userId = RTCRoomManager.getRTCOptions()?.boxUserId
        // Same one-time fallback as in boxRoomDetails: the login service id is parsed, cached into
        // the options, or replaced by 0 on failure.
        if (roomId == 0 && (userId == 0 || userId == null)) {
            // 获取一次SDK用户ID
            userId = try {
                val sdkUserId = SDKServiceUtil.getLoginService().userId
                if (!TextUtils.isEmpty(sdkUserId)) {
                    val userSDKId = sdkUserId.toInt()
                    RTCRoomManager.getRTCOptions()?.boxUserId = userSDKId
                    userSDKId
                } else {
                    userId
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                0
            }
        }
        // Needs a non-null userId. The fallback only runs when no room id is stored yet.
        RTCRoomManager.checkBoxRoom(userId!!, callBack)
    }


}
