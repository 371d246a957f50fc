package com.galravex.rtc.view

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galravex.lib.authentication.RTCViewModuleInterface
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.lib.util.GMToastUtils
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.view.chat.IGMChatShowListener
import com.galravex.rtc.view.giftbag.view.RTCGiftBagIconView

// This file shows part 11 of 12 of the RTCRoomCreatePopWindow class. It holds the
// message handlers for guild and team room state, and the speaking-voice callbacks.
// Members used here but declared in other parts:
//   private fun showBoxRoomView()
//   fun showGuildRoomView()
//   fun showTeamRoomView()
//   fun initWheatPrefaceList()
//   fun showBanView(msg: String)
//   private fun showTabooDesc()
//   fun onlinePersonList(isGuildRoom: Boolean)
//   fun updateMicStatus()
//   private fun updateReceiverView()
//   private fun onHandleSpeakingView(speakersUserIds: ArrayList<String>)
class RTCRoomCreatePopWindow : BasePopWindow(), View.OnClickListener,
    RTCGiftBagIconView.OnGiftBagReceiveCallBack, IGMChatShowListener {

    private var roomIsBanLayout: LinearLayout? = null
    internal var guildRoomMicOpened = false
    internal var isWheatStand = false
    internal var currentTabIndex: Int = 0
        private set(value) {
            field = value
        }
    internal var teamRoomAllMicIsBan: Boolean = false
    internal var teamRoomMicIsBan: Boolean = false
    internal var teamRoomMicOpened: Boolean = false
    private lateinit var mContext: Activity
    internal var isRelationBoxRoomModel: Boolean = false
    internal var boxRoomWheatPreface: ConstraintLayout? = null
    internal var guildRoomLayout: ConstraintLayout? = null
    private var clSpeakingTv: ConstraintLayout? = null
    internal var tvVoicePatternSwitch: TextView? = null
    private var tabooTv: TextView? = null

    internal val boxRoomID: Int?

    // UI updates run on the main thread for the room messages handled in onHandleMessage

    private fun onGuildRoleChanged(params: Map<String, String>) {
        val roleId = params["roleId"]
        val uid = params["uid"]?.toInt()
        // Only the local user's stored role is updated. The guild view is redrawn for any user's
        // role change.
        if (uid == RTCRoomManager.getRTCOptions()?.gameInfo?.userId) {
            RTCRoomManager.getRTCOptions()?.gameInfo?.roleId = roleId?.toInt()!!
        }
        showGuildRoomView()
    }

    private fun onGuildRoomBan(params: Map<String, String>) {
        showBanView(params["msg"] ?: "")
    }

    private fun onGuildRoomBanLifted() {
        roomIsBanLayout?.visibility = View.GONE
        showGuildRoomView()
    }

    private fun onGuildRoomDismissed() {
        GMToastUtils.show("该语音房已解散")
        RTCRoomManager.getRTCEngine()?.leaveChannel()
        // The room id and role are reset before either view is drawn, so the redraw reads the
        // left-room values.
        HeartBeatHelper.get().mGuildRoomId = 0
        RTCRoomManager.getRTCOptions()?.gameInfo?.roleId = 2
        // After dismissal, the box room view is shown only when boxRoomID is not 0 and enterType
        // is 1. A null boxRoomID also passes the first test. Every other case redraws the guild
        // room view.
        if (boxRoomID != 0 && RTCRoomManager.getRTCOptions()?.enterType == 1) {
            showBoxRoomView()
            return
        }
        showGuildRoomView()
    }

    // operateType "0" puts the user on a wheat, anything else takes them off
    private fun onWheatChanged(userId: String, operateType: String) {
        // Ids are compared as strings; with no options the right side is "null".
        if (userId == RTCRoomManager.getRTCOptions()?.gameInfo?.userId.toString()) {
            if (operateType == "0") {
                isWheatStand = true
            } else {
                isWheatStand = false
                // Leaving a wheat also clears the guild mic flag, so the mic status refresh shows
                // it closed.
                guildRoomMicOpened = false
                updateMicStatus()
            }
        }
        if (isRelationBoxRoomModel) {
            initWheatPrefaceList()
        }
        // The ban layout is hidden on every wheat change, whoever the user is.
        roomIsBanLayout?.visibility = View.GONE
    }

    // modelType "0" is the wheat order mode, "1" the free mode
    private fun onRoomModelChanged(params: Map<String, String>) {
        val modelType = params["modelType"]
        // Values other than "0" and "1" leave the mode and views unchanged.
        if (modelType == "0") {
            isRelationBoxRoomModel = true
            tvVoicePatternSwitch?.text = "麦序模式"
            GMToastUtils.show("当前房间被切换为麦序模式，\n只有麦位上的用户才可以说话哦")
            guildRoomLayout?.visibility = View.GONE
            boxRoomWheatPreface?.visibility = View.VISIBLE
            initWheatPrefaceList()
            roomIsBanLayout?.visibility = View.GONE
        } else if (modelType == "1") {
            isRelationBoxRoomModel = false
            tvVoicePatternSwitch?.text = "自由模式"
            GMToastUtils.show("当前房间被切换为自由模式，\n快打开麦克风一起聊天吧")
            guildRoomLayout?.visibility = View.VISIBLE
            boxRoomWheatPreface?.visibility = View.GONE
            onlinePersonList(true)
            roomIsBanLayout?.visibility = View.GONE
        }
    }

    private fun onSwitchToGuildRoom() {
        // The heartbeat is switched to room type 1 before the guild view is drawn.
        HeartBeatHelper.get().switchRoom(1)
        showGuildRoomView()
    }

    // operateType "0" bans the microphones, "1" lifts the ban
    private fun onTeamAllMicBan(operateType: String) {
        if (operateType == "0") {
            // Both banning and lifting clear teamRoomMicOpened, so the mic stays closed until the
            // user opens it again. The member list is refreshed only when teamRoleId is 0.
            teamRoomAllMicIsBan = true
            teamRoomMicOpened = false
            updateMicStatus()
            showTabooDesc()
            GMToastUtils.show("全员禁麦中")
            if (RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId == 0) {
                onlinePersonList(false)
            }
        } else if (operateType == "1") {
            teamRoomAllMicIsBan = false
            teamRoomMicOpened = false
            GMToastUtils.show("全员禁麦已解除")
            tabooTv?.visibility = View.GONE
            updateMicStatus()
            if (RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId == 0) {
                onlinePersonList(false)
            }
        }
    }

    private fun onTeamMicBan(operateType: String) {
        if (operateType == "0") {
            // Both branches also clear teamRoomMicOpened before the mic status refresh.
            teamRoomMicIsBan = true
            teamRoomMicOpened = false
            updateMicStatus()
            GMToastUtils.show("您已被禁麦")
        } else if (operateType == "1") {
            teamRoomMicIsBan = false
            teamRoomMicOpened = false
            tabooTv?.visibility = View.GONE
            updateMicStatus()
            GMToastUtils.show("您已被解除禁麦")
        }
    }

    private fun onTeamMemberChanged() {
        onlinePersonList(false)
    }

    private fun onTeamRoleChanged(params: Map<String, String>) {
        val roleId = params["roleId"]
        val uid = params["uid"]?.toInt()
        if (uid == RTCRoomManager.getRTCOptions()?.gameInfo?.userId) {
            RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId = roleId?.toInt()!!
        }
        showTeamRoomView()
    }

    private fun onTeamRoomBan(params: Map<String, String>) {
        showBanView(params["msg"] ?: "")
    }

    private fun onTeamRoomBanLifted() {
        roomIsBanLayout?.visibility = View.GONE
        showTeamRoomView()
    }

    private fun onTeamRoomDismissed() {
        GMToastUtils.show("该语音房已解散")
        RTCRoomManager.getRTCEngine()?.leaveChannel()
        HeartBeatHelper.get().mTeamRoomId = 0
        // The team room id and team role are reset before showTeamRoomView reads them.
        RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId = 2
        showTeamRoomView()
    }

    /**
     * The speaker list is built on the calling thread; views are touched only inside runOnUiThread
     * below.
     */
    override fun onHandleVoice(speakers: Set<Int>?) {
        Log.d("RTC_LOG", "onHandleVoice")
        val navigationViews = ArrayList<String>()
        speakers?.forEach {
            // uid 0 stands for the local user
            val speakerName =
                if (it == 0) {
                    // Uid 0 maps to the box user id on tab 0 and to the game user id on any other
                    // tab, so the same local speaker gets a different id per tab.
                    if (currentTabIndex == 0) RTCRoomManager.getRTCOptions()?.boxUserId.toString() else RTCRoomManager.getRTCOptions()?.gameInfo?.userId.toString()
                } else {
                    // If the engine is null, the literal string "null" is added, so the list still
                    // holds one entry per speaker.
                    RTCRoomManager.getRTCEngine()?.getUserIdByAgoraUid(it).toString()
                }
            navigationViews.add(speakerName)
        }
        Log.d("RTC_LOG", "当前说话的用户id：$navigationViews")
        mContext.runOnUiThread {
            val rtcViewService: RTCViewModuleInterface = SDKServiceUtil.getRTCViewService()
            // An empty set or a null set hides the speaking label. onHandleSpeakingView still runs
            // with the empty list.
            if (navigationViews.isNotEmpty()) {
                rtcViewService.showLoadLocal(true)
            } else {
                clSpeakingTv?.visibility = View.GONE
                rtcViewService.showLoadLocal(false)
            }
            onHandleSpeakingView(navigationViews)
        }
    }

    override fun onHandJoinChannel(channel: String?, uid: Int, elapsed: Int) {
        updateReceiverView()
    }
}
