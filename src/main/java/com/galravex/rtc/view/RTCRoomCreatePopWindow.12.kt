package com.galravex.rtc.view

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.hyphenate.chat.EMMessage
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.view.adapter.RelatedGuildListAdapter
import com.galravex.rtc.view.chat.GMChatMsgView
import com.galravex.rtc.view.chat.GMChatTipView
import com.galravex.rtc.view.chat.IGMChatShowListener
import com.galravex.rtc.view.giftbag.view.RTCGiftBagIconView
import com.galravex.rtc.view.util.VRoomTrackUploadUtils

class RTCRoomCreatePopWindow : BasePopWindow(), View.OnClickListener, IGMChatShowListener,
    RTCGiftBagIconView.OnGiftBagReceiveCallBack {

    private lateinit var mContext: Activity

    var guildRoomMembersRv: RTCRoomListView? = null // 公会麦序Rv
    private var boxRoomMembersRv: RTCBoxRoomListView? = null // 盒房麦序Rv

    var teamRoomMembersLv: TeamRoomMembersListView? = null // 麦序轮询

    private var msgView: GMChatMsgView? = null // 聊天文字
    private var msgTipView: GMChatTipView? = null // 聊天文字
    private var clSpeakingTv: ConstraintLayout? = null // 正在说话，全局控件
    private var speakingTv: TextView? = null // 正在说话
    private var mIvLoading: ImageView? = null // loading

    private var mLoadAnim: Animation? = null

    private var roomInfoView: ConstraintLayout? = null // 公告模块信息

    private var dayGiftView: RTCGiftBagIconView? = null // 日常礼包入口
    private var exclusiveGiftView: RTCGiftBagIconView? = null // 专属礼包入口

    var currentTabIndex = 0 // 当前tab

    private var explainDialog: BaseDialogHolder? = null
    private var relatedContentExplain: String? = null

    var relatedGuildListAdapter: RelatedGuildListAdapter? = null

    var mImId: String? = null

    private var countOfPage = 0


    /**
     * Tab 0 is the box room, tab 1 the guild room, any other index the team list. Only the current
     * tab's list is told who is speaking. If no seat matches, the banner is left as it was, not
     * hidden.
     */
    private fun onHandleSpeakingView(speakersUserIds: ArrayList<String>) {
        if (currentTabIndex == 0) {
            boxRoomMembersRv?.updateOnSpeak(speakersUserIds)
            if (speakersUserIds.isNotEmpty()) {
                // The last id is the one named in the banner, e.g. ["7","9"] shows seat 9's
                // nickname.
                val userOnSpeakId = speakersUserIds[speakersUserIds.size - 1]
                val ppList = boxRoomMembersRv?.getCurMaiWeiData()
                if (ppList != null) {
                    for (pp in ppList) {
                        val userId = pp.userId
                        // The match is on the string form of userId, since the incoming ids are
                        // strings.
                        if (userOnSpeakId == userId.toString()) {
                            val nickname = pp.nickname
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
                val ppList = guildRoomMembersRv?.getCurMaiWeiData()
                if (ppList != null) {
                    for (pp in ppList) {
                        val userId = pp.userId
                        if (userOnSpeakId == userId.toString()) {
                            val nickname = pp.nickname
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
                val ppList = teamRoomMembersLv?.mAdapter?.dataList
                if (ppList != null) {
                    for (pp in ppList) {
                        val userId = pp.userId
                        if (userOnSpeakId == userId.toString()) {
                            val nickname = pp.nickname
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
        mIvLoading?.visibility = View.VISIBLE
        mIvLoading?.startAnimation(mLoadAnim)
    }

    private fun stopProgressAnimation() {
        // The animation is cleared before hiding, so it does not keep running on a gone view.
        mIvLoading?.clearAnimation()
        mIvLoading?.visibility = View.GONE
    }

    private fun setMsgData(messages: List<EMMessage>?) {
        // When options are absent, the text "null" is passed as the room id.
        msgView?.setRoomId(RTCRoomManager.getRTCOptions()?.boxRoomId.toString())
        msgView?.setImId(mImId)
        msgTipView?.setSDKRoomId(RTCRoomManager.getRTCOptions()?.boxRoomId.toString())
        msgTipView?.setImId(mImId)

        // Tab 0 always takes the messages. Other tabs take them only when boxIsRelation is true.
        // The ids above are set either way, and null messages are skipped.
        when (currentTabIndex) {
            0 -> {
                if (messages != null) {
                    msgView?.setMsgData(messages, HeartBeatHelper.get().mEnterBoxRoomTime)
                    msgTipView?.setMsgData(messages, HeartBeatHelper.get().mEnterBoxRoomTime)
                }
            }
            else -> if (RTCRoomManager.getRTCOptions() != null && RTCRoomManager.getRTCOptions()!!.boxIsRelation) {
                if (messages != null) {
                    msgView?.setMsgData(messages, HeartBeatHelper.get().mEnterBoxRoomTime)
                    msgTipView?.setMsgData(messages, HeartBeatHelper.get().mEnterBoxRoomTime)
                }
            }
        }
    }

    internal fun showMsgTip(show: Boolean) {
        if (show) {
            msgTipView?.visibility = View.VISIBLE
        } else {
            msgTipView?.visibility = View.GONE
        }
    }

    override fun showChatView(show: Boolean) {
        if (show) {
            if (msgView?.visibility != View.VISIBLE) {
                msgView?.visibility = View.VISIBLE
            }
            // Showing chat makes the room info INVISIBLE, so it keeps its layout space. Hiding
            // chat makes the chat GONE. The checks skip redundant visibility changes.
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

    private fun showDayGiftBag(dayOfGift: Boolean) {
        // The track event is sent only when the daily gift icon is being shown.
        if (dayOfGift) {
            VRoomTrackUploadUtils.showMRLB()
        }
        dayGiftView?.showGiftBagIcon(dayOfGift)
    }

    private fun showMasterGiftBag(masterGift: Boolean) {
        exclusiveGiftView?.showGiftBagIcon(masterGift)
    }

    internal fun setGiftParam(userId: String?, roomId: String?) {
        dayGiftView?.setUserId(userId)
        exclusiveGiftView?.setUserId(userId)

        dayGiftView?.setRoomId(roomId)
        exclusiveGiftView?.setRoomId(roomId)

        // Both icons report receipts back to this window through onReceive.
        dayGiftView?.setCallBack(this)
        exclusiveGiftView?.setCallBack(this)
    }

    /**
     * Only type 0 hides the exclusive gift icon. Other types leave both icons as they are.
     */
    override fun onReceive(giftType: Int) {
        if (giftType == 0) {
            showMasterGiftBag(false)
        }
    }

    internal fun setAdapterLoad(list: ArrayList<*>?) {
        // Paging ends on a null or empty page, or one smaller than countOfPage. For example, with
        // countOfPage 10, a page of 7 ends paging and a page of 10 allows another load.
        // relatedGuildListAdapter must be set first.
        if (list == null || list.isEmpty() || list.size < countOfPage) {
            relatedGuildListAdapter!!.loadMoreModule.loadMoreEnd()
        } else {
            relatedGuildListAdapter!!.loadMoreModule.loadMoreComplete()
        }
    }

    private fun showExplainDialog() {
        // One dialog is created lazily and reused. mContext must be initialised before this runs.
        if (explainDialog == null) {
            explainDialog = BaseDialogHolder(mContext)
        }
        // The "暂无内容" placeholder counts as not loaded, so each open retries the request until real
        // text arrives.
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

                // On failure no dialog is shown and the cached text is unchanged.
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
