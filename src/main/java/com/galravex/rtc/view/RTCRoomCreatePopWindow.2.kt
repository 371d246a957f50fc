package com.galravex.rtc.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.view.adapter.RelatedGuildListAdapter
import com.galravex.rtc.view.chat.GMChatMsgView
import com.galravex.rtc.view.chat.GMChatTipView
import com.galravex.rtc.view.chat.IGMChatShowListener
import com.galravex.rtc.view.giftbag.view.RTCGiftBagIconView
import com.galravex.rtc.view.util.IMEventListenerUtils

class RTCRoomCreatePopWindow : BasePopWindow(), View.OnClickListener, IGMChatShowListener,
        RTCGiftBagIconView.OnGiftBagReceiveCallBack {
    private lateinit var mContext: Activity

    internal val boxIsHomeowner: Boolean?

    // 区分当前点击的Tab
    internal var currentTabIndex = 0

    // 盒子房麦克风是否开启
    internal var boxFreeRoomMicOpened = false

    // 公会房麦克风是否开启
    internal var guildRoomMicOpened = false

    // 组队房麦克风是否开启
    internal var teamRoomMicOpened = false

    // 当前公会tab 该显示 创建条左右分 余条邦定 OR 公会房信息列表 0创建条，1公会视图
    private var currentGuildTabShowTag = 0


    internal var bottomLayout: ConstraintLayout? = null
    private var boxTabTv: TextView? = null
    private var guildTv: TextView? = null
    private var teamTv: TextView? = null
    private var backGuildTv: TextView? = null
    internal var relationRoomTv: TextView? = null
    private var emptyRoomTv: TextView? = null
    private var createRoomIv: ImageView? = null
    private var createAndRelationRoomIv: ImageView? = null
    internal var emptyRoomLayout: ConstraintLayout? = null
    internal var boxRoomLayout: ConstraintLayout? = null
    private var boxRoomMembersRv: RTCBoxRoomListView? = null
    private var topLineBox: View? = null
    private var bottomLineBox: View? = null
    internal var viewTopTab: RelationBoxTopTabView? = null
    private var roomImgEmpty: ImageView? = null
    internal var guildRoomLayout: ConstraintLayout? = null
    internal var guildRoomMembersRv: RTCRoomListView? = null
    private var micIv: ImageView? = null
    private var receiverIv: ImageView? = null
    private var allTabooIv: ImageView? = null
    private var tabooTv: TextView? = null
    private var speakingTv: TextView? = null
    private var createAndRelationRoomLayout: ConstraintLayout? = null
    private var relationGuildDescTv: TextView? = null
    private var roomIconIv: ImageView? = null
    private var roomNameTv: TextView? = null
    private var roomIDTv: TextView? = null
    private var relationGuildHeadLayout: LinearLayout? = null
    private var relationGuildRv: RecyclerView? = null
    internal var relatedGuildListAdapter: RelatedGuildListAdapter? = null
    private var createAndRelationLayout: LinearLayout? = null
    private var createRelationTv: TextView? = null
    private var explainIv: ImageView? = null
    private var box996RoomTv: TextView? = null
    private var createAndRelationBarLayout: AppBarLayout? = null
    internal var teamRoomMembersLv: TeamRoomMembersListView? = null
    private var roomIsBanLayout: LinearLayout? = null
    private var roomIsBanDescTv: TextView? = null
    private var rvWheatPrefaceList: VRoomWheatPrefaceView? = null
    internal var boxRoomWheatPreface: ConstraintLayout? = null
    internal var clVoicePatternSwitch: ConstraintLayout? = null
    internal var tvVoicePatternSwitch: TextView? = null
    internal var clVoiceTopTitle: ConstraintLayout? = null
    internal var tvRoomName: TextView? = null
    internal var tvRoomNo: ImageTextView? = null
    internal var tvRoomOnLineNum: ImageTextView? = null
    private var roomInfoView: ConstraintLayout? = null
    private var mLoadAnim: Animation? = null
    private var mIvLoading: ImageView? = null
    private var msgTipView: GMChatTipView? = null
    private var msgView: GMChatMsgView? = null

    private var itemInfoAnimation: HyLottieAnimationView? = null
    private var clSpeakingTv: ConstraintLayout? = null
    private var dayGiftView: RTCGiftBagIconView? = null
    private var exclusiveGiftView: RTCGiftBagIconView? = null

    private fun initView() {
        // The layout is inflated with no parent, so the root's layout attributes are not resolved
        // against a parent container.
        contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.popwindow_rtcroom_create, null)
        mIvLoading = contentView.findViewById<ImageView>(R.id.progressbarIv)
        mLoadAnim = AnimationUtils.loadAnimation(mContext, R.anim.xqhy_loading)
        //动画匀速
        if (mLoadAnim != null) {
            mLoadAnim!!.interpolator = LinearInterpolator()
        }
        // bottomLayout starts hidden.
        bottomLayout = contentView.findViewById(R.id.bottomLayout)
        if (bottomLayout != null) {
            bottomLayout!!.visibility = View.GONE
        }
        contentView.findViewById<ImageView>(R.id.backPopWindowIc).setOnClickListener(this)
        boxTabTv = contentView.findViewById(R.id.boxTabTv)
        if (boxTabTv != null) {
            boxTabTv!!.setOnClickListener(this)
        }
        guildTv = contentView.findViewById(R.id.guildTv)
        if (guildTv != null) {
            guildTv!!.setOnClickListener(this)
        }
        teamTv = contentView.findViewById(R.id.teamTv)
        if (teamTv != null) {
            teamTv!!.setOnClickListener(this)
        }
        backGuildTv = contentView.findViewById(R.id.backGuildTv)
        if (backGuildTv != null) {
            backGuildTv!!.setOnClickListener(this)
        }
        relationRoomTv = contentView.findViewById(R.id.relationRoomTv)
        if (relationRoomTv != null) {
            relationRoomTv!!.setOnClickListener(this)
        }
        emptyRoomTv = contentView.findViewById(R.id.emptyRoomTv)
        createRoomIv = contentView.findViewById(R.id.createRoomIv)
        if (createRoomIv != null) {
            createRoomIv!!.setOnClickListener(this)
        }
        createAndRelationRoomIv = contentView.findViewById(R.id.createAndRelationRoomIv)
        if (createAndRelationRoomIv != null) {
            createAndRelationRoomIv!!.setOnClickListener(this)
        }
        emptyRoomLayout = contentView.findViewById(R.id.emptyRoomLayout)
        boxRoomLayout = contentView.findViewById(R.id.boxRoomLayout)
        boxRoomMembersRv = contentView.findViewById(R.id.boxRoomMembersRv)
        topLineBox = contentView.findViewById(R.id.topLine_box)
        bottomLineBox = contentView.findViewById(R.id.bottomLine_box)
        viewTopTab = contentView.findViewById(R.id.view_top_tab)
        roomImgEmpty = contentView.findViewById(R.id.roomImgEmpty)
        guildRoomLayout = contentView.findViewById(R.id.guildRoomLayout)
        guildRoomMembersRv = contentView.findViewById(R.id.guildRoomMembersRv)
        micIv = contentView.findViewById(R.id.rtc_img_horn)
        micIv?.setOnClickListener(this)
        receiverIv = contentView.findViewById(R.id.rtc_img_receiver)
        receiverIv?.setOnClickListener(this)

        allTabooIv = contentView.findViewById(R.id.rtc_tv_speak_no)

        allTabooIv?.setOnClickListener(this)
        // tabooTv starts hidden.
        tabooTv = contentView.findViewById(R.id.tabooTv)
        if (tabooTv != null) {
            tabooTv!!.visibility = View.GONE
        }
        speakingTv = contentView.findViewById(R.id.speakingTv)
        createAndRelationRoomLayout = contentView.findViewById(R.id.createAndRelationRoomLayout)
        relationGuildDescTv = contentView.findViewById(R.id.relationGuildDescTv)
        roomIconIv = contentView.findViewById(R.id.roomIconIv)
        roomNameTv = contentView.findViewById(R.id.roomNameTv)
        roomIDTv = contentView.findViewById(R.id.roomIDTv)
        relationGuildHeadLayout = contentView.findViewById(R.id.relationGuildHeadLayout)
        relationGuildRv = contentView.findViewById(R.id.relationGuildRv)
        if (relationGuildRv != null) relationGuildRv!!.layoutManager = LinearLayoutManager(mContext)
        relatedGuildListAdapter = RelatedGuildListAdapter()
        // With auto load on, the adapter itself triggers the load-more listener as the list is
        // scrolled. The listener passes this popup to loadMoreRelatedGuilds.
        relatedGuildListAdapter!!.loadMoreModule.isEnableLoadMore = true
        relatedGuildListAdapter!!.loadMoreModule.isAutoLoadMore = true

        relatedGuildListAdapter!!.loadMoreModule.setOnLoadMoreListener {
            // 加载下个page

            loadMoreRelatedGuilds(this)
        }

        relationGuildRv?.adapter = relatedGuildListAdapter
        createAndRelationLayout = contentView.findViewById(R.id.createAndRelationLayout)
        if (createAndRelationLayout != null) {
            createAndRelationLayout!!.setOnClickListener(this)
        }
        createRelationTv = contentView.findViewById(R.id.createRelationTv)
        explainIv = contentView.findViewById(R.id.explainIv)
        if (explainIv != null) {
            explainIv!!.setOnClickListener(this)
        }
        box996RoomTv = contentView.findViewById(R.id.box996RoomTv)
        createAndRelationBarLayout = contentView.findViewById(R.id.createAndRelationBarLayout)
        // Every app bar offset change is forwarded to onAppBarOffsetChanged together with this
        // popup.
        createAndRelationBarLayout?.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    onAppBarOffsetChanged(this, appBarLayout, verticalOffset)
                })
        teamRoomMembersLv = contentView.findViewById(R.id.teamRoomMembersLv)
        roomIsBanLayout = contentView.findViewById(R.id.roomIsBanLayout)
        roomIsBanDescTv = contentView.findViewById(R.id.roomIsBanDescTv)

        rvWheatPrefaceList = contentView.findViewById(R.id.rv_wheat_preface_list)
        boxRoomWheatPreface = contentView.findViewById(R.id.boxRoomWheatPreface)

        clVoicePatternSwitch = contentView.findViewById(R.id.cl_voice_pattern_switch)
        tvVoicePatternSwitch = contentView.findViewById(R.id.tv_voice_pattern_switch)
        clVoicePatternSwitch?.setOnClickListener(this)
        clVoiceTopTitle = contentView.findViewById(R.id.cl_voice_top_title)
        tvRoomName = contentView.findViewById(R.id.tv_room_name)
        tvRoomNo = contentView.findViewById(R.id.tv_room_no)
        tvRoomOnLineNum = contentView.findViewById(R.id.tv_room_on_line_num)

        roomInfoView = contentView.findViewById(R.id.view_room_info)
        msgTipView = contentView.findViewById(R.id.tip_message)
        msgView = contentView.findViewById(R.id.view_chat)
        msgTipView?.setChatShowListener(this)
        msgView?.setChatShowListener(this)
        // The popup registers itself for IM events each time initView runs.
        IMEventListenerUtils.get().addIMEventCallback(this)


        itemInfoAnimation = contentView.findViewById(R.id.item_info_animation)
        clSpeakingTv = contentView.findViewById(R.id.cl_speakingTv)
        itemInfoAnimation?.loadLocal(HyLottieAnimationView.IMAGE_FOLDER + "voice_tiaodong.json")


        dayGiftView = contentView.findViewById(R.id.view_day_gift)
        exclusiveGiftView = contentView.findViewById(R.id.view_exclusive_gift)
        // The box tab is shown only when options exist, enterType is 1 and boxRoomId is not 0. In
        // every other case it is hidden explicitly, so no earlier state is left over.
        if (RTCRoomManager.getRTCOptions() != null && RTCRoomManager.getRTCOptions()!!.enterType == 1 && RTCRoomManager.getRTCOptions()?.boxRoomId != 0) {
            if (viewTopTab != null) {
                viewTopTab!!.setShowBoxTab(true);
            }
        } else {
            if (viewTopTab != null) {
                viewTopTab!!.setShowBoxTab(false)
            }
        }
        // A nonzero currentTabIndex at this point always opens the guild tab. From index 0, a
        // related box room also jumps to the guild tab when boxIsHomeowner is true; a null
        // boxIsHomeowner counts as false here.
        if (currentTabIndex == 0) {
            if (RTCRoomManager.getRTCOptions()?.boxIsRelation == true && boxIsHomeowner == true) {
                currentTabIndex = 1
                showGuildRoomView()
                // The spinner is started before requestGuildRoomId, so it is already showing while
                // the request is pending.
                startProgressAnimation()
                requestGuildRoomId()
            } else {
                showBoxRoomView()
            }
        } else {
            showGuildRoomView()
            startProgressAnimation()
            requestGuildRoomId()
        }

        //全区 公会 组队 顶部三个不同的Tab 显示的页面不同
        if (viewTopTab != null) {
            viewTopTab!!.setOnClickListener(object : RelationBoxTopTabView.ClickListener {
                // Entering the box tab mutes the local audio stream and clears the flag if the
                // guild or team mic was on. boxFreeRoomMicOpened is left as it was, so each room
                // keeps its own mic state. updateMicStatus and updateReceiverView run only after
                // the flags change, so the bottom bar shows the new tab's state.
                override fun onSelectBox() {
                    currentTabIndex = 0
                    // The switchRoom argument uses the same numbering as currentTabIndex: 0 is
                    // box, 1 is guild, 2 is team.
                    HeartBeatHelper.get().switchRoom(0)

                    if (guildRoomMicOpened) {
                        guildRoomMicOpened = false
                        RTCRoomManager.muteLocalAudioStream(true)
                        if (micIv != null) micIv?.setImageResource(R.mipmap.rtc_bottom_mic)
                    }
                    if (teamRoomMicOpened) {
                        teamRoomMicOpened = false
                        RTCRoomManager.muteLocalAudioStream(true)
                        if (micIv != null) micIv?.setImageResource(R.mipmap.rtc_bottom_mic)
                    }
                    updateMicStatus()
                    updateReceiverView()
                    // The all-mute control is refreshed here only for the box homeowner. Null
                    // options skip the refresh.
                    if (RTCRoomManager.getRTCOptions() != null && RTCRoomManager.getRTCOptions()!!.boxIsHomeowner) {
                        updateAllTaboo()
                    }
                    showBoxRoomView() //当Tab改变 界面UI改变

                    // Both gift bag icons are hidden on the box and team tabs. The guild tab
                    // leaves them as they were.
                    showDayGiftBag(false)
                    showMasterGiftBag(false)
                    SDKServiceUtil.getRTCViewService().showLoadLocal(false)
                }

                // Same rule as the box tab: the team and box mic flags are cleared and the stream
                // is muted, while guildRoomMicOpened is kept.
                override fun onSelectGuild() {
                    HeartBeatHelper.get().switchRoom(1)
                    currentTabIndex = 1
                    if (teamRoomMicOpened) {
                        teamRoomMicOpened = false
                        RTCRoomManager.muteLocalAudioStream(true)
                        if (micIv != null) micIv!!.setImageResource(R.mipmap.rtc_bottom_mic)
                    }
                    if (boxFreeRoomMicOpened) {
                        boxFreeRoomMicOpened = false
                        RTCRoomManager.muteLocalAudioStream(true)
                        if (micIv != null) micIv!!.setImageResource(R.mipmap.rtc_bottom_mic)
                    }
                    updateMicStatus()
                    updateReceiverView()
                    // The all-mute control is refreshed only when gameInfo.roleId is exactly 0.
                    // Null options or a null gameInfo skip the refresh.
                    if (RTCRoomManager.getRTCOptions()?.gameInfo?.roleId == 0) {
                        updateAllTaboo()
                    }
                    // This restores the guild sub-view that was last chosen. A value of 1 shows
                    // the guild room list; any other value shows the create-and-relate view.
                    if (currentGuildTabShowTag == 1) {
                        showGuildRoomView()  //当Tab改变 界面UI改变
                    } else {
                        showCreateAndRelationView()  //当Tab改变 界面UI改变
                    }
                    SDKServiceUtil.getRTCViewService().showLoadLocal(false)
                }

                // Same rule again: the guild and box mic flags are cleared and the stream is
                // muted, while teamRoomMicOpened is kept.
                override fun onSelectOrganize() {
                    HeartBeatHelper.get().switchRoom(2)
                    currentTabIndex = 2
                    if (guildRoomMicOpened) {
                        guildRoomMicOpened = false
                        RTCRoomManager.muteLocalAudioStream(true)
                        if (micIv != null) micIv?.setImageResource(R.mipmap.rtc_bottom_mic)
                    }
                    if (boxFreeRoomMicOpened) {
                        boxFreeRoomMicOpened = false
                        RTCRoomManager.muteLocalAudioStream(true)
                        if (micIv != null) micIv?.setImageResource(R.mipmap.rtc_bottom_mic)
                    }
                    updateMicStatus()
                    updateReceiverView()
                    // The all-mute control is refreshed only when gameInfo.teamRoleId is exactly
                    // 0. Null options or a null gameInfo skip the refresh.
                    if (RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId == 0) {
                        updateAllTaboo()
                    }

                    showTeamRoomView()  //当Tab改变 界面UI改变
                    showDayGiftBag(false)
                    showMasterGiftBag(false)
                    SDKServiceUtil.getRTCViewService().showLoadLocal(false)
                }
            });
        }
    }


}
