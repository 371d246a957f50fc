package com.galravex.rtc.view

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galravex.lib.util.GMToastUtils
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.view.chat.IGMChatShowListener
import com.galravex.rtc.view.giftbag.view.RTCGiftBagIconView
import com.galravex.rtc.view.util.RtcRoomDialog

/**
 * Popup that holds box room and guild room state side by side. Each has its own mic, ban and
 * all-ban flags, and the handlers below only touch one set.
 */
class   RTCRoomCreatePopWindow : BasePopWindow(),
    View.OnClickListener,
    IGMChatShowListener,
    RTCGiftBagIconView.OnGiftBagReceiveCallBack {
    private var mContext: Activity? = null

    //房间是否在麦序中
    private var isWheatStand = false

    //是否为麦序模式
    private var isRoomModel = false

    //是否开启麦克风
    private var boxFreeRoomMicOpened = false

    //当前盒子用户是否被禁麦
    private var boxFreeRoomMicIsBan = false

    //是否全员禁麦
    private var boxFreeRoomAllMicIsBan = false

    //公会房 是否被禁麦和全员禁麦
    private var guildRoomMicIsBan = false
    private var guildRoomAllMicIsBan = false

    //公会房是否开启麦克风
    private var guildRoomMicOpened = false

    //上次切换的tab
    private var currentGuildTabShowTag = 0

    //关联房间是否是麦序模式
    private var isRelationBoxRoomModel = false

    //房间被封
    private var roomIsBanLayout: LinearLayout? = null
    private var roomIsBanDescTv: TextView? = null
    private var roomImgEmpty: ImageView? = null
    private var tabooTv: TextView? = null

    //房间模式切换
    private var clVoicePatternSwitch: ConstraintLayout? = null

    //房间基础信息
    private var clVoiceTopTitle: ConstraintLayout? = null
    private var tvRoomOnLineNum: ImageTextView? = null
    private var tvVoicePatternSwitch: TextView? = null

    //底部按钮视图
    private var bottomLayout: ConstraintLayout? = null

    //自由模式盒子房布局
    private var boxRoomLayout: ConstraintLayout? = null

    //公会房布局
    private var guildRoomLayout: ConstraintLayout? = null

    //麦序模式盒子view
    private var boxRoomWheatPreface: ConstraintLayout? = null



    private fun applyRoomOnlineNum(
        onlineNum: String?,
        popWindow: RTCRoomCreatePopWindow
    ) {
        if (!TextUtils.isEmpty(onlineNum))
            popWindow.tvRoomOnLineNum?.text =
                "${onlineNum}人在线"
        if (!popWindow.isRoomModel) {//自由模式
            popWindow.onBoxLinePersonList()
        } else { //麦序模式
            popWindow.initWheatPrefaceList()
        }
        popWindow.roomIsBanLayout?.visibility =
            View.GONE
    }

    /**
     * A related box room id of 0 means there is no related box room, so only the online list is
     * refreshed. The count text and the relation dialog are skipped.
     */
    private fun applyGuildRoomRelation(
        popWindow: RTCRoomCreatePopWindow,
        onlineNum: String?,
        relationType: String?,
        userId: String?,
        isHint: String?
    ) {
        val relateBoxRoomId =
            HeartBeatHelper.get().mRelateBoxRoomId
        if (relateBoxRoomId == 0) {
            popWindow.onlinePersonList(true)
        } else {
            if (!TextUtils.isEmpty(onlineNum)) popWindow.tvRoomOnLineNum?.text =
                "${onlineNum}人在线"
            // The else binds to the inner if. When the current guild tab is not 1, neither list is
            // refreshed.
            if (popWindow.currentGuildTabShowTag == 1) if (!popWindow.isRelationBoxRoomModel) { //自由模式
                popWindow.onlinePersonList(true)
            } else {
                //麦序模式
                popWindow.initWheatPrefaceList()
            }
            // The dialog shows only when relationType is "1", the role id is 0, the user id
            // matches, and isHint is not "1". userId must be numeric text, because toInt throws on
            // anything else.
            if ("1" == relationType) { //绑定房间
                if (RTCRoomManager.getRTCOptions()
                        ?.gameInfo?.roleId == 0
                ) { //会长
                    if (RTCRoomManager.getRTCOptions()
                            ?.gameInfo?.userId == userId?.toInt()
                        && "1" != isHint
                    ) { //显示弹窗
                        // The left button joins the guild room and the right button leaves it.
                        RtcRoomDialog.Builder(popWindow.mContext)
                            .setLeftClick { dialog, which -> onJoinGuildRoomConfirmed(popWindow, dialog, which) }
                            .setRightClick { dialog, which ->
                                onLeaveGuildRoomConfirmed(popWindow, dialog, which)
                            }.setWith(0.5f).setContentView(0.5f).create().show()
                    }
                }
            }
        }
    }

    private fun onJoinGuildRoomConfirmed(popWindow: RTCRoomCreatePopWindow, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        popWindow.joinRoom(1, HeartBeatHelper.get().mGuildRoomId)
    }

    /**
     * The guild room heartbeat is stopped with 1, while applyKickOut stops the box room one with
     * 0. The layout then falls back to the empty "no room" state, with the list, bottom buttons
     * and title hidden.
     */
    private fun onLeaveGuildRoomConfirmed(
        popWindow: RTCRoomCreatePopWindow,
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
        RTCRoomManager.getRTCEngine()?.leaveChannel()
        HeartBeatHelper.get().stopRoomHeartBeat(1)

        //重置房间UI
        popWindow.guildRoomLayout?.visibility = View.GONE
        popWindow.roomIsBanLayout?.visibility = View.VISIBLE
        popWindow.roomIsBanDescTv?.text = "暂无语音房间"
        popWindow.roomImgEmpty?.setImageResource(R.mipmap.rtc_team_empty_room)

        //底部按钮
        popWindow.bottomLayout?.visibility = View.GONE
        //权限按钮
        popWindow.boxRoomWheatPreface?.visibility = View.GONE
        //房间信息
        popWindow.clVoiceTopTitle?.visibility = View.GONE
        popWindow.clVoicePatternSwitch?.visibility = View.GONE
    }

    /**
     * operateType "0" bans and "1" lifts the ban. Any other value changes nothing. Both branches
     * leave the guild mic closed.
     */
    private fun applyGuildBanOrFree(
        operateType: String,
        popWindow: RTCRoomCreatePopWindow
    ) {
        if ("0" == operateType) { //被禁
            popWindow.guildRoomMicIsBan = true
            popWindow.guildRoomMicOpened = false
            // The flags are set before updateMicStatus, so it reads the new ban state.
            popWindow.updateMicStatus()
            popWindow.tabooTv?.visibility = View.VISIBLE
            popWindow.tabooTv?.text = "禁麦中"
            GMToastUtils.show("您已被禁麦")
        } else if ("1" == operateType) {
            popWindow.guildRoomMicIsBan = false
            popWindow.guildRoomMicOpened = false
            popWindow.tabooTv?.visibility = View.GONE
            popWindow.updateMicStatus()
            GMToastUtils.show("您已被解除禁麦")
        }
    }

    private fun applyGuildAllMicControl(
        operateType: String,
        popWindow: RTCRoomCreatePopWindow
    ) {
        if ("0" == operateType) { //全员禁麦中
            popWindow.guildRoomAllMicIsBan = true
            popWindow.guildRoomMicOpened = false
            popWindow.updateMicStatus()
            popWindow.showTabooDesc()
            // The list is refreshed only when the role id is 0. The guild side picks the list by
            // isRelationBoxRoomModel, not isRoomModel.
            if (RTCRoomManager.getRTCOptions()
                    ?.gameInfo?.roleId == 0
            ) { //更新列表
                if (!popWindow.isRelationBoxRoomModel) { //自由模式
                    popWindow.onlinePersonList(true)
                } else {
                    //麦序模式
                    popWindow.initWheatPrefaceList()
                }
            }
            popWindow.tabooTv?.visibility = View.VISIBLE
            popWindow.tabooTv?.text = "全员禁麦中"
            GMToastUtils.show("全员禁麦中")
        } else if ("1" == operateType) { //全员禁麦已解除
            popWindow.guildRoomAllMicIsBan = false
            popWindow.guildRoomMicOpened = false
            popWindow.tabooTv?.visibility = View.GONE
            popWindow.updateMicStatus()
            if (RTCRoomManager.getRTCOptions()
                    ?.gameInfo?.roleId == 0
            ) {
                if (!popWindow.isRelationBoxRoomModel) { //自由模式
                    popWindow.onlinePersonList(true)
                } else {
                    //麦序模式
                    popWindow.initWheatPrefaceList()
                }
            }
            GMToastUtils.show("全员禁麦已解除")
        }
    }

    /**
     * Same rules as applyGuildBanOrFree, but for the box room flags.
     */
    private fun applyBoxBanOrFree(
        operateType: String,
        popWindow: RTCRoomCreatePopWindow
    ) {
        if ("0" == operateType) { //被禁
            popWindow.boxFreeRoomMicIsBan = true
            popWindow.boxFreeRoomMicOpened = false
            popWindow.updateMicStatus()
            popWindow.tabooTv?.visibility = View.VISIBLE
            popWindow.tabooTv?.text = "禁麦中"
            GMToastUtils.show("您已被禁麦")
        } else if ("1" == operateType) {
            popWindow.boxFreeRoomMicIsBan = false
            popWindow.boxFreeRoomMicOpened = false
            popWindow.tabooTv?.visibility = View.GONE
            popWindow.updateMicStatus()
            GMToastUtils.show("您已被解除禁麦")
        }
    }

    private fun applyAllMicControl(
        operateType: String,
        popWindow: RTCRoomCreatePopWindow
    ) {
        if ("0" == operateType) { //全员禁麦中
            popWindow.boxFreeRoomAllMicIsBan = true
            popWindow.boxFreeRoomMicOpened = false
            popWindow.updateMicStatus()
            popWindow.showTabooDesc()
            // The list is refreshed only for the box room homeowner.
            if (RTCRoomManager.getRTCOptions()
                    ?.boxIsHomeowner == true
            ) { //更新列表
                if (!popWindow.isRoomModel) { //自由模式
                    popWindow.onBoxLinePersonList()
                } else {
                    //麦序模式
                    popWindow.initWheatPrefaceList()
                }
            }
            popWindow.tabooTv?.visibility = View.VISIBLE
            popWindow.tabooTv?.text = "全员禁麦中"
            GMToastUtils.show("全员禁麦中")
        } else if ("1" == operateType) { //全员禁麦已解除
            popWindow.boxFreeRoomAllMicIsBan = false
            popWindow.boxFreeRoomMicOpened = false
            popWindow.tabooTv?.visibility = View.GONE
            popWindow.updateMicStatus()
            if (RTCRoomManager.getRTCOptions()
                    ?.boxIsHomeowner == true
            ) {
                if (!popWindow.isRoomModel) { //自由模式
                    popWindow.onBoxLinePersonList()
                } else {
                    //麦序模式
                    popWindow.initWheatPrefaceList()
                }
            }
            GMToastUtils.show("全员禁麦已解除")
        }
    }

    /**
     * The room id, user id and homeowner flag are cleared before showBoxRoomView is called, so the
     * view is built with no current room.
     */
    private fun applyBoxRoomDismiss(popWindow: RTCRoomCreatePopWindow) {
        val tips = "该语音房已解散"
        GMToastUtils.show(tips)
        RTCRoomManager.getRTCEngine()?.leaveChannel()
        RTCRoomManager.getRTCOptions()?.boxRoomId = 0
        RTCRoomManager.getRTCOptions()?.boxUserId = 0
        RTCRoomManager.getRTCOptions()?.boxIsHomeowner = false
        popWindow.showBoxRoomView()
    }

    private fun applyRoomBan(
        params: Map<String, String?>,
        popWindow: RTCRoomCreatePopWindow
    ) {
        // A missing "msg" shows as an empty description.
        popWindow.showBanView(params["msg"] ?: "")
    }

    private fun applyRoomUnban(popWindow: RTCRoomCreatePopWindow) {
        popWindow.roomIsBanLayout?.visibility = View.GONE
        popWindow.showBoxRoomView()
    }

    private fun applyWheatStand(
        userId: String,
        operateType: String,
        popWindow: RTCRoomCreatePopWindow
    ) {
        // Only a matching box user id changes this client's stand and mic state. The match is done
        // on the id's text form.
        if (userId == RTCRoomManager.getRTCOptions()
                ?.boxUserId.toString()
        ) {
            // "0" puts the user on a stand. Any other value resets the stand and closes the mic.
            if ("0" == operateType) popWindow.isWheatStand = true
            else { //复原 麦位试听禁麦均为false
                popWindow.isWheatStand = false
                popWindow.boxFreeRoomMicOpened = false
                popWindow.updateMicStatus()
            }
        }
        // In wheat mode the stand list is refreshed for every user's change, not just this
        // client's.
        if (popWindow.isRoomModel) { //麦序模式
            popWindow.initWheatPrefaceList()
        }
        popWindow.roomIsBanLayout?.visibility = View.GONE
    }

    /**
     * Unlike applyBoxRoomDismiss, the homeowner flag is left as it was.
     */
    private fun applyKickOut(popWindow: RTCRoomCreatePopWindow) {
        GMToastUtils.show("您已被踢出房间")
        HeartBeatHelper.get().stopRoomHeartBeat(0)
        RTCRoomManager.getRTCEngine()?.leaveChannel()

        //重置房间数据
        RTCRoomManager.getRTCOptions()?.boxUserId = 0
        RTCRoomManager.getRTCOptions()?.boxRoomId = 0
        popWindow.showBoxRoomView() //显示房间列表
    }

    /**
     * modelType "0" switches to wheat mode and "1" to free mode. A missing or other value leaves
     * the room as it is.
     */
    private fun applyRoomModelSwitch(
        params: Map<String, String?>,
        popWindow: RTCRoomCreatePopWindow
    ) {
        val modelType = params["modelType"]
        // The flag, the label, the visible layout and the refreshed list all have to switch
        // together. Otherwise the later handlers, which branch on isRoomModel, would refresh a
        // hidden list.
        if ("0" == modelType) {
            popWindow.isRoomModel = true
            popWindow.tvVoicePatternSwitch?.text = "麦序模式"
            GMToastUtils.show("当前房间被切换为麦序模式，\n只有麦位上的用户才可以说话哦")

            //麦序模式
            popWindow.boxRoomLayout?.visibility = View.GONE
            popWindow.boxRoomWheatPreface?.visibility = View.VISIBLE
            popWindow.initWheatPrefaceList()
        } else if ("1" == modelType) { //自由模式
            popWindow.isRoomModel = false
            popWindow.tvVoicePatternSwitch?.text = "自由模式"
            GMToastUtils.show("当前房间被切换为自由模式，\n快打开麦克风一起聊天吧")

            //自由模式
            popWindow.boxRoomLayout?.visibility = View.VISIBLE
            popWindow.boxRoomWheatPreface?.visibility = View.GONE
            popWindow.onBoxLinePersonList()
        }
    }
}
