package com.galravex.rtc.view

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.util.GMToastUtils
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.entity.CheckBoxRoomBean
import com.galravex.rtc.entity.RoomDetailsBean
import com.galravex.rtc.view.adapter.RelatedGuildListAdapter
import com.galravex.rtc.view.chat.GMChatMsgView
import com.galravex.rtc.view.chat.GMChatTipView
import com.galravex.rtc.view.chat.IGMChatShowListener
import com.galravex.rtc.view.giftbag.view.RTCGiftBagIconView

/**
 * Popup window tied to an Activity. It handles its own view clicks, chat show events and gift bag
 * receive callbacks. Room state is kept per room kind (guild, box, team) in separate mic and ban
 * flags.
 */
class RTCRoomCreatePopWindow(var mContext: Activity) : BasePopWindow(), View.OnClickListener,
    IGMChatShowListener, RTCGiftBagIconView.OnGiftBagReceiveCallBack {

    private var allTabooIv: ImageView? = null
    private var audioVolume: Int = 0
    private var backGuildTv: TextView? = null
    internal var bottomLayout: ConstraintLayout? = null
    private var bottomLineBox: View? = null
    private var box996RoomTv: TextView? = null
    internal var boxFreeRoomAllMicIsBan: Boolean = false
    internal var boxFreeRoomMicIsBan: Boolean = false
    internal var boxFreeRoomMicOpened: Boolean = false
    private var boxRoomDetailBean: RoomDetailsBean.BoxRoomDetails? = null
    internal var boxRoomLayout: ConstraintLayout? = null
    private var boxRoomMembersRv: RTCBoxRoomListView? = null
    internal var boxRoomWheatPreface: ConstraintLayout? = null
    private var boxTabTv: TextView? = null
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
    internal var currentRelationSuccess: Boolean = false
    private var currentRoomDetailsBean: RoomDetailsBean? = null
    private var dayGiftView: RTCGiftBagIconView? = null
    internal var emptyRoomLayout: ConstraintLayout? = null
    private var emptyRoomTv: TextView? = null
    private var exclusiveGiftView: RTCGiftBagIconView? = null
    private var explainDialog: BaseDialogHolder? = null
    private var explainIv: ImageView? = null
    private var guildExistRTCRoomEx: Boolean = false
    internal var guildRoomAllMicIsBan: Boolean = false
    internal var guildRoomLayout: ConstraintLayout? = null
    internal var guildRoomMembersRv: RTCRoomListView? = null
    internal var guildRoomMicIsBan: Boolean = false
    internal var guildRoomMicOpened: Boolean = false
    private var guildTv: TextView? = null
    internal var isRelationBoxRoomModel: Boolean = false
    private var isShowOpenMic: Boolean = false
    internal var isWheatStand: Boolean = false
    private var itemInfoAnimation: HyLottieAnimationView? = null
    private var mIvLoading: ImageView? = null
    private var mLoadAnim: Animation? = null
    private var micIv: ImageView? = null
    private var msgTipView: GMChatTipView? = null
    private var msgView: GMChatMsgView? = null
    private var receiverIv: ImageView? = null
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
     * Null when no RTC options are set. Null is not 0, so the tab choice below then depends on
     * enterType alone, which is also null-safe.
     */
    internal val boxRoomID: Int? = RTCRoomManager.getRTCOptions()?.boxRoomId

    // Box room 0 always opens tab 1; otherwise enter type 1 opens tab 0
    internal var currentTabIndex: Int = if (boxRoomID == 0) {
        1
    } else if (RTCRoomManager.getRTCOptions()?.enterType == 1) {
        0
    } else {
        1
    }
    private var currentGuildTabShowTag: Int = 1
    private var currentRelationBoxRoomTag: Int = 1
    /**
     * Property initializers run before init, so this throws NullPointerException during
     * construction whenever getRTCOptions() returns null. The checks in checkRTCOptions() cannot
     * prevent that.
     */
    internal var isRoomModel: Boolean = RTCRoomManager.getRTCOptions()!!.boxRoomType
    internal var mImId: String = ""
    private var receiverOpened: Boolean = true
    /**
     * Stays null, not false, when no RTC options are set, so callers must tell "unknown" apart
     * from "not homeowner".
     */
    internal val boxIsHomeowner: Boolean? = RTCRoomManager.getRTCOptions()?.boxIsHomeowner
    private var receiverOpenedForBox: Boolean = true
    private var relationMaxSize: Int = 300
    /**
     * Paging starts at 1, not 0.
     */
    internal var currentPage: Int = 1
    private var countOfPage: Int = 100
    private var receiverOpenedForTeam: Boolean = true

    /**
     * This block runs after every property initializer above, so currentTabIndex, isRoomModel and
     * the paging fields already hold their start values when initView() runs.
     */
    init {
        RTCRoomViewManager.get().setEventListener()
        initPopupWindow()
        initView()
    }

    /**
     * Returns true only when the options and their gameInfo are both present. Options are tested
     * first so the gameInfo read never happens on null. Each failure shows the same toast to the
     * user and logs a message naming which part was null.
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
}
