/*
 * Shows the latest room-related event from a batch of instant messages in a list inside an
 * inflated layout, with a back button that asks the listener to hide the chat view. setRoomId and
 * setImId should be called before setMsgData, because they decide which messages belong to this
 * room. setMsgData drops messages older than the enter time, filters custom messages by room or IM
 * id, and turns mute-all and single-mute events into beans. Each bean goes to setItemData, which
 * posts to the UI thread and replaces the list contents with that single item before passing the
 * list to the adapter.
 */
package com.galravex.rtc.view.chat

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravex.rtc.view.chat.emuns.GMChatMsgType
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.galravex.rtc.view.R
import com.galravex.rtc.view.chat.bean.GMChatMsgAloneMuteMicBean
import com.galravex.rtc.view.chat.bean.GMChatMsgBaseBean
import com.galravex.rtc.view.chat.bean.GMChatMsgMuteAllBean
import com.galravex.rtc.view.chat.holder.GMChatMsgAdapter

class GMChatMsgView constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * Null until setChatShowListener is called, and until then the back button does nothing.
     */
    private var listener: IGMChatShowListener? = null

    fun setChatShowListener(listener: IGMChatShowListener) {
        this.listener = listener
    }

    /**
     * The same list instance is handed to the adapter on every update, and setItemData clears it
     * before each add, so it holds at most one item.
     */
    private val msgList: MutableList<GMChatMsgBaseBean> = mutableListOf()

    private var roomId: String? = null
    private var mAdapter: GMChatMsgAdapter? = null

    private var ivChatBack: ImageView? = null
    private var rvChatMsg: RecyclerView? = null
    private var mImId: String? = null

    init {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_gm_chat_msg, this, true)
        ivChatBack = view.findViewById(R.id.iv_chat_back)
        rvChatMsg = view.findViewById(R.id.rv_chat_msg)

        mAdapter = GMChatMsgAdapter().also {
            rvChatMsg?.setAdapter(it)
            rvChatMsg?.run { layoutManager = LinearLayoutManager(this.context) }
        }

        ivChatBack?.setOnClickListener {
            listener?.showChatView(false)
        }
    }

    fun setRoomId(roomId: String) {
        this.roomId = roomId
    }

    fun setImId(imId: String?) {
        this.mImId = imId
    }

    fun setMsgData(message: List<EMMessage>, enterRoomTime: Long) {
        message.forEach {
            // Messages with msgTime earlier than enterRoomTime are skipped; with an enter time of
            // 1000, a message at 999 is dropped and one at 1000 is kept.
            if (it.msgTime < enterRoomTime) return@forEach

            if (it.body is EMTextMessageBody) {
                val bodyTxt = ((it.body) as EMTextMessageBody).message

                val emExtMap = it.ext()
                val msgRoomId = (emExtMap[GMChatConstants.ROOM_ID_KEY]) ?: ""
                if (this@GMChatMsgView.roomId == msgRoomId) {
                    val strUid = emExtMap[GMChatConstants.UID]
                    val nickName = emExtMap[GMChatConstants.NICK_NAME] as? String
                    val isHomeowner = emExtMap[GMChatConstants.IS_HOMEOWNER] as? Boolean
                    val authIcon = emExtMap[GMChatConstants.AUTH_ICON] as? String

                }

            } else if (it.body is EMCustomMessageBody) {
                val body = it.body as EMCustomMessageBody
                val params = body.params
                val msgRoomId: String? = params[GMChatConstants.ROOM_ID_KEY] ?: ""
                // The filter below passes a message whose room id or IM id matches, so a message
                // for another room that carries this view's IM id still gets through.
                val imId = params[GMChatConstants.ROOM_IM_ID] ?: ""
                // 既不是本房间也不是本房间 IM 的消息则跳过
                if (this@GMChatMsgView.roomId != msgRoomId && this.mImId != imId) return@forEach

                val strUid = params[GMChatConstants.UID] ?: ""
                val nickName = params[GMChatConstants.NICK_NAME] ?: ""

                log("当前消息 ChatMsgView event " + body.event())

                when (body.event()) {
                    "all_ban" -> {
                        // operateType is parsed from text: 0 means the mute is turned on, while
                        // any other value or a missing key means it is lifted, and non-numeric
                        // text makes toInt throw.
                        val operateType = params[GMChatConstants.OPERATE_TYPE]?.toInt()
                        setAllMuteMsg(strUid, nickName, operateType == 0)
                    }
                    "close_mic" -> {
                        val operateType = params[GMChatConstants.OPERATE_TYPE]?.toInt()
                        val sourceUserName = params[GMChatConstants.SOURCE_USER_NAME] ?: ""
                        val userId = params[GMChatConstants.SOURCE_USER_ID] ?: ""
                        // The source user fields name who issued the mute, while the message's uid
                        // and nickname name the member it applies to.
                        setAloneMuteMicMsg(
                            userId, sourceUserName, strUid, nickName,
                            operateType == 0
                        )
                    }
                }
            }
        }
    }

    /**
     * @param uid 房主id
     * @param nickName 房主姓名
     * @param mute 是否禁麦
     */
    private fun setAllMuteMsg(uid: String, nickName: String, mute: Boolean) {
        setItemData(GMChatMsgMuteAllBean().apply {
            setUid(uid)
            setNickName(nickName)
            setMuteMsg(
                if (mute) "开启了全员禁麦"
                else "解除了全员禁麦"
            )
            setChatType(GMChatMsgType.MSG_TYPE_ALL_MUTE)
        })
    }

    /**
     * @param userId 禁麦人id
     * @param userName 禁麦人姓名
     * @param recipientUid 禁麦接收人id
     * @param mute true-禁麦 false-解除禁麦
     */
    private fun setAloneMuteMicMsg(
        userId: String, userName: String,
        recipientUid: String, recipientNickName: String, mute: Boolean,
    ) {
        setItemData(GMChatMsgAloneMuteMicBean().apply {
            setSourceUserId(userId)
            setSourceUserName(userName)
            setRecipientUid(recipientUid)
            setRecipientNickName(recipientNickName)
            setMuteMsg(
                if (mute) "禁止"
                else "允许"
            )
            setChatType(GMChatMsgType.MSG_TYPE_ALONE_MUTE_MIC)
        })
    }

    /**
     * Only the default false is used in this class, so setItemData never calls the adapter's clear
     * and relies on setDataList alone.
     */
    private fun clearMsg(isClearAdapter: Boolean = false) {
        msgList.clear()
        if (isClearAdapter) {
            mAdapter?.clear()
        }
    }

    private fun setItemData(data: GMChatMsgBaseBean) {
        // Each event posts its own update and the posts run in queue order; after a batch with
        // three mute events, the list ends up holding only the third.
        post {
            clearMsg()
            msgList.add(data)
            mAdapter?.setDataList(msgList)
        }
    }

    companion object {
        private const val TAG = "GMChatMsgView --- >"

        fun log(log: String) {
            Log.d(TAG, log)
        }
    }
}
