package com.galravex.rtc.view

import android.app.Dialog
import android.widget.TextView
import com.galravex.example.RunExample.Companion.guildMembers
import com.galravex.example.RunExample.Companion.texts
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.until
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import voiceserver.VoiceServer

/**
 * V11: with isShowGift (the server has a daily bag for the player) the guild room shows the gift
 * icons (the leader's only for roleId 0); an icon opens its bag from the server, and receiving it
 * tells the window.
 */
class GiftIconTest : GameTest() {

    private val icons get() = listOf(shown(R.id.view_day_gift), shown(R.id.view_exclusive_gift))

    private fun openGuildRoom() {
        open()
        until { guildMembers(window).isNotEmpty() }
        closeDialog()
    }

    /** The player taps an icon: its bag's dialog, once it shows this text. */
    private fun bag(icon: Int, shows: String): Dialog {
        tap(icon)
        val bag = ShadowDialog.getLatestDialog()
        until { bag.isShowing && shows in texts(bag.window!!.decorView) }
        return bag
    }

    private fun receive(bag: Dialog) {
        bag.findViewById<TextView>(R.id.tv_gift_receive)!!.performClick()
        until { !bag.isShowing }
    }

    @Test
    fun theIconsFollowTheServersBagAndTheRoleAndGoOnceReceived() {
        start()
        openGuildRoom()
        assertEquals(listOf(false, false), icons)

        // A new game gives Ann the same id; the server then has her bags when she enters (isShowGift).
        val ann = userId
        val bags: VoiceServer.() -> Unit = {
            giftBag(ann, 1, "Daily", mapOf("Gold coin" to "10"), mapOf("Online 10 minutes" to true))
            giftBag(ann, 0, "For the leader", mapOf("Banner" to "1"), mapOf("Lead a guild" to true))
        }
        start(bags)
        until { RTCRoomManager.getRTCOptions()!!.isShowGift }
        openGuildRoom()
        assertEquals(listOf(true, false), icons)

        start(bags) { gameInfo!!.roleId = 0 }
        until { RTCRoomManager.getRTCOptions()!!.isShowGift }
        openGuildRoom()
        assertEquals(listOf(true, true), icons)
        receive(bag(R.id.view_exclusive_gift, "Banner"))
        assertEquals(listOf(true, false), icons)
        val daily = bag(R.id.view_day_gift, "Gold coin")
        assertEquals(true, texts(daily.window!!.decorView).containsAll(listOf("Daily", "每日礼包", "• Online 10 minutes", "领取奖励")))
        receive(daily)
        assertEquals(listOf(true, false), icons)
        bag(R.id.view_day_gift, "礼包已领取")
    }
}
