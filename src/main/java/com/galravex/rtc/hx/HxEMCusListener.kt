/*
 * One object can be registered as both a message and a chat-room listener. Received messages are
 * dropped unless a subclass overrides onMessageReceived.
 */
package com.galravex.rtc.hx

import com.hyphenate.EMChatRoomChangeListener
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMMessage

/**
 * 环信消息与聊天室监听的基类，子类按需覆写
 */
open class HxEMCusListener : EMMessageListener, EMChatRoomChangeListener {

    override fun onMessageReceived(messages: List<EMMessage>) {
    }
}
