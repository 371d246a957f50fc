/*
 * Wraps the RTC room backend calls. Each method builds an insertion-ordered parameter map,
 * attaches a callback to a new request object and sends it. Most methods hand the response
 * straight to the caller's callback. initEnterGame, the heartbeat joinRoom, teamHandle,
 * guildHandle, guildRelateBoxFlag and showGiftBag handle responses themselves. Those write shared
 * state into RTCRoomManager's options and the HeartBeatHelper singleton. initEnterGame's success
 * path runs in a fixed order: it stores userId, starts the Agora and HX SDKs, shows the entrance
 * view, fires the box-relation and gift-bag queries, and then marks RTCRoomManager initialized.
 */
package com.galravex.rtc.http

import android.app.Activity
import android.util.Log
import android.view.View
import com.galravex.lib.SDKContextHolder
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.lib.constant.SDKConstant.SDK_TAG
import com.galravex.lib.network.net.BaseHttpRequest.Callback
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.log.GMLogUtils
import com.galravex.rtc.RTCRoomCons.ENTER_TYPE_BOX
import com.galravex.rtc.RTCRoomCons.ENTER_TYPE_GAME
import com.galravex.rtc.RTCRoomCons.GUILD_OPERATOR_TYPE_DISSOLVE
import com.galravex.rtc.RTCRoomCons.GUILD_OPERATOR_TYPE_LEAVE
import com.galravex.rtc.RTCRoomCons.GUILD_ROLE_ID_MEMBER
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_BOX
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_GUILD
import com.galravex.rtc.RTCRoomCons.TRACK_UPLOAD_GUILD_DISSOLVE
import com.galravex.rtc.RTCRoomCons.TRACK_UPLOAD_GUILD_MEMBER_ENTER
import com.galravex.rtc.RTCRoomCons.TRACK_UPLOAD_GUILD_RELATION_BOX
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.entity.CheckBoxRoomBean
import com.galravex.rtc.entity.GameInfo
import com.galravex.rtc.entity.MicPersonListBean
import com.galravex.rtc.entity.OnlinePersonsBean
import com.galravex.rtc.entity.RTCOptions
import com.galravex.rtc.entity.RelatedGuildListBean
import com.galravex.rtc.entity.RoomDetailsBean
import com.galravex.rtc.http.request.BanOperateRequest
import com.galravex.rtc.http.request.ChangeRoomModelRequest
import com.galravex.rtc.http.request.CheckBoxRoomRequest
import com.galravex.rtc.http.request.CreateRoomRequest
import com.galravex.rtc.http.request.ExitGameRequest
import com.galravex.rtc.http.request.GuildChangeRequest
import com.galravex.rtc.http.request.GuildRelateBoxRequest
import com.galravex.rtc.http.request.InitEnterGameRequest
import com.galravex.rtc.http.request.JoinRoomRequest
import com.galravex.rtc.http.request.MicOperateRequest
import com.galravex.rtc.http.request.MicPersonListRequest
import com.galravex.rtc.http.request.OnlinePersonRequest
import com.galravex.rtc.http.request.QueryRelatedGuildListRequest
import com.galravex.rtc.view.giftbag.request.RTCGiftBagShowRequest
import com.galravex.rtc.http.request.RelateBoxRequest
import com.galravex.rtc.http.request.RoleChangeRequest
import com.galravex.rtc.http.request.RoomAllBannedRequest
import com.galravex.rtc.http.request.RoomDetailRequest
import com.galravex.rtc.http.request.RoomHeartRequest
import com.galravex.rtc.http.request.RoomInstructionsRequest
import com.galravex.rtc.http.request.ShieldMicOperateRequest
import com.galravex.rtc.http.request.TempHandleRequest
import com.galravex.rtc.http.request.TrackUploadRequest
import com.galravex.rtc.listener.IRTCRoomInitCallback
import com.galravex.rtc.listener.RTCRoomListener

class HttpHelper {

    /**
     * Written only through setRTCRoomListener; starts null until a listener is supplied.
     */
    private var mRTCRoomListener: RTCRoomListener? = null

    /**
     * 设置监听器
     */
    fun setRTCRoomListener(rtcRoomListener: RTCRoomListener) {
        this.mRTCRoomListener = rtcRoomListener
    }

    /**
     * Same as initEnterGame(null): the request still runs with its full success path, but no
     * caller is told how it ended.
     */
    fun initEnterGame() {
        initEnterGame(null)
    }

