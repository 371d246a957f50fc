/*
 * Registers two IMEventCallbacks on the IMEventListenerUtils singleton and checks what reaches
 * them. One test sends a real chat room message through the chat client. The other feeds a batch
 * straight into HxIMClient.onMessageReceived to check that only the newest message of each custom
 * event is kept. The callbacks are added when the test instance is built and removed after each
 * test, so they stop receiving once their test ends.
 */
package com.galravex.rtc.hx

import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.SdkTest
import com.galravex.rtc.roomEvent
import com.galravex.rtc.until
import com.galravex.rtc.view.callback.IMEventCallback
import com.galravex.rtc.view.util.IMEventListenerUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.CopyOnWriteArrayList

/** C8: chat messages reach every IMEventCallback; custom ones only as the newest per event. */
class ChatIntakeTest : SdkTest() {

    /**
     * One list per callback; until{} reads these lists while deliveries append to them.
     */
    private val received = List(2) { CopyOnWriteArrayList<EMMessage>() }
    private val callbacks = received.map { list ->
        object : IMEventCallback {
            // A null batch fails the test through !!.
            override fun onHandleMessage(messages: List<EMMessage>?) { list.addAll(messages!!) }
            override fun onHandleVoice(speakers: MutableSet<Int>?) {}
            override fun onHandJoinChannel(channel: String?, uid: Int, elapsed: Int) {}
        }
    }.onEach { IMEventListenerUtils.get().addIMEventCallback(it) }

    @After
    fun removeCallbacks() = callbacks.forEach { IMEventListenerUtils.get().removeIMEventCallback(it) }

    /**
     * A CUSTOM-type message that carries a text body, unlike the event messages built by
     * roomEvent.
     */
    private fun textMessage(text: String) = EMMessage.createSendMessage(EMMessage.Type.CUSTOM).apply { addBody(EMTextMessageBody(text)) }

    @Test
    fun aMessageToTheJoinedChatRoomReachesEveryCallback() {
        init(guildMember())
        RTCRoomManager.setIMEventListener(IMEventListenerUtils.get())
        RTCRoomManager.getIMClient()!!.login(1, "chat-1")
        // Waits until the login has joined chat room "chat-1", so the message sent below has a
        // room to reach.
        until { EMClient.getInstance().chatroomManager().getChatRoom("chat-1") != null }

        val hello = textMessage("hello").apply { setTo("chat-1"); setChatType(EMMessage.ChatType.ChatRoom) }
        EMClient.getInstance().chatManager().sendMessage(hello)
        until { received.all { it.contains(hello) } }
    }

    @Test
    fun onlyTheNewestCustomMessageOfEachEventIsKept() {
        val client = HxIMClient().apply { setIMEventListener(IMEventListenerUtils.get()) }
        val text = textMessage("hi")
        val older = roomEvent("all_ban", time = 1)
        val newer = roomEvent("all_ban", time = 2)
        val other = roomEvent("close_mic", time = 1)
        // older and newer share the event all_ban, so only newer (time 2) is kept. close_mic is
        // the only message of its event, and the text message passes through unchanged.
        client.onMessageReceived(listOf(older, text, newer, other))
        received.forEach { assertEquals(setOf(text, newer, other), it.toSet()) }
        // Leaving before any chat room was joined leaves nothing.
        client.leaveChatRoom(1)
    }
}
