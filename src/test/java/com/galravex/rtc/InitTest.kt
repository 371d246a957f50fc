package com.galravex.rtc

import android.view.View
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.lib.network.net.bean.ResponseBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** C1: init registers the player, starts the engine and the chat client, and shows the entry. */
class InitTest : SdkTest() {

    /** The embedded entry, as a game with entranceForm false adds it to its layout. */
    private fun entry() = SDKServiceUtil.getRTCViewService().getFloatContentView(activity)!!

    @Test
    fun successStoresTheUserIdAndTheServerFlags() {
        val options = guildMember().apply { enterType = 1; boxRoomId = 9001; boxUserId = 501 }
        entry().visibility = View.GONE
        assertEquals("initSuccess", init(options))
        val userId = options.gameInfo!!.userId
        assertNotEquals(0, userId)
        assertNotNull(RTCRoomManager.getRTCEngine())
        assertNotNull(RTCRoomManager.getIMClient())
        assertEquals(View.VISIBLE, entry().visibility)
        assertTrue(RTCRoomManager.isInitialized())
        assertFalse(options.isShowGift)
        assertFalse(options.boxIsRelation)

        // The same player comes back after the guild's room was related and a gift bag was given.
        call<ResponseBean<*>> { RTCRoomManager.relationBoxRoom(9001, 0, createGuildRoom(), it) }
        server.giftBag(userId, 1, "daily", mapOf("coin" to "1"), mapOf("online" to true))
        RTCRoomManager.getHttpHelper()!!.exitGame("guild-1", "u-1", userId.toString())
        Thread.sleep(300)
        assertEquals("initSuccess", init(options))
        assertEquals(userId, options.gameInfo!!.userId)
        until { options.isShowGift && options.boxIsRelation }
    }

    @Test
    fun failureHidesTheEntryAndAlreadyEnteredStillCountsAsInitialized() {
        entry().visibility = View.VISIBLE
        assertEquals("initError", init(guildMember(unique = "")))
        assertEquals(View.GONE, entry().visibility)
        assertFalse(RTCRoomManager.isInitialized())

        assertEquals("initSuccess", init(guildMember()))
        assertEquals("initError", init(guildMember()))
        assertTrue(RTCRoomManager.isInitialized())
    }
}