    /**
     * 初始化
     */
    fun initEnterGame(initCallback: IRTCRoomInitCallback?) {
        // If the options or gameInfo are absent, it returns before sending anything, and
        // initCallback is never invoked, neither initSuccess nor initError.
        val rtcOptions: RTCOptions? = RTCRoomManager.getRTCOptions()
        val gameInfo: GameInfo? = rtcOptions?.gameInfo
        if (gameInfo == null) {
            return
        }

        // linkedMapOf keeps insertion order, so the parameters stay in the order they are written
        // here; the same pattern is used by every method below.
        val map = linkedMapOf<String, Any?>()
        map["gameId"] = gameInfo.gameId
        map["guildId"] = gameInfo.guildId
        map["guildNumber"] = gameInfo.guildNumber
        map["headImg"] = gameInfo.headImg
        // iconUrl carries a fixed literal chosen by enterType. ENTER_TYPE_BOX gives "996"; any
        // other enterType gives the empty string.
        map["iconUrl"] = if (rtcOptions?.enterType == ENTER_TYPE_BOX) {
            //996渠道 军团
            "996"
        } else {
            //盒子平台
            ""
        }
        map["roleId"] = gameInfo.roleId
        map["serverId"] = gameInfo.serverId
        map["uniqueId"] = gameInfo.uniqueId
        map["originUserId"] = gameInfo.originUserId
        map["userName"] = gameInfo.userName
        // boxUserId may be null when the options carry none; the map accepts nullable values.
        map["boxUserId"] = rtcOptions?.boxUserId //对应盒子平台的用户id
        GMLogUtils.d("RTC_LOG,$map")
        InitEnterGameRequest().apply {
            callback = object : Callback<ResponseBean<*>>() {
                override fun onRequestSuccess(data: ResponseBean<*>?) {
                    GMLogUtils.d("RTC_LOG,initEnterGame,$data")
                    // If data.data cannot be cast to Int, the catch yields 0. A null data or null
                    // data.data gives null instead.
                    val userId: Int? = try {
                        data?.data as Int?
                    } catch (exception: Exception) {
                        0
                    }
                    // The userId returned by the server is written into the shared gameInfo.
                    // showGiftBag and requestGuildRoomId read it from there, so it must be set
                    // before showGiftBag runs below.
                    RTCRoomManager.getRTCOptions()?.gameInfo?.userId = userId!!
                    //初始化声网、环信SDK
                    RTCRoomManager.initAgoraSdk(SDKContextHolder.getContext(), null)
                    RTCRoomManager.initHxSdk(
                        SDKContextHolder.getContext(),
                        RTCRoomManager.getRTCOptions()?.emOptions
                    )

                    val rtcViewService = SDKServiceUtil.getRTCViewService()
                    // When entranceForm is true, the context is cast to Activity to show the
                    // floating window, so it must be an Activity at this point or the cast throws.
                    // Otherwise only the floating content view is made visible.
                    if (RTCRoomManager.getRTCOptions()?.entranceForm == true) { //左侧小窗入口
                        rtcViewService?.showFloatWindow(SDKContextHolder.getContext() as Activity)
                    } else {
                        rtcViewService?.setFloatContentViewVisibility(View.VISIBLE)
                    }
                    //查询是否组队并选中代币特权房间
                    guildRelateBoxFlag()
                    showGiftBag()
                    RTCRoomManager.initialized = true
                    initCallback?.initSuccess()
                }

                override fun onRequestDefeat(data: ResponseBean<*>?) {
                    GMLogUtils.d("RTC_LOG,initEnterGame,$data")

                    // On failure the entrance UI is hidden in whichever form entranceForm selects,
                    // mirroring the success branch.
                    val rtcViewService = SDKServiceUtil.getRTCViewService()
                    if (RTCRoomManager.getRTCOptions()?.entranceForm == true) { //左侧小窗入口
                        rtcViewService?.hideFloatWindow()
                    } else {
                        rtcViewService?.setFloatContentViewVisibility(View.GONE)
                    }

                    // Only this one error code also sets initialized; initError is still reported
                    // to the caller in every failure case.
                    if (data?.code == HttpCons.ERROR_CODE_98206) {//可重复调用
                        RTCRoomManager.initialized = true
                    }
                    initCallback?.initError()
                }
            }
            sendPostJsonThreeRequest(map)
        }
    }

    /**
     * Decides whether the gift bag is shown by setting isShowGift on the shared options; it is
     * called only from initEnterGame's success path.
     */
    private fun showGiftBag() {
        RTCGiftBagShowRequest().apply {

            callback = object : Callback<ResponseBean<*>>() {
                override fun onRequestSuccess(data: ResponseBean<*>) {
                    // Only a response code of exactly 200 sets the flag true. Any other success
                    // code leaves isShowGift as it was.
                    if (data.code == 200) {
                        RTCRoomManager.getRTCOptions()?.isShowGift = true
                    }
                }

                override fun onRequestDefeat(data: ResponseBean<*>?) {
                    RTCRoomManager.getRTCOptions()?.isShowGift = false
                }
            }
            // userId and gameId are sent as strings. If the options or gameInfo are null,
            // toString() turns the null into the text "null".
            val params = HashMap<String, Any>()
            params["type"] = 1
            params["userId"] = RTCRoomManager.getRTCOptions()?.gameInfo?.userId.toString()
            params["gameId"] = RTCRoomManager.getRTCOptions()?.gameInfo?.gameId.toString()
            sendGetThreeRequest(params)
        }
    }

