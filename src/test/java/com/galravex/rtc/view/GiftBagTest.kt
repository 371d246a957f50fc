package com.galravex.rtc.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galravex.rtc.SdkTest
import com.galravex.rtc.awaitMain
import com.galravex.rtc.view.giftbag.RTCGiftBagDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** V11 / issue 4: the gift bag dialog shows the server's bag, and its button receives it. */
class GiftBagTest : SdkTest() {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun dialog(userId: Int, onReceive: () -> Unit = {}) = RTCGiftBagDialog.Builder(activity)
        .setGiftBagType(1).setRoomId("5").setUserId(userId.toString())
        .setCallBack(object : RTCGiftBagDialog.OnGiftBagReceiveCallBack {
            override fun onReceive() = onReceive()
        }).create().apply { show() }

    @Test
    fun theDialogShowsTheBagAndItsButtonReceivesIt() {
        val userId = guildMember().also { init(it) }.gameInfo!!.userId
        server.giftBag(userId, 1, "Come back tomorrow", mapOf("Gold coin" to "10"), mapOf("Online 10 minutes" to true))
        var received = false
        val dialog = dialog(userId) { received = true }
        val root = dialog.window!!.decorView
        awaitMain { "Come back tomorrow" in texts(root) && "Gold coin" in texts(root) }
        assertTrue(texts(root).containsAll(listOf("每日礼包", "• Online 10 minutes", "领取奖励")))

        dialog.findViewById<TextView>(R.id.tv_gift_receive)!!.performClick()
        awaitMain { received }
        assertEquals(false, dialog.isShowing)

        val again = dialog(userId).window!!.decorView
        awaitMain { "礼包已领取" in texts(again) }
    }
}
