package com.galravex.rtc

import com.galravex.example.RunExample.Companion.settle
import com.galravex.rtc.view.callback.IMEventCallback
import com.galravex.rtc.view.util.IMEventListenerUtils
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage

/**
 * Requests and engine events finish on background threads and post to the paused main looper:
 * runs it, with time, until the condition holds (10 s at most), else fails with what.
 */
fun until(what: String = "timed out", done: () -> Boolean) {
    settle(done)
    if (!done()) throw AssertionError(what)
}

/** The voice channel the engine last joined and its uid, as the view's listener hears them. */
object Joined : IMEventCallback {
    @Volatile var channel: String? = null
    @Volatile var uid = 0
    override fun onHandleMessage(messages: List<EMMessage>?) {}
    override fun onHandleVoice(speakers: MutableSet<Int>?) {}
    override fun onHandJoinChannel(channel: String?, uid: Int, elapsed: Int) {
        this.channel = channel
        this.uid = uid
    }

    /** Forgets an earlier test's channel and listens again. */
    fun listen() {
        channel = null
        uid = 0
        IMEventListenerUtils.get().removeIMEventCallback(this)
        IMEventListenerUtils.get().addIMEventCallback(this)
    }
}

/** A room event as the room's chat carries it, sent now unless a time is given. */
fun roomEvent(event: String, vararg params: Pair<String, Any>, time: Long = System.currentTimeMillis()) =
    EMMessage.createSendMessage(EMMessage.Type.CUSTOM).apply {
        addBody(EMCustomMessageBody(event).apply { this.params = params.associate { it.first to it.second.toString() } })
        setMsgTime(time)
    }