    /**
     * 查询是否组队了盒子RoomId
     */
    fun guildRelateBoxFlag() {
        // Only non-game entry types query the relation. The loading view is then turned off before
        // the request is sent.
        val rtcOptions = RTCRoomManager.getRTCOptions()
        if (rtcOptions?.enterType == ENTER_TYPE_GAME) {//Box不用调用
            return
        }
        SDKServiceUtil.getRTCViewService().showLoadLocal(false)
        val gameInfo: GameInfo? = rtcOptions?.gameInfo

        // For the non-game case, missing options or gameInfo end the call silently, and
        // boxIsRelation keeps its previous value.
        if (rtcOptions == null || gameInfo == null) {
            return
        }
        val map = linkedMapOf<String, Any?>()
        map["guildId"] = gameInfo.guildId
        map["gameId"] = gameInfo.gameId
        map["boxRoomId"] = rtcOptions.boxRoomId

        GuildRelateBoxRequest().apply {
            callback = object : Callback<ResponseBean<*>>() {
                override fun onRequestSuccess(data: ResponseBean<*>?) {
                    // The server's boolean is stored on the captured rtcOptions instance, which is
                    // the same object RTCRoomManager returned when the call started. A failure
                    // leaves it unchanged.
                    rtcOptions.boxIsRelation = data?.data as Boolean
                }

                override fun onRequestDefeat(data: ResponseBean<*>?) {
                }
            }
            sendGetThreeRequest(map)
        }
    }

    /**
     * 切换房间
     */
    fun changeRoomModel(
        fromType: Int,
        modelType: Int,
        roomId: Int,
        userId: Int,
        callback: Callback<ResponseBean<*>>
    ) {
        // Pass-through: the four arguments become request parameters unchanged, and the caller's
        // callback handles the result.
        val map = linkedMapOf<String, Any?>()
        map["fromType"] = fromType
        map["modelType"] = modelType
        map["roomId"] = roomId
        map["userId"] = userId

        ChangeRoomModelRequest().apply {
            this.callback = callback
        }.sendPostJsonThreeRequest(map)
    }

    /**
     * 创建房间
     */
    fun createRoom(
        account: String,//用户号
        fromType: Int,//房间模式4:语音房;5:群聊房;3:组队房
        gameId: Int,//游戏ID
        gameName: String,//游戏名称
        gameServer: String,//服务器名称
        guildCreateTime: Long,//工会创建时间戳
        guildId: String,//工会唯一ID
        guildName: String,//工会名称
        modelType: Int,//选择模式1:上麦权限由军团全体决定;2:上麦权限由指定军团人员决定
        nickName: String,//用户名称
        serverId: Int,//服务器Id
        uniqueId: String,//用户唯一ID
        userId: Int,//用户ID
        callback: Callback<ResponseBean<*>>
    ) {
        // Every argument is sent under its own name. The inline comments on the parameters list
        // the value codes for fromType and modelType.
        val map = linkedMapOf<String, Any?>()
        map["account"] = account
        map["fromType"] = fromType
        map["gameId"] = gameId
        map["gameName"] = gameName
        map["gameServer"] = gameServer
        map["guildCreateTime"] = guildCreateTime
        map["guildId"] = guildId
        map["guildName"] = guildName
        map["modelType"] = modelType
        map["nickName"] = nickName
        map["serverId"] = serverId
        map["userId"] = userId
        map["uniqueId"] = uniqueId
        // typeId is always sent as 0.
        map["typeId"] = 0

        //接入方（渠道）(va:Android;io:ios;wp:移动外网;op:oppo)
        map["platFlag"] = RTCRoomManager.getRTCOptions()?.platform ?: ""

        CreateRoomRequest().apply {
            this.callback = callback
        }.sendPostJsonThreeRequest(map)
    }

    /**
     * 关联或刷新盒子房间
     */
    fun relation996BoxRoom(
        boxRoomId: Int,
        operateType: Int,
        sdkRoomId: Int,
        callback: Callback<ResponseBean<*>>
    ) {
        // Pass-through: operateType is forwarded as given, so linking or refreshing is chosen
        // entirely by the caller.
        val map = linkedMapOf<String, Any?>()
        map["boxRoomId"] = boxRoomId
        map["operateType"] = operateType
        map["sdkRoomId"] = sdkRoomId
        RelateBoxRequest().apply {
            this.callback = callback
        }.sendPostJsonThreeRequest(map)
    }

