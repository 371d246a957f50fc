/*
 * Feeds a RecyclerView with chat moderation notices, turning each GMChatMsgBaseBean into a styled
 * sentence with clickable, coloured names. Items only accumulate: setDataList appends and notifies
 * the inserted range, and clear empties everything. Every view type is inflated from the same text
 * layout into a GMChatTextHolder. Binding picks the span builder from the bean's chatType and
 * casts the bean to the matching subclass. Taps on a name go to nicknameClick with that user's id
 * and name.
 */
package com.galravex.rtc.view.chat.holder

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galravex.lib.util.SpanUtils
import com.galravex.lib.util.deviceutils.GMSizeUtils
import com.galravex.rtc.view.R
import com.galravex.rtc.view.chat.bean.GMChatMsgAloneMuteMicBean
import com.galravex.rtc.view.chat.bean.GMChatMsgBaseBean
import com.galravex.rtc.view.chat.bean.GMChatMsgMuteAllBean
import com.galravex.rtc.view.chat.emuns.GMChatMsgType
import com.galravex.rtc.view.chat.utils.MyLinkedMovementMethod

class GMChatMsgAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list owned by the adapter. addAll copies the callers' elements in, so later changes
     * to the callers' lists do not show up here.
     */
    private val dataListAll: MutableList<GMChatMsgBaseBean> = mutableListOf()

    /**
     * 清楚数据
     */
    fun clear() {
        dataListAll.clear()
        notifyDataSetChanged()
    }

    /**
     * A null list is ignored. Worked example: with 5 items held and 3 passed, the size becomes 8
     * and positions 5 to 7 are reported as inserted. The full-refresh branch runs only when both
     * the held list and the passed list are empty.
     */
    fun setDataList(dataList: List<GMChatMsgBaseBean>?) {
        if (dataList == null) {
            return
        }

        dataListAll.addAll(dataList)

        val dataSize: Int = dataListAll.size
        if (dataSize == 0) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(dataSize - dataList.size, dataList.size)
        }
    }

    /**
     * viewType is not consulted, so every chat type shares one layout and one holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return GMChatTextHolder(inflater.inflate(R.layout.item_gm_chat_text, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GMChatTextHolder) {
            // The cast in each branch relies on chatType agreeing with the bean's concrete class.
            // A mismatch throws ClassCastException.
            val data: GMChatMsgBaseBean = dataListAll[position]
            val textViewGMTextMessage: TextView? = holder.mainTextView
            when (data.chatType) {
                //全员禁麦
                GMChatMsgType.MSG_TYPE_ALL_MUTE -> {
                    setMsgMuteAllData(holder, data as GMChatMsgMuteAllBean)
                }
                GMChatMsgType.MSG_TYPE_ALONE_MUTE_MIC -> {
                    //单独禁麦
                    setAloneMuteMicData(holder, data as GMChatMsgAloneMuteMicBean)
                }
                else -> {
                    // Unknown types blank the text, so a recycled holder does not keep showing an
                    // earlier message.
                    textViewGMTextMessage?.text = ""
                }
            }
        }
    }

    private fun setMsgMuteAllData(holder: GMChatTextHolder, data: GMChatMsgMuteAllBean) {
        val spanUtils = SpanUtils().apply {
            append(data.nickName + " ")
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        nicknameClick(data.uid, data.nickName)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.typeface = Typeface.DEFAULT
                        // 设置文字的颜色
                        ds.color = Color.parseColor("#F8821E")
                        ds.isUnderlineText = false
                    }
                }).appendSpace(GMSizeUtils.dp2px(4f))
                .append(data.muteMsg)
                .setForegroundColor(Color.parseColor("#ffffff"))
        }

        val span = spanUtils.create()

        // The movement method lets the TextView pass taps to the ClickableSpans. The transparent
        // highlight hides the press highlight.
        holder.mainTextView?.movementMethod = MyLinkedMovementMethod.getInstance()
        holder.mainTextView?.text = span
        holder.mainTextView?.highlightColor = Color.TRANSPARENT
    }


    /**
     * 单独禁麦，设置消息文本
     */
    private fun setAloneMuteMicData(holder: GMChatTextHolder, data: GMChatMsgAloneMuteMicBean) {
        val spanUtils = SpanUtils().apply {
            append(data.sourceUserName)
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        nicknameClick(data.sourceUserId, data.sourceUserName)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.typeface = Typeface.DEFAULT
                        // 设置文字的颜色
                        ds.color = Color.parseColor("#F8821E")
                        ds.isUnderlineText = false
                    }
                })
                .appendSpace(GMSizeUtils.dp2px(4f))
                .append(data.muteMsg)
                .setForegroundColor(Color.parseColor("#ffffff"))
                .appendSpace(GMSizeUtils.dp2px(4f))
                .append(data.recipientNickName)
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        nicknameClick(data.recipientUid, data.recipientNickName)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.typeface = Typeface.DEFAULT
                        // 设置文字的颜色
                        ds.color = Color.parseColor("#F8821E")
                        ds.isUnderlineText = false
                    }
                })

                .appendSpace(GMSizeUtils.dp2px(4f))
                .append("使用语音聊天")
                .setForegroundColor(Color.parseColor("#ffffff"))
        }

        val span = spanUtils.create()

        holder.mainTextView?.movementMethod = MyLinkedMovementMethod.getInstance()
        holder.mainTextView?.text = span
        holder.mainTextView?.highlightColor = Color.TRANSPARENT
    }

    override fun getItemCount(): Int {
        return dataListAll.size
    }

    /**
     * Returning chatType makes RecyclerView pool holders per chat type, even though all types
     * share one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return dataListAll[position].chatType
    }


    /**
     * Receives the uid and name of whichever name span was tapped.
     */
    private fun nicknameClick(uid: String, nickname: String) {
    }
}
