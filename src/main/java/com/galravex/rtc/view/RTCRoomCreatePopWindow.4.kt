package com.galravex.rtc.view

import android.Manifest
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galravex.lib.util.GMToastUtils
import com.galravex.lib.util.PermissionUtils
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.entity.RoomDetailsBean
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.view.chat.IGMChatShowListener
import com.galravex.rtc.view.giftbag.view.RTCGiftBagIconView

/**
 * Popup for the voice rooms, with one tab each for the box room (0), the guild room (1) and the
 * team room (2). Each tab keeps its own mic, receiver and ban flags, so a toggle on one tab leaves
 * the others unchanged.
 */
class RTCRoomCreatePopWindow : BasePopWindow(), View.OnClickListener,
    IGMChatShowListener,
    RTCGiftBagIconView.OnGiftBagReceiveCallBack {

    /*白条*/
    private var clSpeakingTv: ConstraintLayout? = null

    /*默认正常 0*/
    var currentTabIndex = 0
    private var currentGuildTabShowTag = 0

    /*本地标志位(0:默认未关联,1:关联房间,2:创建并关联房间)*/
    private var currentRelationBoxRoomTag = 0

    /*盒子房模式开关, true 时只有麦位上的用户才可以说话*/
    var isRoomModel = false
    private var receiverOpened = false

    // 盒子便捷房布局
    var boxRoomLayout: ConstraintLayout? = null
    var boxRoomWheatPreface: ConstraintLayout? = null
    private var boxRoomDetailBean: RoomDetailsBean.BoxRoomDetails? = null
    var isWheatStand = false

    val boxIsHomeowner: Boolean? = null

    /*公会房间的麦位模式开关*/
    var isRelationBoxRoomModel = false

    /*语音切换布局*/
    var clVoicePatternSwitch: ConstraintLayout? = null
    var clVoiceTopTitle: ConstraintLayout? = null
    private var receiverOpenedForBox = false

    /*盒子便捷房 麦克风是否打开*/
    var boxFreeRoomMicOpened = false
    var boxFreeRoomAllMicIsBan = false
    var boxFreeRoomMicIsBan = false

    // 普通房布局
    var guildRoomLayout: ConstraintLayout? = null
    private var guildExistRTCRoomEx = false
    var guildRoomMicOpened = false
    var guildRoomAllMicIsBan = false
    var guildRoomMicIsBan = false

    // 空房布局
    var emptyRoomLayout: ConstraintLayout? = null

    // 创建并且关联房布局
    private var createAndRelationRoomLayout: ConstraintLayout? = null

    // 队伍人数集合
    var teamRoomMembersLv: TeamRoomMembersListView? = null
    private var receiverOpenedForTeam = false
    var relationRoomTv: TextView? = null
    private var backGuildTv: TextView? = null

    private var explainIv: ImageView? = null
    private var roomIsBanLayout: LinearLayout? = null
    private var roomIsBanDescTv: TextView? = null
    private var roomImgEmpty: ImageView? = null
    var teamRoomMicOpened = false
    var teamRoomAllMicIsBan = false
    var teamRoomMicIsBan = false
    private var allTabooIv: ImageView? = null

    /*底部背景布局对象*/
    var bottomLayout: ConstraintLayout? = null

    var viewTopTab: RelationBoxTopTabView? = null

    // 可关联房间数上限
    private var relationMaxSize = 0

    /*显示组队房间视图*/
    fun showTeamRoomView() {
        viewTopTab?.setSelectPosition(2)
        //上麦后 常驻提示
        clSpeakingTv?.visibility = View.GONE
        boxRoomLayout?.visibility = View.GONE
        clVoiceTopTitle?.visibility = View.GONE
        boxRoomWheatPreface?.visibility = View.GONE
        // A teamRoleId of 0 marks the team leader. The same test decides whether the ban-all icon
        // shows and whether ban checks apply to the mic.
        teamRoomMembersLv?.isTeamLeader(RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId == 0)
        clVoicePatternSwitch?.visibility = View.GONE

        roomIsBanLayout?.visibility = View.GONE

        // A team room id of 0 means there is no team, so the empty view is shown and no room is
        // joined.
        val isEmptyData = (HeartBeatHelper.get().mTeamRoomId == 0)
        // Throws if the member list view is null. The flag is set here, before it is read just
        // below.
        teamRoomMembersLv!!.currentIsEmptyData = isEmptyData
        //默认静音
        RTCRoomManager.muteLocalAudioStream(true)

        if (teamRoomMembersLv!!.currentIsEmptyData) {
            bottomLayout?.visibility = View.GONE
            teamRoomMembersLv?.visibility = View.GONE
            roomIsBanLayout?.visibility = View.VISIBLE
            roomIsBanDescTv?.text = "当前暂无组队"
            roomImgEmpty?.setImageResource(R.mipmap.rtc_team_empty_room)
        } else {
            teamRoomMembersLv?.visibility = View.VISIBLE
            bottomLayout?.visibility = View.VISIBLE
            joinRoom(2, HeartBeatHelper.get().mTeamRoomId)
            allTabooIv?.visibility =
                if (RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId == 0) View.VISIBLE else View.GONE
        }

        backGuildTv?.visibility = View.GONE
        relationRoomTv?.visibility = View.GONE
        emptyRoomLayout?.visibility = View.GONE
        guildRoomLayout?.visibility = View.GONE
        createAndRelationRoomLayout?.visibility = View.GONE
        explainIv?.visibility = View.GONE
    }

    /**
     * Index 0 is the box room, 1 the guild room and 2 the team room. Any other value leaves the
     * view unchanged.
     */
    fun updateCurrentView() {
        when (currentTabIndex) {
            0 -> {
                //盒子视图
                showBoxRoomView()
            }
            1 -> {
                //公会房间视图
                if (currentGuildTabShowTag == 1) showGuildRoomView() else showCreateAndRelationView()
            }
            2 -> {
                //队伍视图
                showTeamRoomView()
            }
        }
    }

    private fun showCreateAndRelationView() {
        viewTopTab?.setSelectPosition(1)
        // Records that the guild tab is on the create-and-relate view.
        currentGuildTabShowTag = 2
        boxRoomLayout?.visibility = View.GONE
        teamRoomMembersLv?.visibility = View.GONE
        clVoicePatternSwitch?.visibility = View.GONE
        boxRoomWheatPreface?.visibility = View.GONE
        clVoiceTopTitle?.visibility = View.GONE
        emptyRoomLayout?.visibility = View.GONE
        guildRoomLayout?.visibility = View.GONE
        createAndRelationRoomLayout?.visibility = View.VISIBLE
        bottomLayout?.visibility = View.GONE
        roomIsBanLayout?.visibility = View.GONE
        relationRoomTv?.visibility = View.GONE
        backGuildTv?.visibility = View.VISIBLE
        explainIv?.visibility = View.VISIBLE
        clSpeakingTv?.visibility = View.GONE
        showDayGiftBag(false)
        showMasterGiftBag(false)
        boxRoomDetails()
    }

    var isShowOpenMic = false


    /**
     * Throws if called with a null view.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.backPopWindowIc -> {
                dismissPopWindow()
            }
            R.id.backGuildTv -> {
                showGuildRoomView()
            }
            //关联房间
            R.id.relationRoomTv -> {
                // The tag is set before checkBoxRoom so that it tells relating apart from creating
                // and relating.
                currentRelationBoxRoomTag = 1
                checkBoxRoom()
            }
            R.id.explainIv -> {
                showExplainDialog()
            }
            //直接创建房间
            R.id.createRoomIv -> {
                directCreateRoom()
            }
            //创建并且关联房间
            R.id.createAndRelationRoomIv -> {
                currentRelationBoxRoomTag = 2
                checkBoxRoom()
            }
            R.id.rtc_img_horn -> {
                //检测麦克风权限
                if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    showDialog()
                    return
                }
                when (currentTabIndex) {
                    0 /*房间*/ -> {
                        /*是否是便捷房逻辑*/
                        if (!isRoomModel) {
                            //非房主 且 全员都禁麦 则无法说话
                            if (boxIsHomeowner == false) {
                                if (boxFreeRoomAllMicIsBan) {
                                    GMToastUtils.show("全员禁麦中")
                                    return
                                }
                                //被禁麦 无法说话
                                if (boxFreeRoomMicIsBan) {
                                    GMToastUtils.show("您已被禁麦")
                                    return
                                }
                            }
                            // The flag flips only after every check has passed. updateMicStatus
                            // then applies it.
                            boxFreeRoomMicOpened = !boxFreeRoomMicOpened
                        } else {
                            // In seat mode a user who is not on a seat is refused before the ban
                            // checks run.
                            if (!isWheatStand) {
                                GMToastUtils.show("只有麦位上的用户才可以说话")
                                return
                            }
                            // 禁麦的时候、无法主动点击
                            if (boxFreeRoomAllMicIsBan) {
                                GMToastUtils.show("全员禁麦中")
                                return
                            }
                            //被禁麦 无法说话
                            if (boxFreeRoomMicIsBan) {
                                GMToastUtils.show("您已被禁麦")
                                return
                            }

                            boxFreeRoomMicOpened = !boxFreeRoomMicOpened
                        }
                        updateMicStatus()
                    }
                    1 /*普通房间*/ -> {
                        if (isRelationBoxRoomModel) {
                            // In seat mode even the president must be on a seat to speak.
                            if (!isWheatStand) {
                                GMToastUtils.show("只有麦位上的用户才可以说话")
                                return
                            }

                            //会长 可以无视禁麦状态下的逻辑
                            if (RTCRoomManager.getRTCOptions()?.gameInfo?.roleId != 0) {
                                // 禁麦的时候、无法主动点击
                                if (guildRoomAllMicIsBan) {
                                    GMToastUtils.show("全员禁麦中")
                                    return
                                }
                                //被禁麦 无法说话
                                if (guildRoomMicIsBan) {
                                    GMToastUtils.show("您已被禁麦")
                                    return
                                }
                            }

                            guildRoomMicOpened = !guildRoomMicOpened
                        } else {
                            //会长 可以无视禁麦状态下的逻辑
                            if (RTCRoomManager.getRTCOptions()?.gameInfo?.roleId != 0) {
                                // 禁麦的时候、无法主动点击
                                if (guildRoomAllMicIsBan) {
                                    GMToastUtils.show("全员禁麦中")
                                    return
                                }
                                //被禁麦 无法说话
                                if (guildRoomMicIsBan) {
                                    GMToastUtils.show("您已被禁麦")
                                    return
                                }
                            }

                            guildRoomMicOpened = !guildRoomMicOpened
                        }
                        updateMicStatus()
                    }
                    2 /*组队房间*/ -> {
                        //队长可以无视禁麦状态下的逻辑
                        if (RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId != 0) {
                            // 禁麦的时候、无法主动点击
                            if (teamRoomAllMicIsBan) {
                                GMToastUtils.show("全员禁麦中")
                                return
                            }
                            //被禁麦 无法说话
                            if (teamRoomMicIsBan) {
                                GMToastUtils.show("您已被禁麦")
                                return
                            }
                        }
                        teamRoomMicOpened = !teamRoomMicOpened
                        updateMicStatus()
                    }
                }
            }
            // Each tab keeps its own receiver flag. updateReceiverView is called after the flip.
            R.id.rtc_img_receiver -> {
                when (currentTabIndex) {
                    0 -> {
                        receiverOpenedForBox = !receiverOpenedForBox
                        updateReceiverView()
                    }
                    1 -> {
                        receiverOpened = !receiverOpened
                        updateReceiverView()
                    }
                    2 -> {
                        receiverOpenedForTeam = !receiverOpenedForTeam
                        updateReceiverView()
                    }
                }
            }

            // The flag for the current tab is flipped before its ban-all method is called.
            R.id.rtc_tv_speak_no -> {
                when (currentTabIndex) {
                    0 -> {
                        boxFreeRoomAllMicIsBan = !boxFreeRoomAllMicIsBan
                        allTabooForBox()
                    }
                    1 -> {
                        guildRoomAllMicIsBan = !guildRoomAllMicIsBan
                        allTaboo()
                    }
                    2 -> {
                        teamRoomAllMicIsBan = !teamRoomAllMicIsBan
                        allTabooForTeam()
                    }
                }
            }
            R.id.createAndRelationLayout -> {
                // If the guild already has a room, that room is related and no new one is created.
                if (!guildExistRTCRoomEx) {
                    // 关联房间数达到上限 直接创建
                    val rtcCoroutines = boxRoomDetailBean
                    // With no box room details loaded, this click does nothing.
                    if (rtcCoroutines != null) {
                        // Null relateSdkNum takes the create-and-relate path. A count at or above
                        // relationMaxSize only creates. With relationMaxSize 5, a count of 5
                        // creates and a count of 4 creates and relates. While relationMaxSize is
                        // still 0, any non-null count only creates.
                        if (rtcCoroutines.relateSdkNum != null && (rtcCoroutines.relateSdkNum ?: 0) >= relationMaxSize) {
                            directCreateRoom()
                        } else {
                            createAndRelationBoxRoom()
                        }
                    }
                } else {
                    relationBoxRoom()
                }
            }
            R.id.cl_voice_pattern_switch -> {
                when (currentTabIndex) {
                    0 -> {
                        if (boxIsHomeowner == true) {
                            // The mode flag is flipped before switchRoomModel is called.
                            isRoomModel = !isRoomModel
                            switchRoomModel()
                        } else {
                            GMToastUtils.show("只有房主才能进行模式切换")
                        }
                    }
                    1 -> {
                        // Only a roleId of 0 may switch modes. Null options count as not the
                        // president.
                        if (RTCRoomManager.getRTCOptions()?.gameInfo?.roleId == 0) {
                            isRelationBoxRoomModel = !isRelationBoxRoomModel
                            switchRoomModel()
                        } else {
                            GMToastUtils.show("只有会长才能进行模式切换")
                        }
                    }
                }
            }
        }
    }

}