    /**
     * 加入房间
     *
     * @param fromType 房间模式4:语音房;5:群聊房;3:组队房
     * @param roomType 房间形式1:小窗;0:全屏
     */
    fun joinRoom(
        fromType: Int,
        roomType: Int,
        roleId: Int,//是否是房主（1房主，2非房主）
        roomId: Int,//房间ID
        userId: Int,
        callback: Callback<ResponseBean<RoomDetailsBean>>
    ) {
        // roomType is taken as a parameter but is not put in the map. Only fromType, roleId,
        // roomId and userId are sent, and the RoomDetailsBean result goes to the caller.
        val map = linkedMapOf<String, Any?>()
        map["fromType"] = fromType
        map["roleId"] = roleId
        map["roomId"] = roomId
        map["userId"] = userId

        JoinRoomRequest().apply {
            this.callback = callback
        }.sendPostJsonThreeRequest(map)
    }

    /**
     * 加入房间
     *
     * @param roomType 房间形式1:小窗;0:全屏
     */
    fun joinRoom(
        roomType: Int,//房间形式1:小窗;0:全屏
        roleId: Int,//是否是房主（1房主，2非房主）
        roomId: Int,//房间ID
        userId: Int,
        isHeartBeat: Boolean
    ) {
        // roomId 0 is treated as having no room, so nothing is sent.
        if (roomId == 0) {
            return
        }
        var key = ""
        // Heartbeat joins are deduplicated. The key comes from HeartBeatHelper for this roomType
        // and roomId, and a key already marked true skips the request. Non-heartbeat calls always
        // send.
        if (isHeartBeat) {
            key = HeartBeatHelper.get().getHeartBeatJoinRoomKey(roomType, roomId)
            if (HeartBeatHelper.get().joinRoomMap[key] == true) {
                return
            }
        }

        val map = linkedMapOf<String, Any?>()

        // Here roomType is sent as fromType, so it must carry one of the room-from-type values
        // compared below.
        map["fromType"] = roomType
        map["roleId"] = roleId
        map["roomId"] = roomId
        map["userId"] = userId
        GMLogUtils.d("RTC_LOG, joinRoom,map=$map")
        JoinRoomRequest().apply {
            this.callback = object : Callback<ResponseBean<RoomDetailsBean>>() {
                override fun onRequestSuccess(data: ResponseBean<RoomDetailsBean>) {
                    if (isHeartBeat) {
                        // The key is marked only on success. A failed heartbeat join is therefore
                        // retried the next time the heartbeat calls this method.
                        HeartBeatHelper.get().joinRoomMap[key] = true
                        // 组队房间上报
                        if (roomType == ROOM_FROM_TYPE_GUILD) {
                            RTCRoomManager.getRTCOptions()?.gameInfo?.guildId?.let {
                                trackUpload(TRACK_UPLOAD_GUILD_MEMBER_ENTER, it)
                            }
                        }
                    }
                    val roomDetailsBean: RoomDetailsBean = data.data
                    // A non-null relateRoomId is kept in HeartBeatHelper. trackUpload falls back
                    // to it when called with boxRoomId 0.
                    roomDetailsBean.relateRoomId?.let {
                        HeartBeatHelper.get().mRelateBoxRoomId = it
                    }
                    val agoraToken = roomDetailsBean.agoraToken//声网token
                    val chatRoomId = roomDetailsBean.imId//环信
                    GMLogUtils.d("RTC_LOG, joinRoom,onRequestSuccess,roomType=${roomType},chatRoomId=${chatRoomId},systemTime=${roomDetailsBean.systemTime},relateRoomId=${roomDetailsBean.relateRoomId}")
                    // The current Agora channel is left before joining with the new token, so a
                    // switch between rooms never stays in the old channel. With no token, the
                    // channel is left alone.
                    if (agoraToken != null) {
                        RTCRoomManager.getRTCEngine()?.leaveChannel()
                        RTCRoomManager.getRTCEngine()?.joinChannel(agoraToken, roomType)
                    }
                    if (chatRoomId != null) {
                        RTCRoomManager.getIMClient()?.login(roomType, chatRoomId)
                    }
                    // systemTime is taken to be in seconds. It is converted to milliseconds and
                    // moved 1.5 s earlier, so systemTime 100 becomes 100 * 1000 - 1500 = 98500.
                    roomDetailsBean.systemTime?.let {
                        HeartBeatHelper.get().setEnterRoomTime(
                            roomType,
                            it * 1000 - 1500//减去1.5秒
                        )
                    }

                    // Only box rooms start the box-room heartbeat from here.
                    if (roomType == ROOM_FROM_TYPE_BOX) {
                        HeartBeatHelper.get().startBoxRoomHeartBeat()
                    }
                }

                // A failure is only logged. The heartbeat key stays unmarked, and no channel or IM
                // state is changed.
                override fun onRequestDefeat(data: ResponseBean<*>?) {
                    Log.e(SDK_TAG, "加入房间失败code=" + data?.code + ",msg=" + data?.msg)
                }
            }
            sendPostJsonThreeRequest(map)
        }
    }

