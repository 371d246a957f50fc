package com.galravex.rtc.view

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.galravex.lib.util.deviceutils.GMSizeUtils
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.entity.RoomDetailsBean
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.view.chat.IGMChatShowListener
import com.galravex.rtc.view.giftbag.view.RTCGiftBagIconView

class RTCRoomCreatePopWindow constructor() : BasePopWindow(), View.OnClickListener, IGMChatShowListener,
    RTCGiftBagIconView.OnGiftBagReceiveCallBack {
    /**
     * Must be assigned before initPopupWindow or the header offset callback runs; reading an
     * unassigned lateinit throws.
     */
    private lateinit var mContext: Activity

    var bottomLayout: ConstraintLayout? = null

    var viewTopTab: RelationBoxTopTabView? = null

    /**商会顶部layout  */
    private var relationGuildHeadLayout: LinearLayout? = null
    private var boxTabTv: TextView? = null

    var teamRoomMembersLv: TeamRoomMembersListView? = null

    /**
     * 宫格房间 自由模式
     */
    var boxRoomLayout: ConstraintLayout? = null

    /**
     * 商会宫格房间 麦序模式
     */
    var boxRoomWheatPreface: ConstraintLayout? = null

    var relationRoomTv: TextView? = null

    /**
     * 切换语音模式 自由模式/麦序模式
     */
    var tvVoicePatternSwitch: TextView? = null
    var clVoicePatternSwitch: ConstraintLayout? = null

    var clVoiceTopTitle: ConstraintLayout? = null

    /**
     * 是否是关联商会宫格
     */
    var isRelationBoxRoomModel: Boolean = false

    /**
     * 返回行会按钮
     */
    private var backGuildTv: TextView? = null

    /**
     * 行会宫格房间
     */
    var guildRoomLayout: ConstraintLayout? = null

    /**
     * 行会房间没有 显示加入房间/创建房间
     */
    var emptyRoomLayout: ConstraintLayout? = null

    /**
     * 创建房间
     */
    private var createRoomIv: ImageView? = null

    /**
     * 创建关联盒子房间(只会长可见)
     */
    private var createAndRelationRoomIv: ImageView? = null

    private var explainIv: ImageView? = null

    private var emptyRoomTv: TextView? = null

    /**
     * 行会被禁言或者关闭语音房间
     */
    private var roomIsBanLayout: LinearLayout? = null

    private var roomIsBanDescTv: TextView? = null

    /**
     * 行会禁言图片或关闭语音房间图片
     */
    private var roomImgEmpty: ImageView? = null

    private var boxRoomDetailBean: RoomDetailsBean.BoxRoomDetails? = null

    /**
     * 创建关联房间图层
     */
    private var createAndRelationRoomLayout: ConstraintLayout? = null

    val boxIsHomeowner: Boolean? = null
    var currentPage: Int = 0
    private var currentGuildTabShowTag: Int = 0
    var currentTabIndex: Int = 0
    var isRoomModel: Boolean = false

    private var allTabooIv: ImageView? = null

    // 加载关联行会列表的下一页
    private fun loadMoreRelatedGuild() {
        boxRoomDetailBean?.let {
            // Requests the page after currentPage but leaves currentPage unchanged. Does nothing
            // until box room details exist, and roomId must be non-null.
            showRelatedGuildList(it.roomId!!, currentPage + 1)
        }
    }

    // 头部完全收起时改为不透明背景
    private fun onGuildHeadOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset grows negative as the header collapses, so its absolute value equals
        // totalScrollRange only when fully collapsed; any partial collapse keeps the translucent
        // background.
        if (Math.abs(verticalOffset) == appBarLayout.totalScrollRange) {
            relationGuildHeadLayout?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_1D1D20))
        } else {
            relationGuildHeadLayout?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent_6_white))
        }
    }

    private fun initPopupWindow() {
        val dm = DisplayMetrics()
        mContext.windowManager.defaultDisplay.getMetrics(dm)
        height = dm.heightPixels
        // Half the screen width plus 100dp. For example, on a 1080px-wide screen where 100dp
        // converts to 300px, the width is 540 + 300 = 840px.
        width = dm.widthPixels / 2 + GMSizeUtils.dp2px(100f)
        isFocusable = true
        animationStyle = R.style.AnimPopWindowDefault
    }

    private fun showBoxRoomView() {
        // Kept in step with the tab selected on the next line.
        currentTabIndex = 0
        viewTopTab?.setSelectPosition(0,false)
        clSpeakingTv?.visibility= View.GONE
        backGuildTv?.visibility = View.GONE
        clVoiceTopTitle?.visibility = View.GONE
        boxTabTv?.visibility = View.VISIBLE
        guildRoomLayout?.visibility = View.GONE
        teamRoomMembersLv?.visibility = View.GONE
        relationRoomTv?.visibility = View.GONE
        createAndRelationRoomLayout?.visibility = View.GONE
        emptyRoomLayout?.visibility = View.GONE
        roomIsBanLayout?.visibility = View.GONE
        // 默认先禁言,用户自己再决定是否打开
        RTCRoomManager.muteLocalAudioStream(true)
        // getRTCOptions() and boxRoomId must both be non-null here, or the !! throws. Only an id
        // above zero counts as an existing box room; zero or below shows the empty state.
        if (RTCRoomManager.getRTCOptions()?.boxRoomId!! > 0) {
            // The first argument is 0, the same index selected on the top tab; the guild view
            // passes 1.
            joinRoom(0, RTCRoomManager.getRTCOptions()?.boxRoomId!!)
            clVoicePatternSwitch?.visibility = View.VISIBLE
            if (boxIsHomeowner == true) { // 只有房主才能看到
                allTabooIv?.visibility = View.VISIBLE
            } else {
                allTabooIv?.visibility = View.GONE
            }
            // false means free mode and true means mic-order mode. Exactly one of the two room
            // layouts stays visible.
            if (!isRoomModel) { // 自由模式
                boxRoomLayout?.visibility = View.VISIBLE
                boxRoomWheatPreface?.visibility = View.GONE
                tvVoicePatternSwitch?.text = "自由模式"
            } else { // 麦序模式
                boxRoomWheatPreface?.visibility = View.VISIBLE
                boxRoomLayout?.visibility = View.GONE
                tvVoicePatternSwitch?.text = "麦序模式"
            }
        } else {
            boxRoomLayout?.visibility = View.GONE
            boxRoomWheatPreface?.visibility = View.GONE
            roomIsBanLayout?.visibility = View.VISIBLE
            roomIsBanDescTv?.text = "该盒子暂无语音房间"
            roomImgEmpty?.setImageResource(R.mipmap.rtc_team_empty_room)
            // With no room there is nothing to control, so the bottom bar is hidden.
            bottomLayout?.visibility = View.GONE
            clVoicePatternSwitch?.visibility = View.GONE
        }
    }

    private var guildExistRTCRoomEx = false
    fun showGuildRoomView() {
        clSpeakingTv?.visibility = View.GONE
        clVoicePatternSwitch?.visibility = View.GONE
        boxRoomWheatPreface?.visibility = View.GONE
        clVoiceTopTitle?.visibility = View.GONE
        roomIsBanLayout?.visibility = View.GONE

        // A nonzero guild room id from the heartbeat is the only test for whether the guild
        // already has a voice room.
        guildExistRTCRoomEx = HeartBeatHelper.get().mGuildRoomId != 0
        currentGuildTabShowTag = 1
        roomIsBanLayout?.visibility = View.GONE
        teamRoomMembersLv?.visibility = View.GONE
        boxRoomLayout?.visibility = View.GONE
        // 默认先禁言,用户自己再决定是否打开
        RTCRoomManager.muteLocalAudioStream(true)
        if (guildExistRTCRoomEx) {
            viewTopTab?.setSelectPosition(1)
            joinRoom(1, HeartBeatHelper.get().mGuildRoomId)
            // In relation mode the guild room reuses the box mic-order layout instead of the guild
            // grid.
            if (isRelationBoxRoomModel) {
                boxRoomWheatPreface?.visibility = View.VISIBLE
            } else {
                guildRoomLayout?.visibility = View.VISIBLE
            }
            explainIv?.visibility = View.GONE
            emptyRoomLayout?.visibility = View.GONE
            createAndRelationRoomLayout?.visibility = View.GONE
            bottomLayout?.visibility = View.VISIBLE
            // A roleId of 0 is treated as the guild leader here, in the empty-room branch and in
            // the gift-bag check below.
            var isHomeowner = RTCRoomManager.getRTCOptions()?.gameInfo?.roleId == 0
            if (isHomeowner) {
                allTabooIv?.visibility = View.VISIBLE
            } else {
                allTabooIv?.visibility = View.GONE
                relationRoomTv?.visibility = View.GONE
            }
        } else {
            viewTopTab?.setSelectPosition(1, false)
            // A null options object, a null gameInfo or an empty guildId all count as having no
            // guild.
            if (RTCRoomManager.getRTCOptions()?.gameInfo?.guildId.isNullOrEmpty()){ // 如果没行会
                emptyRoomLayout?.visibility = View.GONE
                roomIsBanLayout?.visibility = View.VISIBLE
                roomIsBanDescTv?.visibility = View.VISIBLE
                explainIv?.visibility = View.GONE
                roomImgEmpty?.setImageResource(R.mipmap.rtc_team_empty_room)
                roomIsBanDescTv?.text = "还没有加入任何行会"
            }else{
                if (RTCRoomManager.getRTCOptions()?.gameInfo?.roleId == 0) { // 会长才需要显示
                    emptyRoomLayout?.visibility = View.VISIBLE
                    createRoomIv?.visibility = View.VISIBLE // 创建宫格房间
                    createAndRelationRoomIv?.visibility = View.VISIBLE
                    emptyRoomTv?.text = "您暂未创建语音房间"
                    explainIv?.visibility = View.VISIBLE // 暂加一个说明
                    emptyRoomTv?.visibility = View.VISIBLE
                }else {
                    emptyRoomLayout?.visibility = View.GONE
                    roomIsBanLayout?.visibility = View.VISIBLE
                    roomIsBanDescTv?.visibility = View.VISIBLE
                    roomImgEmpty?.setImageResource(R.mipmap.rtc_team_empty_room)
                    roomIsBanDescTv?.text = "行会会长暂未创建语音房间"
                }
            }
            relationRoomTv?.visibility = View.GONE
            guildRoomLayout?.visibility = View.GONE
            createAndRelationRoomLayout?.visibility = View.GONE
            bottomLayout?.visibility = View.GONE
            boxRoomWheatPreface?.visibility = View.GONE
        }

        // A null isShowGift counts as off. When gifts are on, the daily gift bag shows for
        // everyone and the leader gift bag shows only when roleId is 0.
        if (RTCRoomManager.getRTCOptions()?.isShowGift == true) {
            if (RTCRoomManager.getRTCOptions()?.gameInfo?.roleId == 0) {
                showDayGiftBag(true)
                showMasterGiftBag(true)
            } else {
                showDayGiftBag(true)
                showMasterGiftBag(false)
            }
        } else {
            showDayGiftBag(false)
            showMasterGiftBag(false)
        }

        // The back-to-guild button is hidden after either branch above.
        backGuildTv?.visibility = View.GONE
    }

    private var clSpeakingTv: ConstraintLayout? = null

}
