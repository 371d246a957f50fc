package com.galravex.rtc

import android.app.Activity
import android.content.Context
import com.galravex.lib.SDKContextHolder
import com.galravex.lib.network.net.BaseHttpRequest.Callback
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.agora.AgoraRTCEngine
import com.galravex.rtc.entity.CheckBoxRoomBean
import com.galravex.rtc.entity.MicPersonListBean
import com.galravex.rtc.entity.OnlinePersonsBean
import com.galravex.rtc.entity.RTCOptions
import com.galravex.rtc.entity.RelatedGuildListBean
import com.galravex.rtc.entity.RoomDetailsBean
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.http.HttpHelper
import com.galravex.rtc.hx.HxIMClient
import com.galravex.rtc.interfaces.IBaseIMClient
import com.galravex.rtc.interfaces.IBaseRTCEngine
import com.galravex.rtc.listener.IMEventListener
import com.galravex.rtc.listener.IRTCRoomInitCallback
import com.galravex.rtc.listener.RTCEventListener
import com.galravex.rtc.proxy.IMClientProxy
import com.galravex.rtc.proxy.RTCEngineProxy
import com.hyphenate.chat.EMOptions

/**
 * 语音房入口：游戏先调用 init，其余调用转发给 HttpHelper 与声网引擎
 */
object RTCRoomManager {

    var rtcOptions: RTCOptions? = null

    var initialized = false

    @JvmField
    var httpHelper: HttpHelper? = null

    private var rtcEngine: IBaseRTCEngine? = null
    private var imClient: IBaseIMClient? = null
    private var initCallback: IRTCRoomInitCallback? = null

    /**
     * Listeners set before the engine or client exist are kept here and handed on at their init.
     */
    private var rtcListener: RTCEventListener? = null
    private var imListener: IMEventListener? = null

    /**
     * 初始化：游戏传入当前 Activity、配置项与回调
     */
    fun init(activity: Activity, options: RTCOptions, callback: IRTCRoomInitCallback?) {
        SDKContextHolder.setContext(activity)
        rtcOptions = options
        initCallback = callback
        httpHelper = HttpHelper()
        httpHelper?.initEnterGame(callback)
    }

    fun getRTCOptions(): RTCOptions? = rtcOptions

    fun getHttpHelper(): HttpHelper? = httpHelper

    fun isInitialized(): Boolean = initialized

    fun getRTCEngine(): IBaseRTCEngine? = rtcEngine

    fun getIMClient(): IBaseIMClient? = imClient

    fun initAgoraSdk(context: Context, listener: RTCEventListener?) {
        val engine = rtcEngine ?: RTCEngineProxy(AgoraRTCEngine()).also { rtcEngine = it }
        engine.init(context)
        (listener ?: rtcListener)?.let { engine.setRTCEventListener(it) }
    }

    fun initHxSdk(context: Context, emOptions: EMOptions?) {
        val client = imClient ?: IMClientProxy(HxIMClient()).also { imClient = it }
        client.init(context, emOptions)
        imListener?.let { client.setIMEventListener(it) }
    }

    fun setIMEventListener(listener: IMEventListener) {
        imListener = listener
        imClient?.setIMEventListener(listener)
    }

    fun setRTCEventListener(listener: RTCEventListener) {
        rtcListener = listener
        rtcEngine?.setRTCEventListener(listener)
    }

    /**
     * 点击悬浮球：通知游戏
     */
    fun setClickMicListener() {
        initCallback?.clickVoiceBall()
    }

    fun startHeartBeat() {
        HeartBeatHelper.get().firstHeartBeat()
    }

    fun muteLocalAudioStream(muted: Boolean): Int = rtcEngine?.muteLocalAudioStream(muted) ?: -1

    fun muteRemoteAudioStream(uid: Int, muted: Boolean): Int =
        rtcEngine?.muteRemoteAudioStream(uid, muted) ?: -1

    fun setSpeakerphone(enabled: Boolean) {
        rtcEngine?.setSpeakerphone(enabled)
    }