    /**
     * 房间在线列表
     */
    fun onlinePersonList(
        fromType: Int,
        needOrder: Int,
        roomId: Int,
        userId: Int,
        callback: Callback<ResponseBean<OnlinePersonsBean>>
    ) {
        // Pass-through GET: needOrder is forwarded as given, and the OnlinePersonsBean result goes
        // to the caller.
        val map = linkedMapOf<String, Any?>()
        map["fromType"] = fromType
        map["needOrder"] = needOrder
        map["roomId"] = roomId
        map["userId"] = userId

        OnlinePersonRequest().apply {
            this.callback = callback
        }.sendGetThreeRequest(map)
    }

    /**
     * 全员禁言口令 禁言全员
     */
    fun allTaboo(
        fromType: Int,
        operateType: Int,
        roomId: Int,
        userId: Int,
        callback: Callback<ResponseBean<*>>
    ) {
        // Pass-through: operateType selects the room-wide mute action, and the caller's callback
        // receives the result.
        val map = linkedMapOf<String, Any?>()
        map["fromType"] = fromType
        map["operateType"] = operateType
        map["roomId"] = roomId
        map["userId"] = userId

        RoomAllBannedRequest().apply {
            this.callback = callback
        }.sendPostJsonThreeRequest(map)
    }

    /**
     * 个人禁言
     */
    fun memberTaboo(
        userId: Int,
        fromType: Int,
        operateType: Int,
        roomId: Int,
        operateUserId: Int,
        isSdk: Boolean,
        callback: Callback<ResponseBean<*>>
    ) {
        // Pass-through: isSdk is sent as a Boolean alongside the ids, and the result goes to the
        // caller.
        val map = linkedMapOf<String, Any?>()
        map["userId"] = userId
        map["fromType"] = fromType
        map["operateType"] = operateType
        map["roomId"] = roomId
        map["operateUserId"] = operateUserId
        map["isSdk"] = isSdk
        BanOperateRequest().apply {
            this.callback = callback
        }.sendPostJsonThreeRequest(map)
    }

    /**
     * 屏蔽接受 对应SDK 下麦和关麦 混排
     */
    fun memberReceiverOperation(
        userId: Int,
        fromType: Int,
        operateType: Int,
        roomId: Int,
        operateUserId: Int,
        callback: Callback<ResponseBean<*>>
    ) {
        // Sent as a GET, unlike the POST JSON mute calls above. The result goes to the caller.
        val map = linkedMapOf<String, Any?>()
        map["userId"] = userId
        map["fromType"] = fromType
        map["operateType"] = operateType
        map["roomId"] = roomId//房间Id
        map["operateUserId"] = operateUserId//操作用户Id

        ShieldMicOperateRequest().apply {
            this.callback = callback
        }.sendGetThreeRequest(map)
    }

