/*
 * Shows a side popup for three voice rooms: a box room on tab 0, a guild room on tab 1 and a team
 * room on tab 2. It picks the first tab from RTCRoomManager's options and rebuilds the visible
 * layouts whenever the tab, room mode or ban state changes. Each tab keeps its own microphone,
 * speaker, own-ban and all-ban flags in fields, and updateMicStatus, updateReceiverView and
 * updateAllTaboo push the flags of currentTabIndex to the RTC calls and the bottom buttons. Server
 * requests report back through callbacks. IM custom messages reach onHandleMessage, are filtered
 * by tab, room id and entry time, and are applied on the UI thread.
 */
package com.galravex.rtc.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.galravex.lib.authentication.RTCViewModuleInterface
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMToastUtils
import com.galravex.lib.util.PermissionUtils
import com.galravex.lib.util.deviceutils.GMSizeUtils
import com.galravex.lib.util.permission.PermissionsUtils
import com.galravex.rtc.R
import com.galravex.rtc.RTCRoomCons.ENTER_TYPE_BOX
import com.galravex.rtc.RTCRoomCons.GUILD_ROLE_ID_CHAIR
import com.galravex.rtc.RTCRoomCons.GUILD_ROLE_ID_MEMBER
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_BOX
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_GUILD
import com.galravex.rtc.RTCRoomCons.ROOM_FROM_TYPE_TEAM
import com.galravex.rtc.RTCRoomCons.TRACK_UPLOAD_GUILD_RELATION_BOX
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.entity.CheckBoxRoomBean
import com.galravex.rtc.entity.GameInfo
import com.galravex.rtc.entity.MicPersonListBean
import com.galravex.rtc.entity.OnlinePersonsBean
import com.galravex.rtc.entity.RoomDetailsBean
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.sp.PermissionsSp
import com.galravex.rtc.view.adapter.RelatedGuildListAdapter
import com.galravex.rtc.view.callback.IMEventCallback
import com.galravex.rtc.view.chat.GMChatMsgView
import com.galravex.rtc.view.chat.GMChatTipView
import com.galravex.rtc.view.chat.IGMChatShowListener
import com.galravex.rtc.view.chat.bean.VRoomType
import com.galravex.rtc.view.giftbag.view.RTCGiftBagIconView
import com.galravex.rtc.view.util.GlideUtils
import com.galravex.rtc.view.util.IMEventListenerUtils
import com.galravex.rtc.view.util.RtcRoomDialog
import com.galravex.rtc.view.util.VRoomTrackUploadUtils

/**
 * Popup for the box, guild and team voice rooms. It is the click listener for every button it
 * inflates, the chat show listener for both chat views, the gift bag callback and an IM event
 * callback, so all input flows back into this one object. mContext must be an Activity because the
 * window metrics, runOnUiThread, startActivity and the dialogs all come from it.
 */
