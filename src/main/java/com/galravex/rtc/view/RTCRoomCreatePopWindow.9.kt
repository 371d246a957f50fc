package com.galravex.rtc.view

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.view.chat.IGMChatShowListener
import com.galravex.rtc.view.giftbag.view.RTCGiftBagIconView

/**
 * Popup for the three voice room tabs. It routes incoming custom IM events to the handler for the
 * tab selected in currentTabIndex.
 */
class RTCRoomCreatePopWindow : BasePopWindow(), View.OnClickListener, IGMChatShowListener,
    RTCGiftBagIconView.OnGiftBagReceiveCallBack {


    private var roomIsBanLayout: LinearLayout? = null

    /**
     * This must be assigned before showPopWindow or any handled event. Reading a lateinit property
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Activity

    private var explainDialog: BaseDialogHolder? = null


    /**
     * This is read once, when the window is created. Box change_model handling uses this snapshot,
     * while updateAllTaboo reads rtcOptions each time it runs.
     */
    internal val boxIsHomeowner: Boolean? = RTCRoomManager.rtcOptions?.boxIsHomeowner

    internal var mImId: String? = null
    
    private var allTabooIv: ImageView? = null
    private var tabooTv: TextView? = null

    /**
     * 0 is the box free room and 1 is the guild room. onHandleMessage sends every other value to
     * the team room, but updateAllTaboo only acts on 0, 1 and 2.
     */
    internal var currentTabIndex = 0
    internal var boxFreeRoomAllMicIsBan = false //盒子自由房间是否开启禁言
    internal var teamRoomAllMicIsBan = false //团队房间是否开启禁言
    internal var guildRoomAllMicIsBan = false //行会房间是否开启禁言


    /**
     * Shows the all-ban state for the current tab. The control is hidden for users who may not
     * manage the room, and the description shows only while the ban is on.
     */
    internal fun updateAllTaboo() {
        when (currentTabIndex) {
            0 -> {
                // Only an explicit false hides the control. A null rtcOptions or a null
                // boxIsHomeowner falls through and shows it.
                if ((RTCRoomManager.rtcOptions?.boxIsHomeowner == false)) {
                    allTabooIv?.visibility = View.GONE
                    tabooTv?.visibility = View.GONE
                    return
                }
                if (boxFreeRoomAllMicIsBan) {
                    allTabooIv?.setImageResource(R.mipmap.rtc_all_taboo_open)
                    showTabooDesc()
                } else {
                    allTabooIv?.setImageResource(R.mipmap.rtc_all_taboo_close)
                    tabooTv?.visibility = View.GONE
                }
            }
            1 -> {

                val rtcOptions = RTCRoomManager.rtcOptions
                val gameInfo = rtcOptions?.gameInfo

                // A roleId of 0 is what the guild branch of onHandleMessage treats as the
                // homeowner. Any other role, or missing options, hides the control.
                if (rtcOptions == null || gameInfo == null || gameInfo.roleId != 0) {
                    allTabooIv?.visibility = View.GONE
                    tabooTv?.visibility = View.GONE
                    return
                }

                if (guildRoomAllMicIsBan) {
                    allTabooIv?.setImageResource(R.mipmap.rtc_all_taboo_open)
                    showTabooDesc()
                } else {
                    allTabooIv?.setImageResource(R.mipmap.rtc_all_taboo_close)
                    tabooTv?.visibility = View.GONE
                }

            }
            2 -> {

                val rtcOptions = RTCRoomManager.rtcOptions
                val gameInfo = rtcOptions?.gameInfo

                // Same rule as the guild tab, but checked against teamRoleId.
                if (rtcOptions == null || gameInfo == null || gameInfo.teamRoleId != 0) {
                    allTabooIv?.visibility = View.GONE
                    tabooTv?.visibility = View.GONE
                    return
                }

                if (teamRoomAllMicIsBan) {
                    allTabooIv?.setImageResource(R.mipmap.rtc_all_taboo_open)
                    showTabooDesc()
                } else {
                    allTabooIv?.setImageResource(R.mipmap.rtc_all_taboo_close)
                    tabooTv?.visibility = View.GONE
                }

            }
        }


    }

    //请求行会语音的房间ID
    private fun requestGuildRoomId() {

        // The progress animation is stopped on both success and failure.
        val callback = object : BaseHttpRequest.Callback<ResponseBean<String>>() {

            override fun onRequestSuccess(data: ResponseBean<String>?) {

                stopProgressAnimation()

                // A body that is not an integer, such as "abc", throws NumberFormatException and
                // is stored as 0.
                val guildRoomId = try {
                    data?.data?.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }

                // The id is stored before the guild view is shown. The guild branch of
                // onHandleMessage filters messages against mGuildRoomId.
                HeartBeatHelper.get().mGuildRoomId = guildRoomId!!
                showGuildRoomView()

            }

            // On failure the error is only logged. mGuildRoomId keeps its old value and the guild
            // view is not shown.
            override fun onRequestDefeat(data: ResponseBean<*>?) {

                stopProgressAnimation()

                val msg = data?.msg
                Log.e(SDKConstant.SDK_TAG, "请求行会语音房ID错误 $msg")

            }

        }

        // If httpHelper is null, no request is sent and neither callback runs.
        RTCRoomManager.httpHelper?.requestGuildRoomId(callback)

    }

    fun dismissPopWindow() {


        // explainDialog is only dismissed when the window itself was showing.
        if (isShowing) {
            dismiss()

            explainDialog?.dismiss()
        }

    }

    fun showPopWindow() {

        // Nothing is shown, and the status is left unchanged, when the options check fails.
        if (!checkRTCOptions()) {
            return
        }

        if (!isShowing) {
            // The status is set before showAtLocation, so it already reads 1 while the window is
            // being shown.
            RTCRoomViewManager.get().currentShowWindowStatus = 1

            showAtLocation(mContext.window.decorView, Gravity.LEFT, 0, 0)
        }

    }


    /**
     * Every message is handed to setMsgData before any filtering. Only the event dispatch below is
     * limited to the current tab and room.
     */
    override fun onHandleMessage(messages: MutableList<out EMMessage>?) {

        setMsgData(messages)

        // The tab is read per message. An event for a room whose tab is not selected is dropped,
        // not queued.
        messages?.forEach { message ->

            when (currentTabIndex) {
                0 -> {

                    // Messages older than the time the box room was entered are ignored. The same
                    // rule applies to the guild and team branches, each with its own entry time.
                    if (message.msgTime >= HeartBeatHelper.get().mEnterBoxRoomTime
                        && message.body is EMCustomMessageBody
                    ) {
                        val body = message.body as EMCustomMessageBody
                        val params = body.params
                        // A missing roomId becomes "", so it cannot match the numeric room id's
                        // string.
                        val curRoomId = params["roomId"] as String? ?: ""

                        val imId = params["imId"] as String?

                        Log.i(
                            "RTC_LOG",
                            "curRoomId=$curRoomId,params=$params"
                        )

                        //只处理当前房间的消息
                        if (curRoomId == RTCRoomManager.rtcOptions?.boxRoomId.toString()) {

                            // Handlers are posted with runOnUiThread. They always run on the UI
                            // thread, and immediately if this method is already on it.
                            when (body.event()) {
                                "change_model" -> {


                                    // Only a user known not to be the homeowner applies the
                                    // change. A null snapshot skips it as well.
                                    if (boxIsHomeowner == false) {
                                        mContext.runOnUiThread {
                                            boxChangeModel(
                                                params,
                                                this
                                            )
                                        }
                                    }

                                }

                                "voice_kick_out" -> {
                                    mContext.runOnUiThread { boxVoiceKickOut(this) }
                                }
                                "dissolve_room" -> {
                                    mContext.runOnUiThread { boxDissolveRoom(this) }
                                }

                                "voice_mic_operate" -> {

                                    val operateType = params["operateType"] as String? ?: ""
                                    val userId =
                                        params["uid"] as String? ?: ""

                                    mContext.runOnUiThread {
                                        boxVoiceMicOperate(
                                            userId,
                                            operateType,
                                            this
                                        )
                                    }
                                }

                                "all_ban" -> {

                                    val operateType =
                                        params["operateType"] as String? ?: ""

                                    mContext.runOnUiThread { boxAllBan(operateType, this) }

                                }

                                "back_banned" -> {

                                    mContext.runOnUiThread { boxBackBanned(params, this) }

                                }

                                "back_banned_end" -> {
                                    mContext.runOnUiThread { boxBackBannedEnd(this) }
                                }

                                "close_mic" -> {

                                    val operateType =
                                        params["operateType"] as String? ?: ""
                                    val userId = params["uid"] as String? ?: ""

                                    // The uid is compared as a string. A close_mic for any other
                                    // user is ignored.
                                    if (userId == RTCRoomManager.rtcOptions?.boxUserId.toString()) {  //仅处理针对当前用户的闭麦通知
                                        mContext.runOnUiThread {
                                            boxCloseMic(
                                                operateType,
                                                this
                                            )
                                        }
                                    }

                                }
                                "online_num" -> {

                                    val number = params["number"] as String?

                                    mContext.runOnUiThread {
                                        boxOnlineNum(
                                            number,
                                            this
                                        )
                                    }
                                }

                                else -> {}
                            }

                        }

                    }

                }
                1 -> {

                    if (message.msgTime >= HeartBeatHelper.get().mEnterGuildRoomTime
                        && message.body is EMCustomMessageBody
                    ) {
                        val body = message.body as EMCustomMessageBody
                        val params = body.params
                        val curRoomId = params["roomId"] as String? ?: ""

                        val imId = params["imId"] as String? ?: ""
                        Log.i(
                            "RTC_LOG",
                            "curRoomId=$curRoomId,params=$params"
                        )

                        // A message is accepted if any one of three things holds: it is for the
                        // guild room, it is for the box room related to it, or its imId equals
                        // mImId. A missing imId becomes "", which a null mImId never equals.
                        if (curRoomId == HeartBeatHelper.get().mGuildRoomId.toString()
                            || curRoomId == HeartBeatHelper.get().mRelateBoxRoomId.toString()
                            || mImId == imId
                        ) {  //只处理当前房间的消息

                            when (body.event()) {
                                "change_room_im" -> {
                                    mContext.runOnUiThread { guildChangeRoomIm(this) }
                                }

                                "change_model" -> {

                                    val rtcOptions = RTCRoomManager.rtcOptions
                                    val gameInfo =
                                        rtcOptions?.gameInfo

                                    // This is the same homeowner test updateAllTaboo uses for tab
                                    // 1. The homeowner skips change_model.
                                    val isHomeowner =
                                        rtcOptions != null && gameInfo != null && gameInfo.roleId == 0
                                    if (!isHomeowner) {
                                        mContext.runOnUiThread {
                                            guildChangeModel(
                                                params,
                                                this
                                            )
                                        }
                                    }

                                }

                                "dissolve_room" -> {
                                    mContext.runOnUiThread { guildDissolveRoom(this) }
                                }
                                "voice_mic_operate" -> {

                                    val operateType =
                                        params["operateType"] as String? ?: ""
                                    val userId =
                                        params["uid"] as String? ?: ""

                                    mContext.runOnUiThread {
                                        guildVoiceMicOperate(
                                            userId,
                                            operateType,
                                            this
                                        )
                                    }
                                }

                                "online_num" -> {

                                    // Each of these may be null when the key is absent, and is
                                    // passed on as null.
                                    val actionType = params["actionType"] as String?
                                    val crowdType = params["crowdType"] as String?
                                    val number = params["number"] as String?
                                    val eventUid = params["uid"] as String?

                                    roomIsBanLayout?.visibility = View.GONE

                                    mContext.runOnUiThread {
                                        guildOnlineNum(
                                            this,
                                            number,
                                            actionType,
                                            eventUid,
                                            crowdType
                                        )
                                    }
                                }

                                "all_ban" -> {
                                    val operateType =
                                        params["operateType"] as String? ?: ""

                                    mContext.runOnUiThread { guildAllBan(operateType, this) }

                                }

                                "role_change" -> {
                                    mContext.runOnUiThread { guildRoleChange(params, this) }
                                }

                                "back_banned" -> {

                                    mContext.runOnUiThread { guildBackBanned(params, this) }

                                }

                                "back_banned_end" -> {
                                    mContext.runOnUiThread { guildBackBannedEnd(this) }
                                }

                                "close_mic" -> {

                                    val operateType =
                                        params["operateType"] as String? ?: ""
                                    val userId = params["uid"] as String? ?: ""

                                    // The uid is compared with gameInfo.userId, not boxUserId as
                                    // on the box tab.
                                    if (userId == RTCRoomManager.rtcOptions?.gameInfo?.userId.toString()) {  //仅处理针对当前用户的闭麦通知
                                        mContext.runOnUiThread {
                                            guildCloseMic(
                                                operateType,
                                                this
                                            )
                                        }
                                    }
                                }

                                else -> {
                                }
                            }

                        }

                    }

                }
                else -> {
                    // Every tab index other than 0 and 1 lands here.
                    if (message.msgTime >= HeartBeatHelper.get().mEnterTeamRoomTime
                        && message.body is EMCustomMessageBody
                    ) {
                        val body = message.body as EMCustomMessageBody
                        val params = body.params
                        val curRoomId = params["roomId"] as String? ?: ""
                        val imId = params["imId"] as String?

                        if (curRoomId == HeartBeatHelper.get().mTeamRoomId.toString()) {  //只处理当前房间的消息

                            when (body.event()) {

                                "all_ban" -> {
                                    val operateType =
                                        params["operateType"] as String? ?: ""

                                    mContext.runOnUiThread { teamAllBan(operateType, this) }

                                }
                                "close_mic" -> {

                                    val operateType =
                                        params["operateType"] as String? ?: ""
                                    val userId = params["uid"] as String? ?: ""

                                    if (userId == RTCRoomManager.rtcOptions?.gameInfo?.userId.toString()) {  //仅处理针对当前用户的闭麦通知
                                        mContext.runOnUiThread {
                                            teamCloseMic(
                                                operateType,
                                                this
                                            )
                                        }
                                    }

                                }

                                "online_num" -> {
                                    // This handler takes no values from the message; only the
                                    // event name is used.
                                    mContext.runOnUiThread {
                                        teamOnlineNum(
                                            this
                                        )
                                    }
                                }

                                "role_change" -> {

                                    mContext.runOnUiThread { teamRoleChange(params, this) }

                                }

                                "back_banned" -> {

                                    mContext.runOnUiThread { teamBackBanned(params, this) }

                                }

                                "back_banned_end" -> {

                                    mContext.runOnUiThread { teamBackBannedEnd(this) }

                                }
                                "dissolve_room" -> {
                                    mContext.runOnUiThread { teamDissolveRoom(this) }
                                }
                                else -> {}
                            }

                        }

                    }
                }

            }

        }

    }


}
