/*
 * Calls joinRoom directly for each room type, then reads back the engine's channel, the account
 * bound to the joined uid and the chat client's current user. Box room 0 uses the room id and the
 * box user id, guild room 1 uses sdkVoice names and the SdkUser chat account, and team room 2 uses
 * tempVoice names. A guild room related to a box joins the box's channel. The steps run in order
 * on shared singletons, so each one depends on the state the one before it left.
 */
package com.galravex.rtc.http

import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.SdkTest
import com.galravex.rtc.until
import com.hyphenate.chat.EMClient
import io.agora.rtc2.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** C3: a join puts the engine and the chat client into the room, with the names each room type uses. */
class JoinRoomTest : SdkTest() {


    /** Joins as the heartbeat does, then answers the engine's channel and account. */
    private fun join(roomType: Int, roomId: Int, userId: Int): Pair<String?, String?> {
        // Cleared so the wait below sees this join's channel and not an earlier one.
        channel = null
        RTCRoomManager.getHttpHelper()!!.joinRoom(roomType, 2, roomId, userId, true)
        until { channel != null }
        val info = UserInfo()
        // Looks up the account registered for the uid the engine joined with.
        RTCRoomManager.getRTCEngine()!!.getAgoraRTCEngine()!!.getUserInfoByUid(joinedUid, info)
        return channel to info.userAccount
    }

    @Test
    fun eachRoomTypeJoinsItsChannelAndChatAccount() {
        val options = guildMember().apply { enterType = 1; boxRoomId = 9001; boxUserId = 501 }
        init(options)
        val userId = options.gameInfo!!.userId
        server.boxRoom(9001, 777, "box")

        val before = System.currentTimeMillis()
        assertEquals("9001" to "501", join(0, 9001, 501))
        assertEquals("User501", EMClient.getInstance().currentUser)
        // mEnterBoxRoomTime is set asynchronously after the join, so the test waits for it.
        until { HeartBeatHelper.get().mEnterBoxRoomTime != 0L }
        val enter = HeartBeatHelper.get().mEnterBoxRoomTime
        // The time must end in 500 ms and lie between 2.5 s before the join and now. With before =
        // 10,000,300, the values 9,998,500, 9,999,500 and 10,000,500 pass.
        assertEquals(500L, enter % 1000)
        assertTrue(enter in before - 2500..System.currentTimeMillis())
        // Read by reflection; true means the box heartbeat was started by this join.
        assertEquals(true, HeartBeatHelper::class.java.getDeclaredField("mIsStartBoxHeartBeat")
            .apply { isAccessible = true }.get(HeartBeatHelper.get()))

        // A new chat session: the guild room's chat account is SdkUser<userId>.
        EMClient.getInstance().logout(true)
        val guildRoom = createGuildRoom()
        // Set by hand because no heartbeat has run to fill it in.
        HeartBeatHelper.get().mGuildRoomId = guildRoom
        assertEquals("sdkVoice$guildRoom" to "sdkVoice$userId", join(1, guildRoom, userId))
        until { EMClient.getInstance().currentUser == "SdkUser$userId" }

        call<ResponseBean<*>> { RTCRoomManager.relationBoxRoom(9001, 0, guildRoom, it) }
        // Cleared so the second join of the same guild room is not taken as already done.
        HeartBeatHelper.get().joinRoomMap.clear()
        // With the guild room related to box 9001, the engine joins channel "9001" while the
        // account stays sdkVoice<userId>.
        assertEquals("9001" to "sdkVoice$userId", join(1, guildRoom, userId))

        RTCRoomManager.getHttpHelper()!!.teamHandle("team-1", 0, 1, "u-1", "o-u-1")
        until { HeartBeatHelper.get().mTeamRoomId != 0 }
        val teamRoom = HeartBeatHelper.get().mTeamRoomId
        assertEquals("tempVoice$teamRoom" to "tempVoice$userId", join(2, teamRoom, userId))
    }
}
