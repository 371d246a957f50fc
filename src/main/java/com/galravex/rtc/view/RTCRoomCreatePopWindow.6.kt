package com.galravex.rtc.view

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMToastUtils
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.entity.GameInfo
import com.galravex.rtc.entity.RoomDetailsBean
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.view.chat.IGMChatShowListener
import com.galravex.rtc.view.giftbag.view.RTCGiftBagIconView
import com.galravex.rtc.view.util.GlideUtils

/**
 * ================================================
 * 功能描述：语音房间创建PopWindow
 *================================================
 */
class RTCRoomCreatePopWindow : BasePopWindow(), View.OnClickListener, IGMChatShowListener,
    RTCGiftBagIconView.OnGiftBagReceiveCallBack {

    private var mContext: Activity? = null

    private var bottomLayout: ConstraintLayout? = null
    private var emptyRoomLayout: ConstraintLayout? = null
    private var relationGuildHeadLayout: LinearLayout? = null

    private var roomIsBanLayout: LinearLayout? = null
    private var roomIsBanDescTv: TextView? = null
    private var roomImgEmpty: ImageView? = null
    private var clSpeakingTv: ConstraintLayout? = null
    private var speakingTv: TextView? = null
    private var tabooTv: TextView? = null

    private var boxRoomDetailBean: RoomDetailsBean.BoxRoomDetails? = null
    private var boxRoomLayout: ConstraintLayout? = null
    private var relationGuildDescTv: TextView? = null
    private var createAndRelationLayout: LinearLayout? = null
    private var roomNameTv: TextView? = null
    private var roomIDTv: TextView? = null
    private var roomIconIv: ImageView? = null
    private var createRelationTv: TextView? = null
    private var box996RoomTv: TextView? = null

    private var guildRoomLayout: ConstraintLayout? = null
    private var teamRoomMembersLv: TeamRoomMembersListView? = null

    private var boxRoomWheatPreface: ConstraintLayout? = null

    /**
     * 当前页面的位置 0 ：盒子房间  1：行会房间  2：小队房间
     */
    private var currentTabIndex = 0

    /**
     * 当前页面是关联盒子房间还是直接创建房间 1：关联盒子房间  其他：直接创建房间
     */
    private var currentRelationBoxRoomTag = 0

    /**
     * 行会语音房间是否已存在
     */
    private var guildExistRTCRoomEx = false

    /**
     * 盒子房间最多可关联的行会数量
     */
    private var relationMaxSize = 0

    /**
     * 行会房间是否被全员禁麦
     */
    private var guildRoomAllMicIsBan: Boolean = false

    /**
     * 行会房间是否被禁麦
     */
    private var guildRoomMicIsBan: Boolean = false

    /**
     * 盒子房间自由模式下是否被全员禁麦
     */
    private var boxFreeRoomAllMicIsBan: Boolean = false

    /**
     * 盒子房间自由模式下是否被禁麦
     */
    private var boxFreeRoomMicIsBan: Boolean = false

    /**
     * 小队房间是否被全员禁麦
     */
    private var teamRoomAllMicIsBan: Boolean = false

    /**
     * 小队房间是否被禁麦
     */
    private var teamRoomMicIsBan: Boolean = false

    /**
     * Page index for the related guild list, reset to 1 by showBoxRoomDetails.
     */
    private var currentPage = 0

    /**
     * 显示当前房间的封禁状态
     */
    fun showBanView(msg: String) {
        roomIsBanLayout?.visibility = View.VISIBLE
        roomImgEmpty?.setImageResource(R.mipmap.rtc_room_ban)
        roomIsBanDescTv?.text =
            String.format("您的语音房间因为“%s”被封禁，截止到“%s”，暂时无法开启语聊", "原因", "日期")
        // Each tab hides its own content views and the bottom bar, then sets the ban text to msg.
        // Tab 2 does not touch emptyRoomLayout or the preface layout.
        when (currentTabIndex) {
            0 -> {
                emptyRoomLayout?.visibility = View.GONE
                boxRoomLayout?.visibility = View.GONE
                bottomLayout?.visibility = View.GONE
                boxRoomWheatPreface?.visibility = View.GONE
                val isHomeowner = RTCRoomManager.getRTCOptions()?.boxIsHomeowner == true
                if (isHomeowner) {
                    roomIsBanDescTv?.text = msg
                } else {
                    roomIsBanDescTv?.text = msg
                }
            }
            1 -> {
                emptyRoomLayout?.visibility = View.GONE
                guildRoomLayout?.visibility = View.GONE
                bottomLayout?.visibility = View.GONE
                boxRoomWheatPreface?.visibility = View.GONE
                val isHomeowner = RTCRoomManager.getRTCOptions()?.gameInfo?.roleId == 0
                if (isHomeowner) {
                    roomIsBanDescTv?.text = msg
                } else {
                    roomIsBanDescTv?.text = msg
                }
            }
            2 -> {
                teamRoomMembersLv?.visibility = View.GONE
                bottomLayout?.visibility = View.GONE
                val isHomeowner = RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId == 0
                if (isHomeowner) {
                    roomIsBanDescTv?.text = msg
                } else {
                    roomIsBanDescTv?.text = msg
                }
            }
        }
        // The master gift bag stays hidden while the room is banned.
        showMasterGiftBag(false)
    }

    /**
     * 显示说话UI
     * @param nickName 正在说话的用户昵称
     */
    fun setSpeakingView(nickName: String) {
        clSpeakingTv?.visibility = View.VISIBLE
        speakingTv?.text = "$nickName 正在说话"
    }

    /**
     * 隐藏说话UI
     */
    fun dismissSpeakingView() {
        clSpeakingTv?.visibility = View.GONE
    }

    /**
     * 显示禁麦相关
     */
    private fun showTabooDesc() {
        // The taboo view is made visible first. When the current tab has no mic ban, its text is
        // set to empty rather than hiding the view.
        tabooTv?.visibility = View.VISIBLE
        when (currentTabIndex) {
            0 -> {
                // An all-member mic ban takes precedence over a single-user mic ban for the same
                // tab.
                if (boxFreeRoomAllMicIsBan) {
                    tabooTv?.text = "全员禁麦中"
                    return
                } else if (boxFreeRoomMicIsBan) {
                    tabooTv?.text = "禁麦中"
                    return
                }
                tabooTv?.text = ""
            }
            1 -> {
                if (guildRoomAllMicIsBan) {
                    tabooTv?.text = "全员禁麦中"
                    return
                } else if (guildRoomMicIsBan) {
                    tabooTv?.text = "禁麦中"
                    return
                }
                tabooTv?.text = ""
            }
            2 -> {
                if (teamRoomAllMicIsBan) {
                    tabooTv?.text = "全员禁麦中"
                    return
                } else if (teamRoomMicIsBan) {
                    tabooTv?.text = "禁麦中"
                    return
                }
                tabooTv?.text = ""
            }
        }
    }

    /**
     * 显示盒子相关房间详情
     */
    private fun showBoxRoomDetails() {
        val bean = boxRoomDetailBean
        if (bean != null) {
            // The text is cleared before the three spans are appended, so repeated calls do not
            // pile up text.
            relationGuildDescTv?.text = ""
            val tipStartSpan = SpannableString("您在996传奇盒子")
            val tipCenterSpan = SpannableString("ID ${bean.showRoomId}")
            // The colour span covers the whole ID segment, indexes 0 to its length. The leading
            // and trailing segments keep the default colour.
            tipCenterSpan.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(mContext!!, R.color.color_F8821E)),
                0,
                tipCenterSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val tipEndSpan: SpannableString = when {
                bean.relateSdkNum != null -> {
                    when {
                        // The linked count is checked against relationMaxSize. For example, with a
                        // max of 3, a count of 3 or more shows that no more guilds can be linked,
                        // and a count of 2 shows "当前关联2 个行会".
                        bean.relateSdkNum!! >= relationMaxSize -> {
                            SpannableString("的语音房间，无法继续关联行会")
                        }
                        bean.relateSdkNum!! < relationMaxSize -> {
                            SpannableString("的语音房间，当前关联${bean.relateSdkNum} 个行会")
                        }
                        else -> {
                            SpannableString("的语音房间，当前未关联任何行会")
                        }
                    }
                }
                else -> {
                    // A null linked count is shown as no guilds linked.
                    SpannableString("的语音房间，当前未关联任何行会")
                }
            }

            relationGuildDescTv?.append(tipStartSpan)
            relationGuildDescTv?.append(tipCenterSpan)
            relationGuildDescTv?.append(tipEndSpan)

            roomNameTv?.text = bean.roomName
            roomIDTv?.text = bean.showRoomId.toString()

            val logUrl = bean.logoUrl
            // The logo is loaded only for a non-empty URL. Otherwise roomIconIv keeps whatever
            // image it already had.
            if (!TextUtils.isEmpty(logUrl)) {
                GlideUtils.setCornersImageView(mContext!!, logUrl!!, roomIconIv!!, 6f)
            }

            // In link mode (tag 1) the create/link entry is hidden once the box room has reached
            // the guild limit.
            if (currentRelationBoxRoomTag == 1) {
                if (bean.relateSdkNum != null && bean.relateSdkNum!! >= relationMaxSize) {
                    createAndRelationLayout?.visibility = View.GONE
                } else {
                    createAndRelationLayout?.visibility = View.VISIBLE
                    createRelationTv?.text = "关联996传奇盒子语音房间"
                    box996RoomTv?.visibility = View.GONE
                }
            } else {
                createAndRelationLayout?.visibility = View.VISIBLE
                // In direct-create mode the entry is always shown. At the limit it offers only a
                // plain create without the box room label. Below the limit, or with a null count,
                // it offers create-and-link.
                if (bean.relateSdkNum != null) {
                    if (bean.relateSdkNum!! >= relationMaxSize) {
                        createRelationTv?.text = "直接创建"
                        box996RoomTv?.visibility = View.GONE
                    } else {
                        createRelationTv?.text = "创建并关联"
                        box996RoomTv?.visibility = View.VISIBLE
                    }
                } else {
                    createRelationTv?.text = "创建并关联"
                    box996RoomTv?.visibility = View.VISIBLE
                }
            }
            // The linked-guild header is shown only when at least one guild is linked.
            if (bean.relateSdkNum != null && bean.relateSdkNum!! > 0) {
                relationGuildHeadLayout?.visibility = View.VISIBLE
            } else {
                relationGuildHeadLayout?.visibility = View.GONE
            }
            // Paging restarts at page 1 each time the details are shown. A null roomId throws
            // here.
            currentPage = 1
            showRelatedGuildList(bean.roomId!!, currentPage)
        }
        // The ban layout is hidden even when there is no room detail bean.
        roomIsBanLayout?.visibility = View.GONE
    }

    /**
     * 创建语音房间
     */
    private fun directCreateRoom() {
        startProgressAnimation()
        val callback: BaseHttpRequest.Callback<ResponseBean<*>> = object :
            BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>?) {
                // The animation stops before the early returns, so it ends on every server reply,
                // even one without data.
                stopProgressAnimation()
                data ?: return
                // The response data is taken as the new room id. A null body or null data ends the
                // callback with the spinner already stopped and the view left unchanged.
                val boxRoomId = (data.data ?: return) as Int
                // The id is stored on the heartbeat helper and the exists flag is set before
                // switching views, so the guild room view sees the new room.
                HeartBeatHelper.get().mGuildRoomId = boxRoomId
                guildExistRTCRoomEx = true
                showGuildRoomView()
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                stopProgressAnimation()
                val msg = data?.msg
                Log.e(SDKConstant.SDK_TAG, "房间创建失败$msg")
                GMToastUtils.show("房间创建失败，请稍后重试")
            }

        }
        // No request is sent when the options or game info are null.
        val gameInfo: GameInfo = RTCRoomManager.getRTCOptions()?.gameInfo ?: return
        // SDK_GAME_ID is parsed with toInt(), which throws if the value is not a whole number.
        RTCRoomManager.createRoom(
            gameInfo.account,
            1,
            HttpConstant.SDK_GAME_ID.toInt(),
            gameInfo.gameName,
            gameInfo.gameServer,
            gameInfo.guildCreateTime,
            gameInfo.guildId,
            gameInfo.guildName,
            1,
            gameInfo.userName,
            gameInfo.serverId,
            gameInfo.uniqueId,
            gameInfo.userId,
            callback
        )
    }

}