    /**
     * 临时处理(临时组队 退出组队房间)
     */
    fun teamHandle(
        guildId: String,
        operateType: Int,//操作类型（0-临时组队，1-退出组队房间，2-切换组队房间,3切换语音房,4切换组队人）
        roleId: Int,//是否是房主（1是房主，2不是）
        uniqueId: String,//用户唯一标识
        originUserId: String//用户唯一标识
    ) {
        // Exit (1) and switch-to-voice (3) turn the loading view off before the request is sent.
        if (operateType == 1 || operateType == 3) {
            SDKServiceUtil.getRTCViewService().showLoadLocal(false)
        }
        val map = linkedMapOf<String, Any?>()
        // For a team-room switch (2), joinStayUserId is filled with the same guildId value.
        if (operateType == 2) {//切换组队房间
            map["joinStayUserId"] = guildId //离开房间稳定ID
        }
        map["guildId"] = guildId
        map["operateType"] = operateType //操作类型（0-临时组队，1-退出组队房间，2-切换组队房间）
        map["roleId"] = roleId
        map["uniqueId"] = uniqueId
        map["originUserId"] = originUserId
        // If gameInfo is missing, gameId falls back to 0.
        map["gameId"] = RTCRoomManager.getRTCOptions()?.gameInfo?.gameId ?: 0
        // Team id and role are written before the request, so they already hold the requested
        // values while it runs. A failure puts the earlier ones back. Exit (1) and switch-to-voice
        // (3) reset them on success.
        val earlierTeamId = RTCRoomManager.getRTCOptions()?.gameInfo?.teamId
        val earlierTeamRoleId = RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId
        RTCRoomManager.getRTCOptions()?.gameInfo?.teamId = guildId
        RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId = roleId

        TempHandleRequest().apply {
            this.callback = object : Callback<ResponseBean<*>>() {
                override fun onRequestSuccess(data: ResponseBean<*>?) {
                    // On any success, teamRoleId is written again with the requested role, before
                    // the per-type handling below can override it.
                    RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId = roleId
                    // Only types 0 and 2 with non-null data take the returned value as the team
                    // room id. data.data must then be an Int, or the cast throws.
                    if (data?.data != null) {
                        Log.e(SDK_TAG, "组队成功")
                        when (operateType) {
                            //切换，加入
                            0, 2 -> {
                                HeartBeatHelper.get().mTeamRoomId = data.data as Int
                            }
                            //否则 移除
                        }
                    }
                    // Exit and switch-to-voice clear the team room id and team id and set the role
                    // to 2, which the parameter comment lists as not the owner.
                    if (operateType == 1 || operateType == 3) {
                        HeartBeatHelper.get().mTeamRoomId = 0
                        RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId = 2
                        RTCRoomManager.getRTCOptions()?.gameInfo?.teamId = ""
                    }
                    // For type 4 with roleId 0, a target originUserId that differs from the local
                    // user's makes the local teamRoleId 2.
                    if (operateType == 4 && roleId == 0) {//盒子房从团长切回队员
                        if (originUserId != RTCRoomManager.getRTCOptions()?.gameInfo?.originUserId) {
                            RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId = 2
                        }
                    }
                    // The room view is refreshed with argument 2 after every success. The context
                    // must be an Activity for the cast.
                    SDKServiceUtil.getRTCViewService().updateRTCRoomView(
                        SDKContextHolder.getContext() as Activity,
                        2
                    )
                }

                override fun onRequestDefeat(data: ResponseBean<*>?) {
                    if (data != null) {
                        // This code is handled as a success. The team id and role are applied, and
                        // the room id is read from msg with toInt(), which throws if msg is not
                        // numeric text.
                        if (data.code == 98107) {
                            Log.e(SDK_TAG, "组队成功")
                            RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId = roleId
                            RTCRoomManager.getRTCOptions()?.gameInfo?.teamId = guildId
                            HeartBeatHelper.get().mTeamRoomId = data.msg.toInt()
                            SDKServiceUtil.getRTCViewService().updateRTCRoomView(
                                SDKContextHolder.getContext() as Activity,
                                2
                            )
                        } else {
                            // Only non-null earlier values are restored. A null earlier value
                            // leaves the requested one in place, and a null data restores nothing.
                            Log.e(SDK_TAG, "组队失败" + data.msg)
                            earlierTeamId?.let { RTCRoomManager.getRTCOptions()?.gameInfo?.teamId = it }
                            earlierTeamRoleId?.let { RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId = it }
                        }
                    }
                }
            }
            sendPostJsonThreeRequest(map)
        }
    }

    /**
     * 房间详情
     */
    fun roomDetails(
        roomId: Int,
        fromType: Int,
        userId: Int,
        callback: Callback<ResponseBean<RoomDetailsBean>>
    ) {
        // Pass-through GET returning a RoomDetailsBean to the caller.
        val map = linkedMapOf<String, Any?>()
        map["roomId"] = roomId
        map["fromType"] = fromType
        map["userId"] = userId

        RoomDetailRequest().apply {
            this.callback = callback
        }.sendGetThreeRequest(map)
    }

    /**
     * 退出游戏
     */
    fun exitGame(guildId: String, uniqueId: String, userId: String) {
        // Fire-and-forget: both outcomes are only logged, and no shared state is changed.
        val map = linkedMapOf<String, Any?>()
        map["guildId"] = guildId
        map["uniqueId"] = uniqueId
        map["userId"] = userId
        ExitGameRequest().apply {
            this.callback = object : Callback<ResponseBean<*>>() {
                override fun onRequestSuccess(data: ResponseBean<*>?) {
                    if (data != null && data.data != null) {
                        Log.e(SDK_TAG, "退出游戏成功")
                    }
                }

                override fun onRequestDefeat(data: ResponseBean<*>?) {
                    val msg = data?.msg
                    Log.e(SDK_TAG, "退出游戏失败$msg")
                }
            }
            sendPostJsonThreeRequest(map)
        }
    }