    fun changeRoomModel(fromType: Int, modelType: Int, roomId: Int, userId: Int, callback: Callback<ResponseBean<*>>) {
        httpHelper?.changeRoomModel(fromType, modelType, roomId, userId, callback)
    }

    fun createRoom(
        account: String, fromType: Int, gameId: Int, gameName: String, gameServer: String,
        guildCreateTime: Long, guildId: String, guildName: String, modelType: Int, nickName: String,
        serverId: Int, uniqueId: String, userId: Int, callback: Callback<ResponseBean<*>>
    ) {
        httpHelper?.createRoom(
            account, fromType, gameId, gameName, gameServer, guildCreateTime, guildId, guildName,
            modelType, nickName, serverId, uniqueId, userId, callback
        )
    }

    fun relationBoxRoom(boxRoomId: Int, operateType: Int, sdkRoomId: Int, callback: Callback<ResponseBean<*>>) {
        httpHelper?.relation996BoxRoom(boxRoomId, operateType, sdkRoomId, callback)
    }

    fun joinRoom(
        fromType: Int, roomType: Int, roleId: Int, roomId: Int, userId: Int,
        callback: Callback<ResponseBean<RoomDetailsBean>>
    ) {
        httpHelper?.joinRoom(fromType, roomType, roleId, roomId, userId, callback)
    }

    fun onlinePersonList(
        fromType: Int, needOrder: Int, roomId: Int, userId: Int,
        callback: Callback<ResponseBean<OnlinePersonsBean>>
    ) {
        httpHelper?.onlinePersonList(fromType, needOrder, roomId, userId, callback)
    }

    fun allTaboo(fromType: Int, operateType: Int, roomId: Int, userId: Int, callback: Callback<ResponseBean<*>>) {
        httpHelper?.allTaboo(fromType, operateType, roomId, userId, callback)
    }

    @Suppress("UNCHECKED_CAST")
    fun memberTaboo(
        targetReceiverId: Int, targetReceiverType: Int, micStatusFlag: Int, roomId: Int,
        operationId: Int, isSdk: Boolean, callback: Callback<*>
    ) {
        httpHelper?.memberTaboo(
            targetReceiverId, targetReceiverType, micStatusFlag, roomId, operationId, isSdk,
            callback as Callback<ResponseBean<*>>
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun memberReceiverOperation(
        targetReceiverId: Int, targetReceiverType: Int, receiverFlag: Int, roomId: Int,
        operationId: Int, callback: Callback<*>
    ) {
        httpHelper?.memberReceiverOperation(
            targetReceiverId, targetReceiverType, receiverFlag, roomId, operationId,
            callback as Callback<ResponseBean<*>>
        )
    }

    fun roomDetails(roomId: Int, fromType: Int, userId: Int, callback: Callback<ResponseBean<RoomDetailsBean>>) {
        httpHelper?.roomDetails(roomId, fromType, userId, callback)
    }

    @Suppress("UNCHECKED_CAST")
    fun micOperate(
        fromType: Int, micIndex: Int, operateType: Int, operateUserId: Int, roomId: Int, userId: Int,
        callback: Callback<*>
    ) {
        httpHelper?.micOperate(
            fromType, micIndex, operateType, operateUserId, roomId, userId,
            callback as Callback<ResponseBean<List<MicPersonListBean>>>
        )
    }

    fun micPersonList(fromType: Int, roomId: Int, userId: Int, callback: Callback<ResponseBean<List<MicPersonListBean>>>) {
        httpHelper?.micPersonList(fromType, roomId, userId, callback)
    }

    fun checkBoxRoom(boxUserId: Int, callback: Callback<ResponseBean<CheckBoxRoomBean>>) {
        httpHelper?.checkBoxRoom(boxUserId, callback)
    }

    fun queryRelatedGuildList(boxRoomId: Int, page: Int, size: Int, callback: Callback<ResponseBean<RelatedGuildListBean>>) {
        httpHelper?.queryRelatedGuildList(boxRoomId, page, size, callback)
    }
}
