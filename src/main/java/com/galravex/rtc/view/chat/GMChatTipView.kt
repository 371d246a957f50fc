/*
 * Shows a one-line tip about the latest room moderation event, built from custom chat messages,
 * and asks a listener to open the chat panel when the tip is tapped. Callers set the room id and
 * IM id through the setters first, then pass messages to setMsgData. setMsgData filters the
 * messages by time and by those ids, then reads the custom event parameters. For each matching
 * all_ban or close_mic event it posts a step that builds a coloured span with SpanUtils and hands
 * it to setTextData. Each match replaces the whole text, so the last matching message in the list
 * is the one left on screen.
 */
package com.galravex.rtc.view.chat

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.galravex.lib.util.SpanUtils
import com.galravex.lib.util.deviceutils.GMSizeUtils
import com.galravex.rtc.view.R
import com.galravex.rtc.view.chat.utils.MyLinkedMovementMethod

class GMChatTipView : AppCompatTextView {

    /**
     * Null until setChatShowListener is called, so taps before then do nothing.
     */
    private var listener: IGMChatShowListener? = null

    constructor(
        context: Context, attrs: AttributeSet? = null
    ) : super(context, attrs) {

        setOnClickListener {
            listener?.showChatView(true)
        }

        mIsHomeowner = false
    }

    /**
     * Compared with the message's roomId parameter. While it is still null it never equals that
     * parameter, which defaults to an empty string.
     */
    private var roomId: String? = null

    private var mImId: String? = null

    private var mIsHomeowner: Boolean? = null

    fun setChatShowListener(listener: IGMChatShowListener) {
        this.listener = listener
    }

    fun setSDKRoomId(roomId: String) {
        this.roomId = roomId
    }

    fun setImId(imId: String?) {
        this.mImId = imId
    }

    fun setSDKHomeowner(isHomeowner: Boolean) {
        this.mIsHomeowner = isHomeowner
    }

    /**
     * 设置消息数据
     * 数据分类为：普通文本，自定义消息事件
     */
    fun setMsgData(message: List<EMMessage>, enterRoomTime: Long) {
        //根据消息类型进行分类
        for (msgItem in message) {
            // Messages older than the enter time are skipped, so history from before joining
            // produces no tip. A message stamped exactly at enterRoomTime is kept.
            if (msgItem.msgTime < enterRoomTime) {
                continue
            }
            if (msgItem.body is EMTextMessageBody) {
                // 普通文本消息在此不做展示
            } else if (msgItem.body is EMCustomMessageBody) {
                val customMessageBody = msgItem.body as EMCustomMessageBody

                val params = customMessageBody.params

                val msgRoomId = params["roomId"] ?: ""
                val imId = params["imId"] ?: ""

                // Either id matching is enough. Missing parameters become empty strings before the
                // comparison.
                if (roomId == msgRoomId || mImId == imId) {
                    //只响应本房间的数据
                    val nickname = params["nickname"] ?: ""
                    when (customMessageBody.event()) {
                        //全员禁麦
                        "all_ban" -> {
                            // An operateType of 0 selects the enabling text. Any other number, or
                            // a missing key (null), selects the lifting text.
                            val operateType = params["operateType"]?.toInt()
                            // post queues the text update on the view's message queue. Updates for
                            // several matching messages therefore run in list order, and the last
                            // one wins.
                            post {
                                setMsgMuteAllData(nickname, if (operateType == 0) "开启了全员禁麦" else "解除了全员禁麦")
                            }
                        }
                        //单独禁麦
                        "close_mic" -> {
                            val operateType = params["operateType"]?.toInt()
                            // The userName parameter becomes sourceNickname and is placed first in
                            // the sentence. The nickname parameter is placed after the action
                            // text.
                            val sourceUserName = params["userName"] ?: ""

                            post {
                                setAloneMuteMicData(nickname, sourceUserName, if (operateType == 0) "禁止" else "允许")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置全员禁麦消息文本
     */
    private fun setMsgMuteAllData(nickName: String, muteMsg: String) {
        val spanUtils = SpanUtils()

        spanUtils.append(nickName)
            .setForegroundColor(Color.parseColor("#F8821E"))
            .appendSpace(GMSizeUtils.dp2px(4f))
            .append(muteMsg)
            .setForegroundColor(Color.parseColor("#FFFFFF"))
            .setSpans(GMSizeUtils.dp2px(4f))
            .appendImage(R.drawable.rtc_gm_chat_arrow, 2)

        setTextData(spanUtils.create())
    }

    /**
     * 单独禁麦，设置消息文本
     * nickname：被禁麦人
     * sourceNickname：操作人
     */
    private fun setAloneMuteMicData(nickname: String, sourceNickname: String, muteMsg: String) {
        val spanUtils = SpanUtils()

        spanUtils.append(sourceNickname)
            .setForegroundColor(Color.parseColor("#F8821E"))
            .appendSpace(GMSizeUtils.dp2px(4f))
            .append(muteMsg)
            .setForegroundColor(Color.parseColor("#ffffff"))
            .appendSpace(GMSizeUtils.dp2px(4f))
            .append(nickname)
            .setForegroundColor(Color.parseColor("#F8821E"))
            .appendSpace(GMSizeUtils.dp2px(4f))
            .append("使用语音聊天")
            .setForegroundColor(Color.parseColor("#ffffff"))
            .appendSpace(GMSizeUtils.dp2px(4f))
            .appendImage(R.drawable.rtc_gm_chat_arrow, 2)

        setTextData(spanUtils.create())
    }

    /**
     * 设置TV文本内容
     */
    private fun setTextData(span: SpannableStringBuilder) {
        // Uses the shared movement method instance and sets a transparent highlight, so pressing
        // the text draws no coloured highlight.
        movementMethod = MyLinkedMovementMethod.getInstance()
        text = span
        highlightColor = Color.TRANSPARENT
    }
}