    /**
     * 麦位操作
     *
     * @param operateType  操作类型 1:邀请麦上2:踢下麦 4禁麦 5麦位静音 7解除静音 8解除禁麦
     * @param operateUserId 操作人Id
     */
    fun micOperate(
        fromType: Int,
        micIndex: Int,
        operateType: Int,
        operateUserId: Int,
        roomId: Int,
        userId: Int,
        callback: Callback<ResponseBean<List<MicPersonListBean>>>
    ) {
        // Pass-through: the KDoc lists the operateType codes. The updated mic list goes to the
        // caller's callback.
        val map = linkedMapOf<String, Any?>()
        map["fromType"] = fromType
        map["micIndex"] = micIndex
        map["operateType"] = operateType
        map["operateUserId"] = operateUserId//操作人Id
        map["roomId"] = roomId
        map["userId"] = userId

        MicOperateRequest().apply {
            this.callback = callback
        }.sendPostJsonThreeRequest(map)
    }

    /**
     * 麦位列表
     */
    fun micPersonList(
        fromType: Int,
        roomId: Int,
        userId: Int,
        callback: Callback<ResponseBean<List<MicPersonListBean>>>
    ) {
        // Pass-through GET returning the mic list to the caller.
        val map = linkedMapOf<String, Any?>()
        map["fromType"] = fromType
        map["roomId"] = roomId
        map["userId"] = userId

        MicPersonListRequest().apply {
            this.callback = callback
        }.sendGetThreeRequest(map)
    }

    /**
     * 查询个人所有房间信息
     */
    fun checkBoxRoom(
        boxUserId: Int,
        callback: Callback<ResponseBean<CheckBoxRoomBean>>
    ) {
        // Single-parameter GET keyed by the box platform user id. The CheckBoxRoomBean result goes
        // to the caller.
        val map = linkedMapOf<String, Any?>()
        map["boxUserId"] = boxUserId //对应盒子平台的用户id

        CheckBoxRoomRequest().apply {
            this.callback = callback
        }.sendGetThreeRequest(map)
    }