class RTCRoomCreatePopWindow(var mContext: Activity) : BasePopWindow(), View.OnClickListener,
    IGMChatShowListener, RTCGiftBagIconView.OnGiftBagReceiveCallBack, IMEventCallback {

    private var allTabooIv: ImageView? = null
    private var audioVolume: Int = 0
    private var backGuildTv: TextView? = null
    internal var bottomLayout: ConstraintLayout? = null
    private var bottomLineBox: View? = null
    private var box996RoomTv: TextView? = null
    /**
     * Box room flags. MicIsBan is a ban on this user, AllMicIsBan is a ban on everyone, and
     * MicOpened is the user's own toggle. updateMicStatus combines the three. A user who is not
     * the homeowner stays muted while either ban is set, even if MicOpened is true.
     */
    internal var boxFreeRoomAllMicIsBan: Boolean = false
    internal var boxFreeRoomMicIsBan: Boolean = false
    internal var boxFreeRoomMicOpened: Boolean = false
    /**
     * Box room details from the last boxRoomDetails response. The relate screen, the
     * create-and-relate click and related-guild paging all read it, and each of them does nothing
     * while it is null.
     */
    private var boxRoomDetailBean: RoomDetailsBean.BoxRoomDetails? = null
    internal var boxRoomLayout: ConstraintLayout? = null
    private var boxRoomMembersRv: RTCBoxRoomListView? = null
    internal var boxRoomWheatPreface: ConstraintLayout? = null
    private var boxTabTv: TextView? = null
    /**
     * Result of the last checkBoxRoom call. It is stored here, but the decision that call makes
     * reads the response object directly.
     */
    private var checkBoxRoomBean: CheckBoxRoomBean? = null
    private var clSpeakingTv: ConstraintLayout? = null
    internal var clVoicePatternSwitch: ConstraintLayout? = null
    internal var clVoiceTopTitle: ConstraintLayout? = null
    private var createAndRelationBarLayout: AppBarLayout? = null
    private var createAndRelationLayout: LinearLayout? = null
    private var createAndRelationRoomIv: ImageView? = null
    private var createAndRelationRoomLayout: ConstraintLayout? = null
    private var createRelationTv: TextView? = null
    private var createRoomIv: ImageView? = null
    /**
     * Set to true once relationBoxRoom's request succeeds. Nothing in this class sets it back to
     * false.
     */
    internal var currentRelationSuccess: Boolean = false
    private var currentRoomDetailsBean: RoomDetailsBean? = null
    private var dayGiftView: RTCGiftBagIconView? = null
    internal var emptyRoomLayout: ConstraintLayout? = null
    private var emptyRoomTv: TextView? = null
    private var exclusiveGiftView: RTCGiftBagIconView? = null
    private var explainDialog: BaseDialogHolder? = null
    private var explainIv: ImageView? = null
    /**
     * Recomputed on every showGuildRoomView as mGuildRoomId != 0, and set to true after a room is
     * created. The createAndRelationLayout click reads it to choose between relating an existing
     * guild room and creating one first.
     */
    private var guildExistRTCRoom: Boolean = false
    /**
     * Guild room flags, with the same meaning as the box flags. A user whose roleId equals
     * GUILD_ROLE_ID_CHAIR skips both ban checks, in onClick and in updateMicStatus alike.
     */
    internal var guildRoomAllMicIsBan: Boolean = false
    internal var guildRoomLayout: ConstraintLayout? = null
    internal var guildRoomMembersRv: RTCRoomListView? = null
    internal var guildRoomMicIsBan: Boolean = false
    internal var guildRoomMicOpened: Boolean = false
    private var guildTv: TextView? = null
    /**
     * Mode of the guild room. true shows the wheat preface list in place of guildRoomLayout, and
     * speaking then needs isWheatStand. The chair flips it by click, and change_model messages set
     * it for everyone else.
     */
    internal var isRelationBoxRoomModel: Boolean = false
    /**
     * Guards showOpenMic so the microphone prompt appears at most once, until
     * setShowOpenMic(false) re-arms it.
     */
    private var isShowOpenMic: Boolean = false
    /**
     * Whether this user currently holds a wheat position. voice_mic_operate messages for the
     * user's own uid set it. In wheat order mode the microphone button refuses to open while it is
     * false.
     */
    internal var isWheatStand: Boolean = false
    private var itemInfoAnimation: HyLottieAnimationView? = null
    private var mIvLoading: ImageView? = null
    private var mLoadAnim: Animation? = null
    private var micIv: ImageView? = null
    private var msgTipView: GMChatTipView? = null
    private var msgView: GMChatMsgView? = null
    private var receiverIv: ImageView? = null
    /**
     * Cached explanation text for showExplainDialog. An empty answer is stored as "暂无内容", and that
     * value makes the next tap fetch the text again.
     */
    private var relatedContentExplain: String? = null
    internal var relatedGuildListAdapter: RelatedGuildListAdapter? = null
    internal var relationGuild: Boolean = false
    private var relationGuildDescTv: TextView? = null
    private var relationGuildHeadLayout: LinearLayout? = null
    private var relationGuildRv: RecyclerView? = null
    internal var relationRoomTv: TextView? = null
    private var roomIDTv: TextView? = null
    private var roomIconIv: ImageView? = null
    private var roomImgEmpty: ImageView? = null
    private var roomInfoView: ConstraintLayout? = null
    private var roomIsBanDescTv: TextView? = null
    private var roomIsBanLayout: LinearLayout? = null
    private var roomNameTv: TextView? = null
    private var rvWheatPrefaceList: VRoomWheatPrefaceView? = null
    private var speakingTv: TextView? = null
    private var tabooTv: TextView? = null
    /**
     * Team room flags. A user whose teamRoleId is 0 skips the ban checks and gets the all-ban
     * button.
     */
    internal var teamRoomAllMicIsBan: Boolean = false
    internal var teamRoomMembersLv: TeamRoomMembersListView? = null
    internal var teamRoomMicIsBan: Boolean = false
    internal var teamRoomMicOpened: Boolean = false
    private var teamTv: TextView? = null
    private var topLineBox: View? = null
    internal var tvRoomName: TextView? = null
    internal var tvRoomNo: ImageTextView? = null
    internal var tvRoomOnLineNum: ImageTextView? = null
    internal var tvVoicePatternSwitch: TextView? = null
    internal var viewTopTab: RelationBoxTopTabView? = null

    /**
     * Read once, when the popup is built. Later changes to the options, such as
     * applyBoxRoomDismiss setting boxRoomId to 0, do not reach this value. Methods that must see
     * current data read RTCRoomManager.getRTCOptions() again instead.
     */
    internal val boxRoomID: Int? = RTCRoomManager.getRTCOptions()?.boxRoomId

    // Box room 0 always opens tab 1; otherwise enter type 1 opens tab 0
    internal var currentTabIndex: Int = if (boxRoomID == 0) {
        1
    } else if (RTCRoomManager.getRTCOptions()?.enterType == ENTER_TYPE_BOX) {
        0
    } else {
        1
    }
    /**
     * Which guild sub-screen is up: 1 is the guild room view and 2 the create-and-relate view.
     * onSelectGuild and updateCurrentView use it to restore the same sub-screen, and list
     * callbacks use it to hide room bars that arrive while screen 2 is showing.
     */
    private var currentGuildTabShowTag: Int = 1
    /**
     * Which action opened the relate screen: 1 means relate an existing room and 2 means create
     * and relate. It is set before checkBoxRoom, and showBoxRoomDetails reads it to label and show
     * createAndRelationLayout.
     */
    private var currentRelationBoxRoomTag: Int = 1
    /**
     * Mode of the box room. true is wheat order mode and false is free mode, taken from
     * boxRoomType and false when the options or the field are absent. The homeowner flips it by
     * click, and change_model messages set it for others.
     */
    internal var isRoomModel: Boolean = RTCRoomManager.getRTCOptions()?.boxRoomType ?: false
    /**
     * IM id compared with the imId parameter of guild messages, so a message for this id is
     * handled even when its roomId does not match. It is also passed to both chat views.
     */
    internal var mImId: String? = null
    /**
     * Speaker state for the guild tab. The box and team tabs keep their own copies, and all three
     * start true, so switching tabs restores each room's own choice through updateReceiverView.
     */
    private var receiverOpened: Boolean = true
    internal val boxIsHomeowner: Boolean? = RTCRoomManager.getRTCOptions()?.boxIsHomeowner
    private var receiverOpenedForBox: Boolean = true
    /**
     * Limit on how many guilds one box room may relate. It starts at 300 and is replaced by
     * relateMaxSdkNum whenever boxRoomDetails returns one. A relateSdkNum at or above it hides or
     * changes the relate actions.
     */
    private var relationMaxSize: Int = 300
    /**
     * Page number of the related-guild list. showBoxRoomDetails resets it to 1, and
     * loadMoreRelatedGuild asks for currentPage + 1 without changing this field itself.
     */
    internal var currentPage: Int = 1
    /**
     * Page size for related guilds. setAdapterLoad treats a page shorter than this as the last
     * one. For example, with 100 a page of 37 ends paging.
     */
    private var countOfPage: Int = 100
    private var receiverOpenedForTeam: Boolean = true

    /**
     * Order matters here. initPopupWindow sizes the window first. initView then inflates
     * contentView, which every findViewById and show method needs, picks the first tab and may
     * start network requests at once.
     */
    init {
        RTCRoomViewManager.get().setEventListener()
        initPopupWindow()
        initView()
    }

    /**
     * showPopWindow calls this. A missing option set or a missing gameInfo shows a toast, logs the
     * error and returns false, so the popup never opens without the data that joinRoom and
     * createRoom later read with !!.
     */
    private fun checkRTCOptions(): Boolean {
        val rtcOptions = RTCRoomManager.getRTCOptions()
        if (rtcOptions == null) {
            GMToastUtils.show("初始化信息有误")
            Log.e(SDKConstant.SDK_TAG, "初始化信息有误,mRTCOptions=null")
            return false
        }
        if (rtcOptions.gameInfo == null) {
            GMToastUtils.show("初始化信息有误")
            Log.e(SDKConstant.SDK_TAG, "初始化信息有误,mGameInfo=null")
            return false
        }
        return true
    }

    /**
     * Inflates the layout, binds every view and its click listener, sets up related-guild paging,
     * the header offset listener and the chat and IM callbacks. It then chooses the starting tab
     * and installs the top tab listener. Views are bound before any show method runs, because
     * those methods only touch views through the nullable fields.
     */
    private fun initView() {
        contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.popwindow_rtcroom_create, null)
        // Loading spinner. startProgressAnimation and stopProgressAnimation show and hide it
        // around the create and guild-id requests.
        mIvLoading = contentView.findViewById<ImageView>(R.id.progressbarIv)
        mLoadAnim = AnimationUtils.loadAnimation(mContext, R.anim.xqhy_loading)
        //动画匀速
        mLoadAnim?.interpolator = LinearInterpolator()
        bottomLayout = contentView.findViewById(R.id.bottomLayout)
        // Kept hidden until a room or member list has loaded. The list callbacks make it visible
        // only when there is someone to show.
        bottomLayout?.visibility = View.GONE
        contentView.findViewById<ImageView>(R.id.backPopWindowIc)?.setOnClickListener(this)
        boxTabTv = contentView.findViewById(R.id.boxTabTv)
        boxTabTv?.setOnClickListener(this)
        guildTv = contentView.findViewById(R.id.guildTv)
        guildTv?.setOnClickListener(this)
        teamTv = contentView.findViewById(R.id.teamTv)
        teamTv?.setOnClickListener(this)
        backGuildTv = contentView.findViewById(R.id.backGuildTv)
        backGuildTv?.setOnClickListener(this)
        relationRoomTv = contentView.findViewById(R.id.relationRoomTv)
        relationRoomTv?.setOnClickListener(this)
        emptyRoomTv = contentView.findViewById(R.id.emptyRoomTv)
        createRoomIv = contentView.findViewById(R.id.createRoomIv)
        createRoomIv?.setOnClickListener(this)
        createAndRelationRoomIv = contentView.findViewById(R.id.createAndRelationRoomIv)
        createAndRelationRoomIv?.setOnClickListener(this)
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
        tabooTv = contentView.findViewById(R.id.tabooTv)
        tabooTv?.visibility = View.GONE
        speakingTv = contentView.findViewById(R.id.speakingTv)
        createAndRelationRoomLayout = contentView.findViewById(R.id.createAndRelationRoomLayout)
        relationGuildDescTv = contentView.findViewById(R.id.relationGuildDescTv)
        roomIconIv = contentView.findViewById(R.id.roomIconIv)
        roomNameTv = contentView.findViewById(R.id.roomNameTv)
        roomIDTv = contentView.findViewById(R.id.roomIDTv)
        relationGuildHeadLayout = contentView.findViewById(R.id.relationGuildHeadLayout)
        relationGuildRv = contentView.findViewById(R.id.relationGuildRv)
        // The related-guild list scrolls vertically inside createAndRelationBarLayout, whose
        // header changes color in onGuildHeadOffsetChanged.
        relationGuildRv?.layoutManager = LinearLayoutManager(mContext)
        relatedGuildListAdapter = RelatedGuildListAdapter()
        // With auto load on, the adapter itself triggers the load-more listener as the list is
        // scrolled. The listener calls loadMoreRelatedGuild.
        relatedGuildListAdapter!!.loadMoreModule.isEnableLoadMore = true
        relatedGuildListAdapter!!.loadMoreModule.isAutoLoadMore = true

        relatedGuildListAdapter!!.loadMoreModule.setOnLoadMoreListener {
            // 加载下个page

            loadMoreRelatedGuild()
        }

        relationGuildRv?.adapter = relatedGuildListAdapter
        createAndRelationLayout = contentView.findViewById(R.id.createAndRelationLayout)
        createAndRelationLayout?.setOnClickListener(this)
        createRelationTv = contentView.findViewById(R.id.createRelationTv)
        explainIv = contentView.findViewById(R.id.explainIv)
        explainIv?.setOnClickListener(this)
        box996RoomTv = contentView.findViewById(R.id.box996RoomTv)
        createAndRelationBarLayout = contentView.findViewById(R.id.createAndRelationBarLayout)
        // Every app bar offset change is forwarded to onGuildHeadOffsetChanged.
        createAndRelationBarLayout?.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    onGuildHeadOffsetChanged(appBarLayout, verticalOffset)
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
        // Registering here is what makes onHandleMessage, onHandleVoice and onHandJoinChannel
        // reach this popup.
        IMEventListenerUtils.get().addIMEventCallback(this)


        itemInfoAnimation = contentView.findViewById(R.id.item_info_animation)
        clSpeakingTv = contentView.findViewById(R.id.cl_speakingTv)
        // Loads the local animation asset for the speaking banner inside clSpeakingTv.
        itemInfoAnimation?.loadLocal(HyLottieAnimationView.IMAGE_FOLDER + "voice_tiaodong.json")


        dayGiftView = contentView.findViewById(R.id.view_day_gift)
        exclusiveGiftView = contentView.findViewById(R.id.view_exclusive_gift)
        // The box tab appears only when the user entered from a box and boxRoomId is non-zero. An
        // entry from a box with boxRoomId 0 hides the tab, and currentTabIndex is 1 in that case
        // anyway.
        if (RTCRoomManager.getRTCOptions()?.enterType == ENTER_TYPE_BOX && RTCRoomManager.getRTCOptions()?.boxRoomId != 0) {
            viewTopTab?.setShowBoxTab(true)
        } else {
            viewTopTab?.setShowBoxTab(false)
        }
        // Start screen. A box start becomes the guild tab when the box is related and the user is
        // its homeowner. Every guild start draws the view with the current mGuildRoomId, shows the
        // spinner and asks for the guild room id, and the answer draws the view a second time.
        if (currentTabIndex == 0) {
            if (RTCRoomManager.getRTCOptions()?.boxIsRelation == true && boxIsHomeowner == true) {
                currentTabIndex = 1
                showGuildRoomView()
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
            // Each tab handler mutes and clears the microphone flags of the tabs being left before
            // updateMicStatus applies the new tab's flags, so a microphone open in one room is
            // never carried into another. The index given to HeartBeatHelper.switchRoom matches
            // currentTabIndex.
            viewTopTab!!.setOnClickListener(object : RelationBoxTopTabView.ClickListener {
                override fun onSelectBox() {
                    currentTabIndex = 0
                    HeartBeatHelper.get().switchRoom(0)

                    // onSelectBox clears the guild and team microphone flags but keeps
                    // boxFreeRoomMicOpened, so the box room's own setting comes back with the tab.
                    if (guildRoomMicOpened) {
                        guildRoomMicOpened = false
                        RTCRoomManager.muteLocalAudioStream(true)
                        micIv?.setImageResource(R.mipmap.rtc_bottom_mic)
                    }
                    if (teamRoomMicOpened) {
                        teamRoomMicOpened = false
                        RTCRoomManager.muteLocalAudioStream(true)
                        micIv?.setImageResource(R.mipmap.rtc_bottom_mic)
                    }
                    updateMicStatus()
                    updateReceiverView()
                    // Only the box homeowner has the all-ban icon refreshed here. For others,
                    // showBoxRoomView hides the button.
                    if (RTCRoomManager.getRTCOptions()?.boxIsHomeowner == true) {
                        updateAllTaboo()
                    }
                    showBoxRoomView() //当Tab改变 界面UI改变

                    showDayGiftBag(false)
                    showMasterGiftBag(false)
                    // Clears the outside speaking indicator that onHandleVoice turns on, because
                    // the speakers reported belong to the room just left.
                    SDKServiceUtil.getRTCViewService().showLoadLocal(false)
                }

                override fun onSelectGuild() {
                    HeartBeatHelper.get().switchRoom(1)
                    currentTabIndex = 1
                    if (teamRoomMicOpened) {
                        teamRoomMicOpened = false
                        RTCRoomManager.muteLocalAudioStream(true)
                        micIv?.setImageResource(R.mipmap.rtc_bottom_mic)
                    }
                    if (boxFreeRoomMicOpened) {
                        boxFreeRoomMicOpened = false
                        RTCRoomManager.muteLocalAudioStream(true)
                        micIv?.setImageResource(R.mipmap.rtc_bottom_mic)
                    }
                    updateMicStatus()
                    updateReceiverView()
                    // The chair alone gets the guild all-ban icon refreshed, which matches the
                    // visibility showGuildRoomView gives that button.
                    if (RTCRoomManager.getRTCOptions()?.gameInfo?.roleId == GUILD_ROLE_ID_CHAIR) {
                        updateAllTaboo()
                    }
                    // Returns to whichever guild sub-screen was last shown: the room view for 1,
                    // the create-and-relate screen otherwise.
                    if (currentGuildTabShowTag == 1) {
                        showGuildRoomView()  //当Tab改变 界面UI改变
                    } else {
                        showCreateAndRelationView()  //当Tab改变 界面UI改变
                    }
                    SDKServiceUtil.getRTCViewService().showLoadLocal(false)
                }

                override fun onSelectOrganize() {
                    HeartBeatHelper.get().switchRoom(2)
                    currentTabIndex = 2
                    if (guildRoomMicOpened) {
                        guildRoomMicOpened = false
                        RTCRoomManager.muteLocalAudioStream(true)
                        micIv?.setImageResource(R.mipmap.rtc_bottom_mic)
                    }
                    if (boxFreeRoomMicOpened) {
                        boxFreeRoomMicOpened = false
                        RTCRoomManager.muteLocalAudioStream(true)
                        micIv?.setImageResource(R.mipmap.rtc_bottom_mic)
                    }
                    updateMicStatus()
                    updateReceiverView()
                    // teamRoleId 0 is the role this class treats as team leader, and only it gets
                    // the team all-ban icon refreshed.
                    if (RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId == 0) {
                        updateAllTaboo()
                    }

                    showTeamRoomView()  //当Tab改变 界面UI改变
                    showDayGiftBag(false)
                    showMasterGiftBag(false)
                    SDKServiceUtil.getRTCViewService().showLoadLocal(false)
                }
            })
        }
    }

    // 加载关联行会列表的下一页
    private fun loadMoreRelatedGuild() {
        // Does nothing until boxRoomDetails has stored a bean. The next page number is derived
        // here, and this field is not advanced.
        boxRoomDetailBean?.let {
            showRelatedGuildList(it.roomId!!, currentPage + 1)
        }
    }

    // 头部完全收起时改为不透明背景
    private fun onGuildHeadOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Compares the absolute offset with the full scroll range. For example, with
        // totalScrollRange 300 an offset of -300 paints the header opaque, while -299 keeps it
        // translucent.
        if (Math.abs(verticalOffset) == appBarLayout.totalScrollRange) {
            relationGuildHeadLayout?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_1D1D20))
        } else {
            relationGuildHeadLayout?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent_6_white))
        }
    }

    /**
     * Takes the full screen height, and half the screen width plus 100 dp. For example, on a
     * 1080-pixel-wide screen the width is 540 plus dp2px(100f). Focus is enabled so the popup
     * receives touches and key events.
     */
    private fun initPopupWindow() {
        val dm = DisplayMetrics()
        mContext.windowManager.defaultDisplay.getMetrics(dm)
        height = dm.heightPixels
        width = dm.widthPixels / 2 + GMSizeUtils.dp2px(100f)
        isFocusable = true
        animationStyle = R.style.AnimPopWindowDefault
    }

    /**
     * Switches to the box tab. It hides the guild, team, relate and empty layouts, hides the
     * banner, title and back button, and mutes before joining so entering a room never starts with
     * an open microphone. Which box layout appears depends on the room id and isRoomModel.
     * bottomLayout is not shown here, only by the list callbacks.
     */
    private fun showBoxRoomView() {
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
        // A positive boxRoomId joins room type 0 and shows the mode switch. Zero or a negative id
        // shows the "no voice room" placeholder. applyBoxRoomDismiss and applyKickOut rely on that
        // branch after they set boxRoomId to 0.
        if (RTCRoomManager.getRTCOptions()?.boxRoomId!! > 0) {
            joinRoom(0, RTCRoomManager.getRTCOptions()?.boxRoomId!!)
            clVoicePatternSwitch?.visibility = View.VISIBLE
            if (boxIsHomeowner == true) { // 只有房主才能看到
                allTabooIv?.visibility = View.VISIBLE
            } else {
                allTabooIv?.visibility = View.GONE
            }
            // Free mode shows the member grid and wheat order mode shows the wheat preface list.
            // The switch label follows the same flag.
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
            bottomLayout?.visibility = View.GONE
            clVoicePatternSwitch?.visibility = View.GONE
        }
    }

    /**
     * Draws the guild tab from HeartBeatHelper's guild room id and the user's guild role. It
     * resets the sub-screen to 1, mutes first, joins the room when one exists and otherwise shows
     * one of three empty states. Gift bag icons are then set from isShowGift and the role.
     */
    fun showGuildRoomView() {
        clSpeakingTv?.visibility = View.GONE
        clVoicePatternSwitch?.visibility = View.GONE
        boxRoomWheatPreface?.visibility = View.GONE
        clVoiceTopTitle?.visibility = View.GONE
        roomIsBanLayout?.visibility = View.GONE

        // A guild room exists exactly when HeartBeatHelper holds a non-zero id.
        // requestGuildRoomId, directCreateRoom and the message handlers write that id before they
        // call this method.
        guildExistRTCRoom = HeartBeatHelper.get().mGuildRoomId != 0
        currentGuildTabShowTag = 1
        roomIsBanLayout?.visibility = View.GONE
        teamRoomMembersLv?.visibility = View.GONE
        boxRoomLayout?.visibility = View.GONE
        // 默认先禁言,用户自己再决定是否打开
        RTCRoomManager.muteLocalAudioStream(true)
        if (guildExistRTCRoom) {
            viewTopTab?.setSelectPosition(1)
            joinRoom(1, HeartBeatHelper.get().mGuildRoomId)
            // The room body follows isRelationBoxRoomModel: the wheat preface list in wheat order
            // mode, the guild grid otherwise.
            if (isRelationBoxRoomModel) {
                boxRoomWheatPreface?.visibility = View.VISIBLE
            } else {
                guildRoomLayout?.visibility = View.VISIBLE
            }
            explainIv?.visibility = View.GONE
            emptyRoomLayout?.visibility = View.GONE
            createAndRelationRoomLayout?.visibility = View.GONE
            bottomLayout?.visibility = View.VISIBLE
            // The chair gets the all-ban button. Other members also lose relationRoomTv, while the
            // chair's relationRoomTv keeps whatever visibility it had.
            val isHomeowner = RTCRoomManager.getRTCOptions()?.gameInfo?.roleId == GUILD_ROLE_ID_CHAIR
            if (isHomeowner) {
                allTabooIv?.visibility = View.VISIBLE
            } else {
                allTabooIv?.visibility = View.GONE
                relationRoomTv?.visibility = View.GONE
            }
        } else {
            viewTopTab?.setSelectPosition(1, false)
            // Empty states: no guildId means the user is in no guild. A chair without a room gets
            // the two create buttons and the explanation icon. Any other member is told the chair
            // has not created a room.
            if (RTCRoomManager.getRTCOptions()?.gameInfo?.guildId.isNullOrEmpty()){ // 如果没行会
                emptyRoomLayout?.visibility = View.GONE
                roomIsBanLayout?.visibility = View.VISIBLE
                roomIsBanDescTv?.visibility = View.VISIBLE
                explainIv?.visibility = View.GONE
                roomImgEmpty?.setImageResource(R.mipmap.rtc_team_empty_room)
                roomIsBanDescTv?.text = "还没有加入任何行会"
            }else{
                if (RTCRoomManager.getRTCOptions()?.gameInfo?.roleId == GUILD_ROLE_ID_CHAIR) { // 会长才需要显示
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

        // With isShowGift, every member gets the daily bag and only the chair gets the master bag.
        // Without it, both are hidden.
        if (RTCRoomManager.getRTCOptions()?.isShowGift == true) {
            if (RTCRoomManager.getRTCOptions()?.gameInfo?.roleId == GUILD_ROLE_ID_CHAIR) {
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

        backGuildTv?.visibility = View.GONE
    }

    /*显示组队房间视图*/
    fun showTeamRoomView() {
        viewTopTab?.setSelectPosition(2)
        //上麦后 常驻提示
        clSpeakingTv?.visibility = View.GONE
        boxRoomLayout?.visibility = View.GONE
        clVoiceTopTitle?.visibility = View.GONE
        boxRoomWheatPreface?.visibility = View.GONE
        teamRoomMembersLv?.isTeamLeader(RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId == 0)
        clVoicePatternSwitch?.visibility = View.GONE

        roomIsBanLayout?.visibility = View.GONE

        // teamRoomMembersLv is dereferenced with !!, so this method expects initView to have found
        // that view.
        val isEmptyData = (HeartBeatHelper.get().mTeamRoomId == 0)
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
     * Redraws whatever tab is current. The guild tab returns to the sub-screen recorded in
     * currentGuildTabShowTag. Any index other than 0, 1 or 2 draws nothing.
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

    /**
     * Opens guild sub-screen 2, where a box room is related or a guild room is created and
     * related. It hides every room layout, gift bag and the bottom bar, shows the back and
     * explanation buttons, then asks for box room details. The relate content fills in only when
     * that answer arrives.
     */
    private fun showCreateAndRelationView() {
        viewTopTab?.setSelectPosition(1)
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

    /**
     * Single dispatcher for every clickable view registered in initView. v is dereferenced with
     * !!, so it expects a non-null view.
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
            // The microphone button checks RECORD_AUDIO first and shows the permission flow when
            // it is missing. It then applies the current tab's rules and toggles that tab's
            // MicOpened flag, and updateMicStatus turns the flags into a mute call and an icon.
            R.id.rtc_img_horn -> {
                //检测麦克风权限
                if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    showDialog()
                    return
                }
                when (currentTabIndex) {
                    // Box free mode lets the homeowner talk regardless of bans, and stops only
                    // other users. Box wheat order mode requires a wheat position and applies both
                    // bans to everyone, the homeowner included.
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
                            boxFreeRoomMicOpened = !boxFreeRoomMicOpened
                        } else {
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
                    // In guild wheat order mode, everyone, the chair included, needs a wheat
                    // position. In both guild modes the chair skips the two ban checks.
                    1 /*普通房间*/ -> {
                        if (isRelationBoxRoomModel) {
                            if (!isWheatStand) {
                                GMToastUtils.show("只有麦位上的用户才可以说话")
                                return
                            }

                            //会长 可以无视禁麦状态下的逻辑
                            if (RTCRoomManager.getRTCOptions()?.gameInfo?.roleId != GUILD_ROLE_ID_CHAIR) {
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
                            if (RTCRoomManager.getRTCOptions()?.gameInfo?.roleId != GUILD_ROLE_ID_CHAIR) {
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
                    // A team leader (teamRoleId 0) skips both ban checks. Every other member is
                    // stopped by an all-ban before an own-ban, each with its own toast.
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
            // Flips the current tab's speaker flag, and updateReceiverView applies it to the
            // engine and the icon.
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

            // The all-ban flag is flipped before the request, and the request type is derived from
            // the new value. For example, false becomes true and sends type 0, and true becomes
            // false and sends type 1. The request callbacks change only the icon and text.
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
                // Without a guild room, a loaded box detail leads either to plain creation or to
                // create-and-relate. With a guild room, the box room is only related. While
                // boxRoomDetailBean is null, the no-room case does nothing.
                if (!guildExistRTCRoom) {
                    // 关联房间数达到上限 直接创建
                    val details = boxRoomDetailBean
                    if (details != null) {
                        // Null relateSdkNum takes the create-and-relate path. A count at or above
                        // relationMaxSize only creates. With relationMaxSize 5, a count of 5
                        // creates and a count of 4 creates and relates.
                        if (details.relateSdkNum != null && (details.relateSdkNum ?: 0) >= relationMaxSize) {
                            directCreateRoom()
                        } else {
                            createAndRelationBoxRoom()
                        }
                    }
                } else {
                    relationBoxRoom()
                }
            }
            // Only the box homeowner or the guild chair may switch modes. The mode flag is flipped
            // first, so switchRoomModel sends the new mode. The team tab has no mode switch.
            R.id.cl_voice_pattern_switch -> {
                when (currentTabIndex) {
                    0 -> {
                        if (boxIsHomeowner == true) {
                            isRoomModel = !isRoomModel
                            switchRoomModel()
                        } else {
                            GMToastUtils.show("只有房主才能进行模式切换")
                        }
                    }
                    1 -> {
                        if (RTCRoomManager.getRTCOptions()?.gameInfo?.roleId == GUILD_ROLE_ID_CHAIR) {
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

    /**
     * 麦序模式下 开启麦克风提示
     */
    fun showOpenMic() {
        // Shows the microphone prompt once, and only while the popup is showing. Confirming checks
        // RECORD_AUDIO, then opens the current tab's microphone only when neither ban is set. It
        // also refreshes the all-ban view and applies the mic state. It does not check
        // isWheatStand.
        if (!isShowOpenMic && isShowing()) {
            isShowOpenMic = true
            VRoomTrackUploadUtils.clickMicTipDialog(VRoomTrackUploadUtils.EVENT_ID_YUYINSDK_MAIKEFENGYINDAO_1)
            val dialog = MicrophoneTipDialog(mContext, type = 0)
            dialog.setContent("您当前的麦克风未开启，可开启麦克风和大家交流")
            dialog.setBtnConfirm("开启麦克风")
            dialog.showTitle(false)
            dialog.setClickListener(object : MicrophoneTipDialog.OnClick {
                override fun onClick() {
                    VRoomTrackUploadUtils.clickMicTipDialog(VRoomTrackUploadUtils.EVENT_ID_YUYINSDK_MAIKEFENGYINDAO_2)
                    // 判断录音权限
                    if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        showDialog()
                        return
                    }
                    when (currentTabIndex) {
                        0 -> {
                            if (!boxFreeRoomMicIsBan && !boxFreeRoomAllMicIsBan) {
                                boxFreeRoomMicOpened = true
                                updateAllTaboo()
                                updateMicStatus()
                            }
                        }
                        2 -> {
                            if (!teamRoomMicIsBan && !teamRoomAllMicIsBan) {
                                teamRoomMicOpened = true
                                updateAllTaboo()
                                updateMicStatus()
                            }
                        }
                        1 -> {
                            if (!guildRoomMicIsBan && !guildRoomAllMicIsBan) {
                                guildRoomMicOpened = true
                                updateAllTaboo()
                                updateMicStatus()
                            }
                        }
                    }
                }
            })
            dialog.show()
        }
    }

    /**
     * Re-arms or suppresses the one-time prompt in showOpenMic.
     */
    internal fun setShowOpenMic(show: Boolean) { isShowOpenMic = show }


    /**
     * 录音权限提示
     */
    fun showDialog() {
        // When PermissionsSp.audio is set, a dialog sends the user to this app's system settings
        // page. Otherwise RECORD_AUDIO is requested from the system, and each path records its own
        // tracking event.
        if (PermissionsSp.audio) {
            VRoomTrackUploadUtils.clickMicTipDialog(VRoomTrackUploadUtils.EVENT_ID_YUYINSDK_MAIKEFENGWUQUAN_1)
            val dialog = MicrophoneTipDialog(mContext, type = 1)
            dialog.apply {
                setContent("如想正常使用，请打开设置-隐私-麦克风，重启盒子使用权限")
                setBtnConfirm("去设置")
                setTitle("获取麦克风权限失败")
                setClickListener(object : MicrophoneTipDialog.OnClick {
                    override fun onClick() {
                        VRoomTrackUploadUtils.clickMicTipDialog(VRoomTrackUploadUtils.EVENT_ID_YUYINSDK_MAIKEFENGWUQUAN_2)
                        // Opens the application details settings screen for this package. A
                        // failure to start it is printed and then ignored, so the dialog click
                        // never crashes.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", mContext.packageName, null)
                        intent.data = uri
                        try {
                            mContext.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
                show()
            }
        } else {
            VRoomTrackUploadUtils.clickMicTipDialog(VRoomTrackUploadUtils.EVENT_ID_YUYINSDK_MAIKEFENGXUNWEN_1)
            PermissionsUtils
                .with(mContext)
                .permission(Manifest.permission.RECORD_AUDIO)
                // Tracks the answer; a denial sends the next call to the settings dialog.
                .request(ShowDialogPermissionCallback())
        }
    }

    /**
     * 修改房间模式
     */
    private fun switchRoomModel() {
        // One callback serves both tabs. On success it redraws the current tab in the new mode,
        // shows the all-ban button and reloads either the wheat list or the online list. On
        // failure it changes no view.
        val listener = object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>) {
                when (currentTabIndex) {
                    /* 盒子闲玩房*/
                    0 -> {
                        if (isRoomModel) {
                            tvVoicePatternSwitch?.text = "麦序模式"
                            boxRoomWheatPreface?.visibility = View.VISIBLE
                            boxRoomLayout?.visibility = View.GONE
                            allTabooIv?.visibility = View.VISIBLE
                            initWheatPrefaceList()
                        } else {
                            tvVoicePatternSwitch?.text = "自由模式"
                            boxRoomWheatPreface?.visibility = View.GONE
                            boxRoomLayout?.visibility = View.VISIBLE
                            allTabooIv?.visibility = View.VISIBLE
                            boxOnlinePersonList()
                        }
                        roomIsBanLayout?.visibility = View.GONE
                    }
                    /* 公会、队伍 -房间*/
                    1 -> {
                        if (isRelationBoxRoomModel) {
                            tvVoicePatternSwitch?.text = "麦序模式"
                            boxRoomWheatPreface?.visibility = View.VISIBLE
                            guildRoomLayout?.visibility = View.GONE
                            allTabooIv?.visibility = View.VISIBLE
                            initWheatPrefaceList()
                        } else {
                            tvVoicePatternSwitch?.text = "自由模式"
                            boxRoomWheatPreface?.visibility = View.GONE
                            guildRoomLayout?.visibility = View.VISIBLE
                            allTabooIv?.visibility = View.VISIBLE
                            onlinePersonList(true)
                        }
                        roomIsBanLayout?.visibility = View.GONE
                    }
                }
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                // 如果接口返回error的 msg 需要对外暴露，可以在这里吐出来
            }
        }
        when (currentTabIndex) {
            0 -> {
                val userId = RTCRoomManager.rtcOptions?.boxUserId
                val roomId = RTCRoomManager.rtcOptions?.boxRoomId
                // The request value is the inverse of the flag: isRoomModel true sends 0 and false
                // sends 1. This matches the change_model messages, where modelType "0" is wheat
                // order mode.
                val roomModel = if (!isRoomModel) 1 else 0
                Log.e(
                    SDKConstant.SDK_TAG, "roomID" + roomId +
                            "---------userId" + userId
                )
                // The box request needs both the room id and the user id. The guild request needs
                // only the user id and sends whatever mGuildRoomId holds.
                if (null != roomId && null != userId) {
                    RTCRoomManager.changeRoomModel(
                        0,
                        roomModel,
                        roomId,
                        userId,
                        listener
                    )
                }
            }
            1 -> {
                val userId = RTCRoomManager.rtcOptions?.gameInfo?.userId
                val roomId = HeartBeatHelper.get().mGuildRoomId
                val roomModel = if (!isRelationBoxRoomModel) 1 else 0
                Log.e(
                    SDKConstant.SDK_TAG, "roomID" + roomId +
                            "---------userId" + userId
                )
                if (null != userId) {
                    RTCRoomManager.changeRoomModel(
                        1,
                        roomModel,
                        roomId,
                        userId,
                        listener
                    )
                }
            }
        }
    }

    /**
     * Loads the wheat order list for the box or guild tab. It first gives the list its role
     * (homeowner or tourist) and list type, then requests the members. The bottom bar and title
     * appear only when the list is non-empty. The team tab sets nothing and sends no request.
     */
    internal fun initWheatPrefaceList() {
        when (currentTabIndex) {
            0 -> {
                if (RTCRoomManager.rtcOptions?.boxIsHomeowner == true) {
                    rvWheatPrefaceList?.setRoomType(VRoomType.ROOM_TYPE_HOMEOWNER)//是否是房主(从外部传入)
                } else {
                    rvWheatPrefaceList?.setRoomType(VRoomType.ROOM_TYPE_TOURISTS)
                }
                rvWheatPrefaceList?.setType(0) //盒子麦序列表
            }
            1 -> {
                val roleId = RTCRoomManager.rtcOptions?.gameInfo?.roleId
                if (roleId == GUILD_ROLE_ID_CHAIR) {
                    rvWheatPrefaceList?.setRoomType(VRoomType.ROOM_TYPE_HOMEOWNER)//是否是房主(从外部传入)
                } else {
                    rvWheatPrefaceList?.setRoomType(VRoomType.ROOM_TYPE_TOURISTS)
                }
                rvWheatPrefaceList?.setType(1) //公会麦序列表
            }
        }
        val listener = object : BaseHttpRequest.Callback<ResponseBean<List<MicPersonListBean>>>() {
            override fun onRequestSuccess(data: ResponseBean<List<MicPersonListBean>>?) {
                data?.let {
                    val micList = data.data
                    micList?.let {
                        rvWheatPrefaceList?.setMaiWeiData(micList.toMutableList())
                        if (micList.size == 0) {
                            bottomLayout?.visibility = View.GONE
                            clVoiceTopTitle?.visibility = View.GONE
                        } else {
                            bottomLayout?.visibility = View.VISIBLE
                            clVoiceTopTitle?.visibility = View.VISIBLE
                        }
                        // The response can arrive after the user has moved to guild sub-screen 2,
                        // so the wheat list and room bars are hidden again in that case.
                        if (currentTabIndex == 1 && currentGuildTabShowTag != 1) {
                            boxRoomWheatPreface?.visibility = View.GONE
                            bottomLayout?.visibility = View.GONE
                            clVoiceTopTitle?.visibility = View.GONE
                        }
                    }
                }
            }

            // On failure the bars are hidden and the list is emptied, so stale positions from an
            // earlier room are never shown.
            override fun onRequestDefeat(data: ResponseBean<*>?) {
                val msg = data?.msg
                bottomLayout?.visibility = View.GONE
                clVoiceTopTitle?.visibility = View.GONE
                rvWheatPrefaceList?.clearData()
                Log.e("TAG", "onRequestDefeat: " + msg)
            }
        }
        when (currentTabIndex) {
            0 -> {
                RTCRoomManager.micPersonList(
                    0,
                    RTCRoomManager.rtcOptions?.boxRoomId!!,
                    RTCRoomManager.rtcOptions?.boxUserId!!,
                    listener
                )
            }
            1 -> {
                RTCRoomManager.micPersonList(
                    1,
                    HeartBeatHelper.get().mGuildRoomId,
                    RTCRoomManager.rtcOptions?.gameInfo?.userId!!,
                    listener
                )
            }
        }
    }

    /**
     * 显示当前房间的封禁状态
     */
    fun showBanView(msg: String) {
        // Replaces the room body with the ban placeholder for the current tab. Every branch
        // overwrites the formatted sample text with msg, so the server's text is what appears. The
        // master gift bag is hidden as well.
        roomIsBanLayout?.visibility = View.VISIBLE
        roomImgEmpty?.setImageResource(R.mipmap.rtc_room_ban)
        roomIsBanDescTv?.text =
            String.format("您的语音房间因为“%s”被封禁，截止到“%s”，暂时无法开启语聊", "原因", "日期")
        when (currentTabIndex) {
            0 -> {
                emptyRoomLayout?.visibility = View.GONE
                boxRoomLayout?.visibility = View.GONE
                bottomLayout?.visibility = View.GONE
                boxRoomWheatPreface?.visibility = View.GONE
                roomIsBanDescTv?.text = msg
            }
            1 -> {
                emptyRoomLayout?.visibility = View.GONE
                guildRoomLayout?.visibility = View.GONE
                bottomLayout?.visibility = View.GONE
                boxRoomWheatPreface?.visibility = View.GONE
                roomIsBanDescTv?.text = msg
            }
            2 -> {
                teamRoomMembersLv?.visibility = View.GONE
                bottomLayout?.visibility = View.GONE
                roomIsBanDescTv?.text = msg
            }
        }
        showMasterGiftBag(false)
    }

    /**
     * 显示说话UI
     * @param nickName 正在说话的用户昵称
     */
    fun setSpeakingView(nickName: String) {
        // Shows the banner with the given nickname. onHandleSpeakingView fills the same views with
        // the nickname it finds.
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
        // Makes tabooTv visible and fills it for the current tab. An all-ban takes precedence over
        // an own ban. With neither set, the text is cleared and the view stays visible and empty.
        tabooTv?.visibility = View.VISIBLE
        when (currentTabIndex) {
            0 -> {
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
        // Fills the relate screen from boxRoomDetailBean. The description is three spans appended
        // in order, with the room id in the middle one colored orange. The action button, the
        // related-guild header and the first page of related guilds depend on relateSdkNum and
        // relationMaxSize. With no bean, only the ban layout is hidden.
        val bean = boxRoomDetailBean
        if (bean != null) {
            relationGuildDescTv?.text = ""
            val tipStartSpan = SpannableString("您在996传奇盒子")
            val tipCenterSpan = SpannableString("ID ${bean.showRoomId}")
            tipCenterSpan.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_F8821E)),
                0,
                tipCenterSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // For example, with relateSdkNum 3 and relationMaxSize 300 the end reads "当前关联3 个行会".
            // With 300 it says no more guilds can be related, and with null it says none are
            // related.
            val tipEndSpan: SpannableString = when {
                bean.relateSdkNum != null -> {
                    when {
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
                    SpannableString("的语音房间，当前未关联任何行会")
                }
            }

            relationGuildDescTv?.append(tipStartSpan)
            relationGuildDescTv?.append(tipCenterSpan)
            relationGuildDescTv?.append(tipEndSpan)

            roomNameTv?.text = bean.roomName
            roomIDTv?.text = bean.showRoomId.toString()

            val logUrl = bean.logoUrl
            if (!TextUtils.isEmpty(logUrl)) {
                GlideUtils.setCornersImageView(mContext, logUrl!!, roomIconIv!!, 6f)
            }

            // For a plain relate (tag 1), the button disappears once the limit is reached. For
            // create-and-relate (tag 2), the button stays, and at the limit it is relabelled to
            // create only. That matches the click handler, which then calls directCreateRoom.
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
            // The related-guild header appears only when at least one guild is related. Null or 0
            // hides it.
            if (bean.relateSdkNum != null && bean.relateSdkNum!! > 0) {
                relationGuildHeadLayout?.visibility = View.VISIBLE
            } else {
                relationGuildHeadLayout?.visibility = View.GONE
            }
            // Every detail refresh restarts paging at page 1, and the adapter's load-more then
            // continues from there.
            currentPage = 1
            showRelatedGuildList(bean.roomId!!, currentPage)
        }
        roomIsBanLayout?.visibility = View.GONE
    }

    /**
     * 创建语音房间
     */
    private fun directCreateRoom() {
        // Creates a guild voice room from the stored gameInfo. On success the returned data, read
        // as an Int, becomes mGuildRoomId and the guild view is redrawn with the new room. A null
        // body or null data only stops the spinner. Without gameInfo no request is sent.
        startProgressAnimation()
        val callback: BaseHttpRequest.Callback<ResponseBean<*>> = object :
            BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>?) {
                stopProgressAnimation()
                data ?: return
                val guildRoomId = (data.data ?: return) as Int
                HeartBeatHelper.get().mGuildRoomId = guildRoomId
                guildExistRTCRoom = true
                showGuildRoomView()
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                stopProgressAnimation()
                val msg = data?.msg
                Log.e(SDKConstant.SDK_TAG, "房间创建失败$msg")
                GMToastUtils.show("房间创建失败，请稍后重试")
            }

        }
        val gameInfo: GameInfo = RTCRoomManager.getRTCOptions()?.gameInfo ?: return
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

    /**
     * 将盒子房间关联到公会房间
     */
    private fun relationBoxRoom() {
        //向接口发起关联房间
        val relationCallback = object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            // On success the relate button disappears. A box homeowner also loses the box tab and
            // is moved to tab 1, because the box room is now reached through the guild. The
            // relation is tracked with the guild id and box room id, and the guild view is
            // redrawn.
            override fun onRequestSuccess(data: ResponseBean<*>?) {
                currentRelationSuccess = true
                relationRoomTv?.visibility = View.GONE
                Log.e(SDKConstant.SDK_TAG, "关联盒子语音房成功")
                GMToastUtils.show("关联盒子语音房成功")
                //如果是当前盒子房间是房主执行自动跳转至公会房间 改变tab
                if (boxIsHomeowner == true) {
                    //隐藏盒子房间的tab
                    boxTabTv?.visibility = View.GONE
                    viewTopTab?.setSelectPosition(1, true)
                }
                //关联成功后埋点
                RTCRoomManager.rtcOptions?.gameInfo?.guildId?.let {
                    RTCRoomManager.httpHelper?.trackUpload(TRACK_UPLOAD_GUILD_RELATION_BOX, it, boxRoomDetailBean?.roomId ?: 0)
                }
                showGuildRoomView()
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                val message = data?.msg
                Log.e(SDKConstant.SDK_TAG, "关联盒子语音房失败$message")
                // Code 98104 shows the server's own message. Every other failure shows the generic
                // retry toast.
                if (data?.code == 98104) {
                    GMToastUtils.show(data.msg)
                } else {
                    GMToastUtils.show("关联盒子语音房失败，请稍后重试")
                }
            }

        }
        // Sends nothing until box details are loaded and a guild room id exists. That is why
        // createAndRelationBoxRoom calls this only after storing the new room id.
        boxRoomDetailBean?.let { boxBean ->
            //需要判断下是否创建了公会房间
            if (HeartBeatHelper.get().mGuildRoomId != 0) {
                RTCRoomManager.relationBoxRoom(boxBean.roomId!!, 0, HeartBeatHelper.get().mGuildRoomId, relationCallback)
            }
        }
    }

    /**
     * 创建公会房间然后关联盒子房间
     */
    private fun createAndRelationBoxRoom() {
        //加载动画响应
        startProgressAnimation()

        //创建公会房间的回调
        val createGuildCallback = object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            // Creation and relation are chained: the new id is stored and guildExistRTCRoom is set
            // before relationBoxRoom runs, because relationBoxRoom skips its request while
            // mGuildRoomId is 0. A null body or null data skips both steps.
            override fun onRequestSuccess(data: ResponseBean<*>?) {
                //停止加载动画
                stopProgressAnimation()
                //创建房间成功后
                data?.data?.let {
                    HeartBeatHelper.get().mGuildRoomId = it as Int
                    guildExistRTCRoom = true
                    showGuildRoomView()
                    //创建完房间后直接关联
                    relationBoxRoom()
                }
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                //停止加载动画
                stopProgressAnimation()
                Log.e(SDKConstant.SDK_TAG, "房间创建失败${data?.msg}")
                GMToastUtils.show("房间创建失败，请稍后重试")
            }
        }

        val rtcGameInfo: GameInfo? = RTCRoomManager.rtcOptions?.gameInfo
        rtcGameInfo?.let {
            RTCRoomManager.createRoom(
                it.account,
                1,
                Integer.parseInt(HttpConstant.SDK_GAME_ID),
                it.gameName,
                it.gameServer,
                it.guildCreateTime,
                it.guildId,
                it.guildName,
                1,
                it.userName,
                it.serverId,
                it.uniqueId,
                it.userId,
                createGuildCallback
            )
        }

    }

    /**
     * 获取已经关联房间的公会信息
     */
    private fun showRelatedGuildList(boxRoomId: Int, gmPageIndex: Int) {
        // Requests one page of guilds related to a box room, with countOfPage items per page. The
        // callback receives the page index and this popup, so it can fill relatedGuildListAdapter
        // and call setAdapterLoad.
        val callback = RelatedGuildListCallback(gmPageIndex, this)
        RTCRoomManager.queryRelatedGuildList(boxRoomId, gmPageIndex, countOfPage, callback)
    }

    /**
     * 查询房间内在线观众列表
     * isGuildRoom 是否是公会房间，否则查询会话房间
     */
    internal fun onlinePersonList(isGuildRoom: Boolean) {
        // Queries online members of the guild room (type 1) or the team room (type 2). No request
        // is sent while that room id is 0 or the game user id is missing. Callers use it after
        // mode changes, ban changes and member-count messages.
        val callback = OnlinePersonListCallback(isGuildRoom, this)
        if (isGuildRoom) {
            if (HeartBeatHelper.get().mGuildRoomId != 0) {
                val rtcOptions = RTCRoomManager.rtcOptions
                val userId = rtcOptions?.gameInfo?.userId
                if (userId != null) {
                    RTCRoomManager.onlinePersonList(
                        1,
                        1,
                        HeartBeatHelper.get().mGuildRoomId,
                        userId,
                        callback
                    )
                }
            }
        } else {
            if (HeartBeatHelper.get().mTeamRoomId != 0) {
                val rtcOptions = RTCRoomManager.rtcOptions
                val userId = rtcOptions?.gameInfo?.userId
                if (userId != null) {
                    RTCRoomManager.onlinePersonList(
                        2,
                        1,
                        HeartBeatHelper.get().mTeamRoomId, userId, callback
                    )
                }
            }
        }
    }

    /**
     * 盒子房获取在线用户列表
     */
    internal fun boxOnlinePersonList() {
        // Queries the box room's online members. The response is routed by currentTabIndex when it
        // arrives, not when it was sent: tab 0 fills the box grid, tab 1 fills the guild grid, and
        // tab 2 ignores it.
        val onlinePersonCallback = object : BaseHttpRequest.Callback<ResponseBean<OnlinePersonsBean>>() {
            override fun onRequestSuccess(data: ResponseBean<OnlinePersonsBean>?) {
                data?.data?.let { roomPersonInfos ->
                    when (currentTabIndex) {
                        0 -> {
                            boxRoomMembersRv?.setMaiWeiData(roomPersonInfos.roomPersonInfoList)
                            //满足条件才展示
                            if (!roomPersonInfos.roomPersonInfoList.isNullOrEmpty()) {
                                bottomLayout?.visibility = View.VISIBLE
                                clVoiceTopTitle?.visibility = View.VISIBLE
                            } else {
                                bottomLayout?.visibility = View.GONE
                                clVoiceTopTitle?.visibility = View.GONE
                            }
                        }

                        // On the guild tab a non-empty list shows the bars, and an empty one
                        // leaves them as they were. Sub-screen 2 hides them again, as in
                        // initWheatPrefaceList.
                        1 -> {
                            guildRoomMembersRv?.setMaiWeiData(roomPersonInfos.roomPersonInfoList)
                            if (!roomPersonInfos.roomPersonInfoList.isNullOrEmpty()) {
                                bottomLayout?.visibility = View.VISIBLE
                                clVoiceTopTitle?.visibility = View.VISIBLE
                            }
                            //公会tab未处于展示状态1时隐藏盒子房间布局及底部和顶部
                            if (currentTabIndex == 1 && currentGuildTabShowTag != 1) {
                                boxRoomLayout?.visibility = View.GONE
                                bottomLayout?.visibility = View.GONE
                                clVoiceTopTitle?.visibility = View.GONE
                            }
                        }
                    }
                }
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                Log.e(SDKConstant.SDK_TAG, "获取在线观众列表失败${data?.msg}")
                //获取在线用户失败底部和顶部都隐藏
                bottomLayout?.visibility = View.GONE
                clVoiceTopTitle?.visibility = View.GONE
            }
        }
        val rtcOptions = RTCRoomManager.rtcOptions
        val boxUserId = rtcOptions?.boxUserId
        val boxRoomId = rtcOptions?.boxRoomId
        if (boxUserId != null && boxRoomId != null) {
            RTCRoomManager.onlinePersonList(
                0,
                1,
                boxRoomId,
                boxUserId,
                onlinePersonCallback
            )
        }
    }

    /**
     * 加入房间
     * roomType 房间类型 0：盒子房间 1：公会房间 2：会话房间
     */
    internal fun joinRoom(roomType: Int, roomId: Int) {
        // The role sent depends on the room. The box homeowner sends 0 and others send 2. The
        // guild sends gameInfo.roleId and the team sends teamRoleId. roomType is passed in both of
        // its first two positions. JoinRoomCallback receives the type, the room id and this popup.
        val joinRoomCallback = JoinRoomCallback(roomType, this, roomId)
        when (roomType) {
            ROOM_FROM_TYPE_BOX -> {
                RTCRoomManager.joinRoom(
                    roomType,
                    roomType,
                    if (RTCRoomManager.rtcOptions?.boxIsHomeowner == true)
                        0 else 2,
                    roomId,
                    RTCRoomManager.rtcOptions?.boxUserId!!,
                    joinRoomCallback
                )
            }
            ROOM_FROM_TYPE_GUILD -> {
                RTCRoomManager.joinRoom(
                    roomType,
                    roomType,
                    RTCRoomManager.rtcOptions?.gameInfo?.roleId!!,
                    roomId,
                    RTCRoomManager.rtcOptions?.gameInfo?.userId!!,
                    joinRoomCallback
                )
            }
            ROOM_FROM_TYPE_TEAM -> {
                RTCRoomManager.joinRoom(
                    roomType,
                    roomType,
                    RTCRoomManager.rtcOptions?.gameInfo?.teamRoleId!!,
                    roomId,
                    RTCRoomManager.rtcOptions?.gameInfo?.userId!!,
                    joinRoomCallback
                )
            }
        }
    }

    /**
     * 全公会禁言调用 单独封装
     */
    private fun allTaboo() {
        // Guild all-ban request. The type comes from the already-flipped flag, 0 when banning and
        // 1 when lifting, and no request is sent while the room id or user id is 0 or missing. The
        // success callback redraws the icon only if the user is still on tab 1.
        val callback = object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>?) {
                if (guildRoomAllMicIsBan) {
                    if (currentTabIndex == 1) {
                        allTabooIv?.setImageResource(R.mipmap.rtc_all_taboo_open)
                        showTabooDesc()
                    }
                } else {
                    if (currentTabIndex == 1) {
                        allTabooIv?.setImageResource(R.mipmap.rtc_all_taboo_close)
                        //隐藏禁言展示view
                        tabooTv?.visibility = View.GONE
                    }
                }
                Log.e(SDKConstant.SDK_TAG, "全员禁言/取消禁言 操作成功")
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                Log.e(SDKConstant.SDK_TAG, "全员禁言/取消禁言 操作失败${data?.msg}")
            }

        }
        val allTabooRequestType = if (guildRoomAllMicIsBan) 0 else 1
        val guildRoomId = HeartBeatHelper.get().mGuildRoomId
        val userId = RTCRoomManager.rtcOptions?.gameInfo?.userId
        if (guildRoomId != 0 && userId != null && userId != 0) {
            RTCRoomManager.allTaboo(
                1,
                allTabooRequestType,
                guildRoomId,
                userId,
                callback
            )
        }
    }

    /**
     * 全员禁言 / 取消禁言
     */
    private fun allTabooForBox() {
        // Box all-ban request. It sends room type 0 with the box room and box user ids and returns
        // early when either is missing. The success callback touches the icon only while tab 0 is
        // current.
        val callBack =
            object : BaseHttpRequest.Callback<ResponseBean<*>>() {
                override fun onRequestSuccess(data: ResponseBean<*>?) {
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
        if (roomId == null || userId == null) return
        RTCRoomManager.allTaboo(roomType, allTabooRequestType, roomId, userId, callBack)
    }

    /**
     * 全员禁言 / 取消禁言
     */
    private fun allTabooForTeam() {
        // Team all-ban request. It sends room type 2 with the team room id and game user id and
        // skips the call when either is 0 or missing. The success callback touches the icon only
        // while tab 2 is current.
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
        if (roomId == 0 || userId == null || userId == 0) return
        RTCRoomManager.allTaboo(roomType, allTabooRequestType, roomId, userId, callBack)
    }

    /**
     * 根据状态更新显示麦克风
     * 根据当前显示的Tab - 确定控制麦克风的状态
     * 房主/管理员不受禁言限制
     */
    internal fun updateMicStatus() {
        // Every branch both sets the icon and calls muteLocalAudioStream, so the icon and the
        // engine always agree. For example, a user who is not the homeowner, with
        // boxFreeRoomMicOpened true and boxFreeRoomAllMicIsBan true, is muted, gets the closed
        // icon and sees "全员禁麦中".
        when (currentTabIndex) {
            0 -> {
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
                    RTCRoomManager.getRTCOptions()?.gameInfo?.roleId == GUILD_ROLE_ID_CHAIR && RTCRoomManager.getRTCOptions()?.gameInfo != null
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
        // Applies the current tab's speaker flag to setSpeakerphone and to the icon.
        // onHandJoinChannel calls it again after each join, so the setting survives entering a
        // channel.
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
        // Loads details of the box room stored in mRelateBoxRoomId. On success it saves both
        // beans, takes relateMaxSdkNum as the new limit when present, then draws the relate
        // screen. A response without boxRoomDetail changes nothing, and a failure is only logged.
        val callBack =
            object : BaseHttpRequest.Callback<ResponseBean<RoomDetailsBean>>() {
                override fun onRequestSuccess(data: ResponseBean<RoomDetailsBean>?) {
                    data?.data?.boxRoomDetail?.let {
                        currentRoomDetailsBean = data.data
                        boxRoomDetailBean = it
                        // A null limit keeps the previous relationMaxSize, which starts at 300.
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
        // When there is neither a relate room id nor a box user id, the login service's user id is
        // parsed and written back into the options. For example, "12345" becomes 12345 and is
        // stored. A value that does not parse is printed and gives 0, which is not stored.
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
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }
        RTCRoomManager.roomDetails(roomId, 0, userId!!, callBack)
    }

    /**
     * 检查盒子语音房间
     */
    private fun checkBoxRoom() {
        // Checks whether the user has a box voice room before relating. A missing or 0 roomId and
        // status 3 both gray out the create-and-relate icon and show a toast. Any other answer
        // stores the room id in mRelateBoxRoomId and opens the create-and-relate view, whose
        // boxRoomDetails reads that id.
        val callBack =
            object : BaseHttpRequest.Callback<ResponseBean<CheckBoxRoomBean>>() {
                override fun onRequestSuccess(data: ResponseBean<CheckBoxRoomBean>?) {
                    data?.data?.let {
                        checkBoxRoomBean = it
                        if (it.roomId == null || it.roomId == 0) {
                            // 没有创建过
                            createAndRelationRoomIv?.setImageResource(R.mipmap.rtc_create_relation_room_gray)
                            GMToastUtils.show("您需要在996传奇盒子APP中\n创建语音房间才可进行关联")
                        } else if (it.status == 3) {
                            // 当前房间被封禁
                            createAndRelationRoomIv?.setImageResource(R.mipmap.rtc_create_relation_room_gray)
                            GMToastUtils.show("语音房间封禁中，无法进行关联")
                        } else {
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
        // Same user id fallback as boxRoomDetails, so a first check can run before the box options
        // carry a user id.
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
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }
        RTCRoomManager.checkBoxRoom(userId!!, callBack)
    }

    internal fun updateAllTaboo() {
        // Redraws the all-ban button and text for the current tab. Users without rights have both
        // hidden. On the box tab only an explicit boxIsHomeowner false hides them, and a null
        // value continues to the icon update.
        when (currentTabIndex) {
            0 -> {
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

                if (rtcOptions == null || gameInfo == null || gameInfo.roleId != GUILD_ROLE_ID_CHAIR) {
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

        // Fetches the guild room id as a string. It is parsed to an Int, a value that does not
        // parse becomes 0, the result is stored in HeartBeatHelper and the guild tab is redrawn.
        // On failure the spinner stops and the view keeps the id it already had.
        val callback = object : BaseHttpRequest.Callback<ResponseBean<String>>() {

            override fun onRequestSuccess(data: ResponseBean<String>?) {

                stopProgressAnimation()

                val guildRoomId = try {
                    data?.data?.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }

                HeartBeatHelper.get().mGuildRoomId = guildRoomId!!
                showGuildRoomView()

            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {

                stopProgressAnimation()

                val msg = data?.msg
                Log.e(SDKConstant.SDK_TAG, "请求行会语音房ID错误 $msg")

            }

        }

        RTCRoomManager.httpHelper?.requestGuildRoomId(callback)

    }

    fun dismissPopWindow() {


        // The explanation dialog is closed only together with the popup, and only when the popup
        // is showing.
        if (isShowing) {
            dismiss()

            explainDialog?.dismiss()
        }

    }

    fun showPopWindow() {

        // Does nothing when the options fail checkRTCOptions or the popup is already up. Otherwise
        // it marks the window status as 1 and anchors the popup to the left edge of the activity's
        // decor view.
        if (!checkRTCOptions()) {
            return
        }

        if (!isShowing) {
            RTCRoomViewManager.get().currentShowWindowStatus = 1

            showAtLocation(mContext.window.decorView, Gravity.LEFT, 0, 0)
        }

    }


    /**
     * Chat views get every batch first. Each message is then filtered for the current tab by entry
     * time, custom body and room id, and dispatched by event name. Every view change is posted
     * with runOnUiThread. An event name the tab does not handle is ignored.
     */
    override fun onHandleMessage(messages: List<EMMessage>?) {

        setMsgData(messages)

        messages?.forEach { message ->

            when (currentTabIndex) {
                0 -> {

                    // Messages sent before the user entered the box room are skipped, so replayed
                    // events cannot re-apply old bans or mode changes.
                    if (message.msgTime >= HeartBeatHelper.get().mEnterBoxRoomTime
                        && message.body is EMCustomMessageBody
                    ) {
                        val body = message.body as EMCustomMessageBody
                        val params = body.params
                        val curRoomId = params["roomId"] ?: ""

                        Log.i(
                            "RTC_LOG",
                            "curRoomId=$curRoomId,params=$params"
                        )

                        //只处理当前房间的消息
                        if (curRoomId == RTCRoomManager.rtcOptions?.boxRoomId.toString()) {

                            when (body.event()) {
                                "change_model" -> {


                                    // Only users other than the homeowner apply a remote mode
                                    // change. The homeowner already redrew through switchRoomModel
                                    // when making the change.
                                    if (boxIsHomeowner == false) {
                                        mContext.runOnUiThread {
                                            applyRoomModelSwitch(
                                                params,
                                                this
                                            )
                                        }
                                    }

                                }

                                "voice_kick_out" -> {
                                    mContext.runOnUiThread { applyKickOut(this) }
                                }
                                "dissolve_room" -> {
                                    mContext.runOnUiThread { applyBoxRoomDismiss(this) }
                                }

                                "voice_mic_operate" -> {

                                    val operateType = params["operateType"] ?: ""
                                    val userId =
                                        params["uid"] ?: ""

                                    mContext.runOnUiThread {
                                        applyWheatStand(
                                            userId,
                                            operateType,
                                            this
                                        )
                                    }
                                }

                                "all_ban" -> {

                                    val operateType =
                                        params["operateType"] ?: ""

                                    mContext.runOnUiThread { applyAllMicControl(operateType, this) }

                                }

                                "back_banned" -> {

                                    mContext.runOnUiThread { applyRoomBan(params, this) }

                                }

                                "back_banned_end" -> {
                                    mContext.runOnUiThread { applyRoomUnban(this) }
                                }

                                "close_mic" -> {

                                    val operateType =
                                        params["operateType"] ?: ""
                                    val userId = params["uid"] ?: ""

                                    if (userId == RTCRoomManager.rtcOptions?.boxUserId.toString()) {  //仅处理针对当前用户的闭麦通知
                                        mContext.runOnUiThread {
                                            applyBoxBanOrFree(
                                                operateType,
                                                this
                                            )
                                        }
                                    }

                                }
                                "online_num" -> {

                                    val number = params["number"]

                                    mContext.runOnUiThread {
                                        applyRoomOnlineNum(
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
                        val curRoomId = params["roomId"] ?: ""

                        val imId = params["imId"] ?: ""
                        Log.i(
                            "RTC_LOG",
                            "curRoomId=$curRoomId,params=$params"
                        )

                        // A guild message counts when its roomId equals the guild room or the
                        // related box room, or when its imId equals mImId.
                        if (curRoomId == HeartBeatHelper.get().mGuildRoomId.toString()
                            || curRoomId == HeartBeatHelper.get().mRelateBoxRoomId.toString()
                            || mImId == imId
                        ) {  //只处理当前房间的消息

                            when (body.event()) {
                                "change_room_im" -> {
                                    mContext.runOnUiThread { onSwitchToGuildRoom() }
                                }

                                "change_model" -> {

                                    val rtcOptions = RTCRoomManager.rtcOptions
                                    val gameInfo =
                                        rtcOptions?.gameInfo

                                    // The chair ignores change_model, since the chair's own
                                    // switchRoomModel call has already redrawn the view.
                                    val isHomeowner =
                                        rtcOptions != null && gameInfo != null && gameInfo.roleId == GUILD_ROLE_ID_CHAIR
                                    if (!isHomeowner) {
                                        mContext.runOnUiThread {
                                            onRoomModelChanged(
                                                params
                                            )
                                        }
                                    }

                                }

                                "dissolve_room" -> {
                                    mContext.runOnUiThread { onGuildRoomDismissed() }
                                }
                                "voice_mic_operate" -> {

                                    val operateType =
                                        params["operateType"] ?: ""
                                    val userId =
                                        params["uid"] ?: ""

                                    mContext.runOnUiThread {
                                        onWheatChanged(
                                            userId,
                                            operateType
                                        )
                                    }
                                }

                                "online_num" -> {

                                    val actionType = params["actionType"]
                                    val crowdType = params["crowdType"]
                                    val number = params["number"]
                                    val eventUid = params["uid"]

                                    mContext.runOnUiThread {
                                        // Hides any ban placeholder first, because a member-count
                                        // event means the room is active again.
                                        roomIsBanLayout?.visibility = View.GONE
                                        applyGuildRoomRelation(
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
                                        params["operateType"] ?: ""

                                    mContext.runOnUiThread { applyGuildAllMicControl(operateType, this) }

                                }

                                "role_change" -> {
                                    mContext.runOnUiThread { onGuildRoleChanged(params) }
                                }

                                "back_banned" -> {

                                    mContext.runOnUiThread { onGuildRoomBan(params) }

                                }

                                "back_banned_end" -> {
                                    mContext.runOnUiThread { onGuildRoomBanLifted() }
                                }

                                "close_mic" -> {

                                    val operateType =
                                        params["operateType"] ?: ""
                                    val userId = params["uid"] ?: ""

                                    if (userId == RTCRoomManager.rtcOptions?.gameInfo?.userId.toString()) {  //仅处理针对当前用户的闭麦通知
                                        mContext.runOnUiThread {
                                            applyGuildBanOrFree(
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
                    // Handles tab 2, and any other index, with the team room id and team entry
                    // time.
                    if (message.msgTime >= HeartBeatHelper.get().mEnterTeamRoomTime
                        && message.body is EMCustomMessageBody
                    ) {
                        val body = message.body as EMCustomMessageBody
                        val params = body.params
                        val curRoomId = params["roomId"] ?: ""

                        if (curRoomId == HeartBeatHelper.get().mTeamRoomId.toString()) {  //只处理当前房间的消息

                            when (body.event()) {

                                "all_ban" -> {
                                    val operateType =
                                        params["operateType"] ?: ""

                                    mContext.runOnUiThread { onTeamAllMicBan(operateType) }

                                }
                                "close_mic" -> {

                                    val operateType =
                                        params["operateType"] ?: ""
                                    val userId = params["uid"] ?: ""

                                    if (userId == RTCRoomManager.rtcOptions?.gameInfo?.userId.toString()) {  //仅处理针对当前用户的闭麦通知
                                        mContext.runOnUiThread {
                                            onTeamMicBan(
                                                operateType
                                            )
                                        }
                                    }

                                }

                                "online_num" -> {
                                    // Any member-count event simply reloads the team member list,
                                    // whatever its parameters.
                                    mContext.runOnUiThread {
                                        onTeamMemberChanged(
                                        )
                                    }
                                }

                                "role_change" -> {

                                    mContext.runOnUiThread { onTeamRoleChanged(params) }

                                }

                                "back_banned" -> {

                                    mContext.runOnUiThread { onTeamRoomBan(params) }

                                }

                                "back_banned_end" -> {

                                    mContext.runOnUiThread { onTeamRoomBanLifted() }

                                }
                                "dissolve_room" -> {
                                    mContext.runOnUiThread { onTeamRoomDismissed() }
                                }
                                else -> {}
                            }

                        }

                    }
                }

            }

        }

    }

    /**
     * Updates the online count when the message carries one, then reloads whichever list the box
     * room's mode shows and hides the ban placeholder. Every call in this class passes this as
     * popWindow.
     */
    private fun applyRoomOnlineNum(
        onlineNum: String?,
        popWindow: RTCRoomCreatePopWindow
    ) {
        if (!TextUtils.isEmpty(onlineNum))
            popWindow.tvRoomOnLineNum?.text =
                "${onlineNum}人在线"
        if (!popWindow.isRoomModel) {//自由模式
            popWindow.boxOnlinePersonList()
        } else { //麦序模式
            popWindow.initWheatPrefaceList()
        }
        popWindow.roomIsBanLayout?.visibility =
            View.GONE
    }

    /**
     * Receives actionType as relationType, the event uid as userId and crowdType as isHint.
     * Without a related box room it only reloads the guild list. With one, it updates the count,
     * reloads the list shown on sub-screen 1 and may ask the chair to join or leave.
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
            if (popWindow.currentGuildTabShowTag == 1) if (!popWindow.isRelationBoxRoomModel) { //自由模式
                popWindow.onlinePersonList(true)
            } else {
                //麦序模式
                popWindow.initWheatPrefaceList()
            }
            // The dialog appears only for a bind event ("1") aimed at this chair, when crowdType
            // is not "1". Left rejoins the guild room, and right leaves the channel.
            if ("1" == relationType) { //绑定房间
                if (RTCRoomManager.getRTCOptions()
                        ?.gameInfo?.roleId == GUILD_ROLE_ID_CHAIR
                ) { //会长
                    if (RTCRoomManager.getRTCOptions()
                            ?.gameInfo?.userId == userId?.toInt()
                        && "1" != isHint
                    ) { //显示弹窗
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

    /**
     * Closes the dialog and joins the guild room again with the id currently held by
     * HeartBeatHelper.
     */
    private fun onJoinGuildRoomConfirmed(popWindow: RTCRoomCreatePopWindow, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        popWindow.joinRoom(1, HeartBeatHelper.get().mGuildRoomId)
    }

    private fun onLeaveGuildRoomConfirmed(
        popWindow: RTCRoomCreatePopWindow,
        dialog: DialogInterface,
        which: Int
    ) {
        // Leaves the RTC channel and stops guild heartbeat type 1, then replaces the guild room
        // with an empty placeholder and hides the controls. mGuildRoomId is left as it is.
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
     * "0" bans this user in the guild room and "1" lifts the ban, and any other value is ignored.
     * Both paths close the user's microphone, so after a lift the user must tap to talk again.
     */
    private fun applyGuildBanOrFree(
        operateType: String,
        popWindow: RTCRoomCreatePopWindow
    ) {
        if ("0" == operateType) { //被禁
            popWindow.guildRoomMicIsBan = true
            popWindow.guildRoomMicOpened = false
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

    /**
     * "0" starts and "1" ends a guild-wide ban, and both close the user's microphone. The chair
     * also reloads the member or wheat list, so per-member ban icons follow.
     */
    private fun applyGuildAllMicControl(
        operateType: String,
        popWindow: RTCRoomCreatePopWindow
    ) {
        if ("0" == operateType) { //全员禁麦中
            popWindow.guildRoomAllMicIsBan = true
            popWindow.guildRoomMicOpened = false
            popWindow.updateMicStatus()
            popWindow.showTabooDesc()
            if (RTCRoomManager.getRTCOptions()
                    ?.gameInfo?.roleId == GUILD_ROLE_ID_CHAIR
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
                    ?.gameInfo?.roleId == GUILD_ROLE_ID_CHAIR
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
     * Box counterpart of applyGuildBanOrFree, with the same "0" ban and "1" lift values acting on
     * the box flags.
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

    /**
     * Box counterpart of applyGuildAllMicControl. Here the box homeowner is the one who reloads
     * the list for the current box mode.
     */
    private fun applyAllMicControl(
        operateType: String,
        popWindow: RTCRoomCreatePopWindow
    ) {
        if ("0" == operateType) { //全员禁麦中
            popWindow.boxFreeRoomAllMicIsBan = true
            popWindow.boxFreeRoomMicOpened = false
            popWindow.updateMicStatus()
            popWindow.showTabooDesc()
            if (RTCRoomManager.getRTCOptions()
                    ?.boxIsHomeowner == true
            ) { //更新列表
                if (!popWindow.isRoomModel) { //自由模式
                    popWindow.boxOnlinePersonList()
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
                    popWindow.boxOnlinePersonList()
                } else {
                    //麦序模式
                    popWindow.initWheatPrefaceList()
                }
            }
            GMToastUtils.show("全员禁麦已解除")
        }
    }

    /**
     * Leaves the channel and clears the box room id, the box user id and the homeowner flag in the
     * options. showBoxRoomView then finds boxRoomId 0 and shows the "no voice room" placeholder.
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
        // A missing msg becomes an empty string, so the ban placeholder shows no reason text.
        popWindow.showBanView(params["msg"] ?: "")
    }

    private fun applyRoomUnban(popWindow: RTCRoomCreatePopWindow) {
        // showBoxRoomView rejoins the box room and redraws it.
        popWindow.roomIsBanLayout?.visibility = View.GONE
        popWindow.showBoxRoomView()
    }

    private fun applyWheatStand(
        userId: String,
        operateType: String,
        popWindow: RTCRoomCreatePopWindow
    ) {
        // Only an event for this user's own box id changes isWheatStand. "0" puts the user on a
        // wheat. Any other value takes the user off and closes the microphone. In wheat order mode
        // the list reloads for every event.
        if (userId == RTCRoomManager.getRTCOptions()
                ?.boxUserId.toString()
        ) {
            if ("0" == operateType) popWindow.isWheatStand = true
            else { //复原 麦位试听禁麦均为false
                popWindow.isWheatStand = false
                popWindow.boxFreeRoomMicOpened = false
                popWindow.updateMicStatus()
            }
        }
        if (popWindow.isRoomModel) { //麦序模式
            popWindow.initWheatPrefaceList()
        }
        popWindow.roomIsBanLayout?.visibility = View.GONE
    }

    private fun applyKickOut(popWindow: RTCRoomCreatePopWindow) {
        // Stops box heartbeat type 0 and leaves the channel, then clears the box ids so
        // showBoxRoomView draws the empty placeholder and not a rejoin.
        GMToastUtils.show("您已被踢出房间")
        HeartBeatHelper.get().stopRoomHeartBeat(0)
        RTCRoomManager.getRTCEngine()?.leaveChannel()

        //重置房间数据
        RTCRoomManager.getRTCOptions()?.boxUserId = 0
        RTCRoomManager.getRTCOptions()?.boxRoomId = 0
        popWindow.showBoxRoomView() //显示房间列表
    }

    private fun applyRoomModelSwitch(
        params: Map<String, String?>,
        popWindow: RTCRoomCreatePopWindow
    ) {
        // "0" moves the box room to wheat order mode and "1" to free mode, and each reloads its
        // own list. Other values change nothing.
        val modelType = params["modelType"]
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
            popWindow.boxOnlinePersonList()
        }
    }

    // UI updates run on the main thread for the room messages handled in onHandleMessage

    private fun onGuildRoleChanged(params: Map<String, String>) {
        // Updates the stored roleId only when the event is about this user, then redraws the guild
        // tab so chair-only controls follow the new role.
        val roleId = params["roleId"]
        val uid = params["uid"]?.toInt()
        if (uid == RTCRoomManager.getRTCOptions()?.gameInfo?.userId) {
            RTCRoomManager.getRTCOptions()?.gameInfo?.roleId = roleId?.toInt()!!
        }
        showGuildRoomView()
    }

    private fun onGuildRoomBan(params: Map<String, String>) {
        // Uses the same ban layout as the box tab. A missing msg shows no reason text.
        showBanView(params["msg"] ?: "")
    }

    private fun onGuildRoomBanLifted() {
        // Redrawing the guild tab rejoins the guild room when its id is still set.
        roomIsBanLayout?.visibility = View.GONE
        showGuildRoomView()
    }

    /**
     * Leaves the channel, clears the guild room id and sets the user's role to
     * GUILD_ROLE_ID_MEMBER. A user who entered from a box with a non-zero boxRoomID returns to the
     * box tab, and anyone else sees the guild empty state.
     */
    private fun onGuildRoomDismissed() {
        GMToastUtils.show("该语音房已解散")
        RTCRoomManager.getRTCEngine()?.leaveChannel()
        HeartBeatHelper.get().mGuildRoomId = 0
        RTCRoomManager.getRTCOptions()?.gameInfo?.roleId = GUILD_ROLE_ID_MEMBER
        if (boxRoomID != 0 && RTCRoomManager.getRTCOptions()?.enterType == ENTER_TYPE_BOX) {
            showBoxRoomView()
            return
        }
        showGuildRoomView()
    }

    // operateType "0" puts the user on a wheat, anything else takes them off
    private fun onWheatChanged(userId: String, operateType: String) {
        // Only an event for this user's own game id changes isWheatStand, and leaving the wheat
        // closes the microphone. In wheat order mode the list reloads on every event.
        if (userId == RTCRoomManager.getRTCOptions()?.gameInfo?.userId.toString()) {
            if (operateType == "0") {
                isWheatStand = true
            } else {
                isWheatStand = false
                guildRoomMicOpened = false
                updateMicStatus()
            }
        }
        if (isRelationBoxRoomModel) {
            initWheatPrefaceList()
        }
        roomIsBanLayout?.visibility = View.GONE
    }

    // modelType "0" is the wheat order mode, "1" the free mode
    private fun onRoomModelChanged(params: Map<String, String>) {
        val modelType = params["modelType"]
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

    /**
     * Points the heartbeat at the guild room before redrawing, so the redraw joins the room with
     * the current mGuildRoomId.
     */
    private fun onSwitchToGuildRoom() {
        HeartBeatHelper.get().switchRoom(1)
        showGuildRoomView()
    }

    // operateType "0" bans the microphones, "1" lifts the ban
    private fun onTeamAllMicBan(operateType: String) {
        if (operateType == "0") {
            teamRoomAllMicIsBan = true
            teamRoomMicOpened = false
            updateMicStatus()
            showTabooDesc()
            GMToastUtils.show("全员禁麦中")
            // Only the team leader (teamRoleId 0) reloads the member list after an all-ban change.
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

    /**
     * "0" bans this user in the team room and "1" lifts it. Both close the microphone, and a lift
     * also hides the ban text.
     */
    private fun onTeamMicBan(operateType: String) {
        if (operateType == "0") {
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

    /**
     * Reloads the team member list, the type 2 query of onlinePersonList.
     */
    private fun onTeamMemberChanged() {
        onlinePersonList(false)
    }

    private fun onTeamRoleChanged(params: Map<String, String>) {
        // Updates the stored teamRoleId only for this user's own uid, then redraws the team tab,
        // which rereads the role for the leader controls.
        val roleId = params["roleId"]
        val uid = params["uid"]?.toInt()
        if (uid == RTCRoomManager.getRTCOptions()?.gameInfo?.userId) {
            RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId = roleId?.toInt()!!
        }
        showTeamRoomView()
    }

    /**
     * Shares showBanView with the other tabs. A missing msg shows no reason text.
     */
    private fun onTeamRoomBan(params: Map<String, String>) {
        showBanView(params["msg"] ?: "")
    }

    private fun onTeamRoomBanLifted() {
        // Redrawing the team tab rejoins the team room when mTeamRoomId is still non-zero.
        roomIsBanLayout?.visibility = View.GONE
        showTeamRoomView()
    }

    private fun onTeamRoomDismissed() {
        // Leaves the channel, clears the team room id and sets teamRoleId to 2. Only teamRoleId 0
        // gets leader controls, so they disappear, and showTeamRoomView then shows "当前暂无组队".
        GMToastUtils.show("该语音房已解散")
        RTCRoomManager.getRTCEngine()?.leaveChannel()
        HeartBeatHelper.get().mTeamRoomId = 0
        RTCRoomManager.getRTCOptions()?.gameInfo?.teamRoleId = 2
        showTeamRoomView()
    }

    /**
     * Turns the engine's speaker uids into user id strings. The UI work is then posted to the main
     * thread, where the outside indicator follows whether anyone is speaking and the current list
     * marks the speakers.
     */
    override fun onHandleVoice(speakers: MutableSet<Int>?) {
        Log.d("RTC_LOG", "onHandleVoice")
        val speakerUserIds = ArrayList<String>()
        speakers?.forEach {
            // uid 0 stands for the local user
            val speakerName =
                if (it == 0) {
                    // The local user's id depends on the tab: the box user id on tab 0, the game
                    // user id on the other tabs.
                    if (currentTabIndex == 0) RTCRoomManager.getRTCOptions()?.boxUserId.toString() else RTCRoomManager.getRTCOptions()?.gameInfo?.userId.toString()
                } else {
                    RTCRoomManager.getRTCEngine()?.getUserIdByAgoraUid(it).toString()
                }
            speakerUserIds.add(speakerName)
        }
        Log.d("RTC_LOG", "当前说话的用户id：$speakerUserIds")
        mContext.runOnUiThread {
            val rtcViewService: RTCViewModuleInterface = SDKServiceUtil.getRTCViewService()
            if (speakerUserIds.isNotEmpty()) {
                rtcViewService.showLoadLocal(true)
            } else {
                clSpeakingTv?.visibility = View.GONE
                rtcViewService.showLoadLocal(false)
            }
            onHandleSpeakingView(speakerUserIds)
        }
    }

    /**
     * Re-applies the current tab's speaker setting whenever a channel is joined.
     */
    override fun onHandJoinChannel(channel: String?, uid: Int, elapsed: Int) {
        updateReceiverView()
    }

    /**
     * Marks the speakers in the current tab's list, then names only the last id in the batch in
     * the banner. For example, with ["11", "42"] the banner looks up member 42. If that id is not
     * in the list, the banner is left unchanged.
     */
    private fun onHandleSpeakingView(speakersUserIds: ArrayList<String>) {
        if (currentTabIndex == 0) {
            boxRoomMembersRv?.updateOnSpeak(speakersUserIds)
            if (speakersUserIds.isNotEmpty()) {
                val userOnSpeakId = speakersUserIds[speakersUserIds.size - 1]
                val members = boxRoomMembersRv?.getCurMaiWeiData()
                if (members != null) {
                    for (member in members) {
                        val userId = member.userId
                        if (userOnSpeakId == userId.toString()) {
                            val nickname = member.nickname
                            speakingTv?.text = "$nickname 正在说话"
                            clSpeakingTv?.visibility = View.VISIBLE
                            return
                        }
                    }
                }
            }
        } else if (currentTabIndex == 1) {
            guildRoomMembersRv?.updateOnSpeak(speakersUserIds)
            if (speakersUserIds.isNotEmpty()) {
                val userOnSpeakId = speakersUserIds[speakersUserIds.size - 1]
                val members = guildRoomMembersRv?.curMaiWeiData
                if (members != null) {
                    for (member in members) {
                        val userId = member.userId
                        if (userOnSpeakId == userId.toString()) {
                            val nickname = member.nickname
                            speakingTv?.text = "$nickname 正在说话"
                            clSpeakingTv?.visibility = View.VISIBLE
                            return
                        }
                    }
                }
            }
        } else {
            teamRoomMembersLv?.updateOnSpeak(speakersUserIds)
            if (speakersUserIds.isNotEmpty()) {
                val userOnSpeakId = speakersUserIds[speakersUserIds.size - 1]
                val members = teamRoomMembersLv?.mAdapter?.getDataList()
                if (members != null) {
                    for (member in members) {
                        val userId = member.userId
                        if (userOnSpeakId == userId.toString()) {
                            val nickname = member.nickname
                            speakingTv?.text = "$nickname 正在说话"
                            clSpeakingTv?.visibility = View.VISIBLE
                            return
                        }
                    }
                }
            }
        }
    }

    private fun startProgressAnimation() {
        // The loading view is shown before the rotation starts, and stopProgressAnimation clears
        // the animation before hiding it.
        mIvLoading?.visibility = View.VISIBLE
        mIvLoading?.startAnimation(mLoadAnim)
    }

    private fun stopProgressAnimation() {
        mIvLoading?.clearAnimation()
        mIvLoading?.visibility = View.GONE
    }

    private fun setMsgData(messages: List<EMMessage>?) {
        // Both chat views always receive the box room id and mImId. Messages are passed on for tab
        // 0, or on other tabs only when the box is related, and both cases use the box room entry
        // time as the cutoff.
        msgView?.setRoomId(RTCRoomManager.getRTCOptions()?.boxRoomId.toString())
        msgView?.setImId(mImId)
        msgTipView?.setSDKRoomId(RTCRoomManager.getRTCOptions()?.boxRoomId.toString())
        msgTipView?.setImId(mImId)

        when (currentTabIndex) {
            0 -> {
                if (messages != null) {
                    msgView?.setMsgData(messages, HeartBeatHelper.get().mEnterBoxRoomTime)
                    msgTipView?.setMsgData(messages, HeartBeatHelper.get().mEnterBoxRoomTime)
                }
            }
            else -> if (RTCRoomManager.getRTCOptions()?.boxIsRelation == true) {
                if (messages != null) {
                    msgView?.setMsgData(messages, HeartBeatHelper.get().mEnterBoxRoomTime)
                    msgTipView?.setMsgData(messages, HeartBeatHelper.get().mEnterBoxRoomTime)
                }
            }
        }
    }

    /**
     * Shows or hides the unread message tip view.
     */
    internal fun showMsgTip(show: Boolean) {
        if (show) {
            msgTipView?.visibility = View.VISIBLE
        } else {
            msgTipView?.visibility = View.GONE
        }
    }

    /**
     * Chat and room info swap places. Room info becomes INVISIBLE rather than GONE, so its space
     * stays reserved. Each visibility is changed only when it differs from the target.
     */
    override fun showChatView(show: Boolean) {
        if (show) {
            if (msgView?.visibility != View.VISIBLE) {
                msgView?.visibility = View.VISIBLE
            }
            if (roomInfoView?.visibility != View.INVISIBLE) {
                roomInfoView?.visibility = View.INVISIBLE
            }
        } else {
            if (msgView?.visibility != View.GONE) {
                msgView?.visibility = View.GONE
            }
            if (roomInfoView?.visibility != View.VISIBLE) {
                roomInfoView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each request to show the daily gift bag also sends a tracking event.
     */
    private fun showDayGiftBag(dayOfGift: Boolean) {
        if (dayOfGift) {
            VRoomTrackUploadUtils.showMRLB()
        }
        dayGiftView?.showGiftBagIcon(dayOfGift)
    }

    private fun showMasterGiftBag(masterGift: Boolean) {
        exclusiveGiftView?.showGiftBagIcon(masterGift)
    }

    /**
     * Both gift bag views receive the same user id, room id and this popup as callback, so
     * onReceive hears claims from either.
     */
    internal fun setGiftParam(userId: String, roomId: String) {
        dayGiftView?.setUserId(userId)
        exclusiveGiftView?.setUserId(userId)

        dayGiftView?.setRoomId(roomId)
        exclusiveGiftView?.setRoomId(roomId)

        dayGiftView?.setCallBack(this)
        exclusiveGiftView?.setCallBack(this)
    }

    /**
     * Claiming giftType 0 hides the master gift bag. Other types change nothing.
     */
    override fun onReceive(giftType: Int) {
        if (giftType == 0) {
            showMasterGiftBag(false)
        }
    }

    /**
     * A null, empty or short page ends load-more, and a full page lets the adapter ask for the
     * next one. For example, with countOfPage 100, 37 items end the list and 100 items allow
     * another page.
     */
    internal fun setAdapterLoad(list: ArrayList<*>?) {
        if (list == null || list.isEmpty() || list.size < countOfPage) {
            relatedGuildListAdapter!!.loadMoreModule.loadMoreEnd()
        } else {
            relatedGuildListAdapter!!.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * The dialog holder is created once and reused. The text is fetched when none is cached or the
     * placeholder is cached, and the dialog opens when the answer arrives. A failed fetch shows
     * nothing.
     */
    private fun showExplainDialog() {
        if (explainDialog == null) {
            explainDialog = BaseDialogHolder(mContext)
        }
        if (TextUtils.isEmpty(relatedContentExplain) || relatedContentExplain == "暂无内容") {
            val listener = object : BaseHttpRequest.Callback<ResponseBean<String>>() {
                override fun onRequestSuccess(data: ResponseBean<String>?) {
                    relatedContentExplain = data?.data

                    if (TextUtils.isEmpty(relatedContentExplain)) {
                        relatedContentExplain = "暂无内容"
                    }

                    explainDialog?.setDialogTitle("说明")
                    explainDialog?.show(relatedContentExplain!!)
                }

                override fun onRequestDefeat(data: ResponseBean<*>?) {
                }
            }
            RTCRoomManager.getHttpHelper()?.roomInstructions(listener)
        } else {
            explainDialog?.setDialogTitle("说明")
            explainDialog?.show(relatedContentExplain!!)
        }
    }
}