    /**
     * 变更游戏房间信息
     */
    fun guildRoleChange(guildId: String, roleId: Int, uniqueId: String, originUserId: String) {
        // Both outcomes are only logged. No local role or guild state is updated here, unlike
        // guildHandle.
        val request = RoleChangeRequest()
        val map = linkedMapOf<String, Any?>()
        map["guildId"] = guildId
        map["roleId"] = roleId
        map["uniqueId"] = uniqueId
        map["originUserId"] = originUserId //用户唯一标识
        map["gameId"] = RTCRoomManager.getRTCOptions()?.gameInfo?.gameId ?: 0
        GMLogUtils.d("RTC_LOG,guildRoleChange,map=$map")
        request.callback = object : Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>?) {
                GMLogUtils.d("RTC_LOG,guildRoleChange,onRequestSuccess,data=$data")
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                GMLogUtils.d("RTC_LOG,guildRoleChange,onRequestDefeat,data=$data")
            }
        }
        request.sendPostJsonThreeRequest(map)
    }

    /**
     * 游戏内变更信息
     */
    fun guildHandle(
        operatorType: Int, //操作类型
        guildId: String,
        uniqueId: String, //用户唯一标识
        originUserId: String //用户唯一标识
    ) {
        // If gameInfo is missing, gameId falls back to 0, the same as in teamHandle.
        val map = linkedMapOf<String, Any?>()
        val request = GuildChangeRequest()
        map["guildId"] = guildId
        map["operatorType"] = operatorType
        map["uniqueId"] = uniqueId
        map["originUserId"] = originUserId
        map["gameId"] = RTCRoomManager.getRTCOptions()?.gameInfo?.gameId ?: 0

        request.callback = object : Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>?) {
                GMLogUtils.d("RTC_LOG,guildHandle,onRequestSuccess,data=$data")
                // Only a leave or a dissolve resets local guild state. The guild room id becomes
                // 0, the role becomes member, the guildId is emptied, loading is turned off, and
                // the view is refreshed with argument 1. Other operator types only log.
                if (operatorType == GUILD_OPERATOR_TYPE_LEAVE || operatorType == GUILD_OPERATOR_TYPE_DISSOLVE) {
                    HeartBeatHelper.get().mGuildRoomId = 0
                    RTCRoomManager.getRTCOptions()?.gameInfo?.roleId = GUILD_ROLE_ID_MEMBER
                    RTCRoomManager.getRTCOptions()?.gameInfo?.guildId = ""
                    SDKServiceUtil.getRTCViewService().showLoadLocal(false)
                    SDKServiceUtil.getRTCViewService().updateRTCRoomView(
                        SDKContextHolder.getContext() as Activity,
                        1
                    )
                }
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                GMLogUtils.d("RTC_LOG,guildHandle,onRequestSuccess,data=$data")
            }
        }
        request.sendPostJsonThreeRequest(map)
    }


    /**
     * 调用加入组队房间
     */
    fun requestGuildRoomId(callback: Callback<ResponseBean<String>>) {
        // The callback receives the result as a String, and nothing is stored here.
        val request = RoomHeartRequest()
        val map = linkedMapOf<String, Any?>()
        val gameInfo: GameInfo? = RTCRoomManager.getRTCOptions()?.gameInfo
        // fromType 1 selects the guild voice room. Missing gameInfo fields fall back to 0 or an
        // empty string, so the request is still sent.
        map["fromType"] = ROOM_FROM_TYPE_GUILD //团队语音房
        map["userId"] = gameInfo?.userId ?: 0//用户Id
        map["uniqueId"] = gameInfo?.uniqueId ?: ""//用户唯一标识
        map["gameId"] = gameInfo?.gameId ?: ""//gameId
        map["guildId"] = gameInfo?.guildId ?: ""//guildId
        request.callback = callback
        request.sendGetThreeRequest(map)
    }

    /**
     * 重新调用进入游戏接口
     */
    fun rejoinGame(callback: Callback<ResponseBean<*>>) {
        // The same parameters as initEnterGame are sent, without boxUserId. Only the caller's
        // callback runs; none of initEnterGame's success steps are repeated.
        val rtcOptions = RTCRoomManager.getRTCOptions()
        val gameInfo: GameInfo? = rtcOptions?.gameInfo
        // Missing options or gameInfo return silently, so the callback is never invoked.
        if (gameInfo == null) {
            return
        }
        val map = linkedMapOf<String, Any?>()
        map["gameId"] = gameInfo.gameId
        map["guildId"] = gameInfo.guildId
        map["headImg"] = gameInfo.headImg
        map["iconUrl"] = if (rtcOptions?.enterType == ENTER_TYPE_BOX) {
            //996渠道 军团
            "996"
        } else {
            //盒子平台
            ""
        }
        map["roleId"] = gameInfo.roleId
        map["serverId"] = gameInfo.serverId
        map["uniqueId"] = gameInfo.uniqueId
        map["originUserId"] = gameInfo.originUserId
        map["userName"] = gameInfo.userName
        GMLogUtils.d("RTC_LOG,$map")
        InitEnterGameRequest().apply {
            this.callback = callback
            sendPostJsonThreeRequest(map)
        }
    }

    /**
     * 数据上报
     */
    @JvmOverloads
    fun trackUpload(series: Int, guildId: String, boxRoomId: Int = 0) {
        val request = TrackUploadRequest()
        val gameInfo: GameInfo? = RTCRoomManager.getRTCOptions()?.gameInfo
        val map = linkedMapOf<String, Any?>()
        //轨迹上报接口名称series:
        //1解绑盒子与工会；2工会用户点击-进入房间；3盒子与工会关联
        map["series"] = when (series) {
            TRACK_UPLOAD_GUILD_DISSOLVE -> {
                "box_voice_relieve_union"
            }
            TRACK_UPLOAD_GUILD_MEMBER_ENTER -> {
                "box_voice_union_enter_room"
            }
            TRACK_UPLOAD_GUILD_RELATION_BOX -> {
                "box_voice_relation"
            }
            else -> {
                ""
            }
        }
        map["union_id"] = guildId//工会Id
        map["union_name"] = gameInfo?.guildName ?: ""//工会名称
        // union_room_id is read from HeartBeatHelper, which guildHandle resets to 0 on leave or
        // dissolve.
        map["union_room_id"] = HeartBeatHelper.get().mGuildRoomId//工会房间Id
        // A boxRoomId of 0 falls back to the related box room id stored by joinRoom. For example,
        // trackUpload(s, g) with mRelateBoxRoomId 42 sends 42.
        map["box_room_id"] = if (boxRoomId == 0) HeartBeatHelper.get().mRelateBoxRoomId else boxRoomId//盒子房间ID
        map["user_id"] = gameInfo?.userId ?: 0
        map["game_id"] = gameInfo?.gameId ?: 0
        map["server_id"] = gameInfo?.serverId ?: 0
        map["game_name"] = gameInfo?.gameName ?: ""
        map["server_name"] = gameInfo?.gameServer ?: ""

        // No callback is attached and a plain POST is used, so the outcome is not observed here.
        request.sendPostRequest(map)
    }

    /**
     * 获取该房间绑定的工会信息
     */
    fun queryRelatedGuildList(boxRoomId: Int, page: Int, size: Int, callback: Callback<ResponseBean<RelatedGuildListBean>>) {
        // Pass-through GET; page and size are forwarded unchecked.
        val map = linkedMapOf<String, Any?>()
        map["boxRoomId"] = boxRoomId
        map["page"] = page
        map["size"] = size
        QueryRelatedGuildListRequest().apply {
            this.callback = callback
        }.sendGetThreeRequest(map)
    }

    /**
     * 获取使用说明
     */
    fun roomInstructions(callback: Callback<ResponseBean<String>>) {
        // The only request here with no parameters. The String result goes to the caller.
        RoomInstructionsRequest().apply {
            this.callback = callback
        }.sendGetThreeRequest()
    }

}
