/*
 * Drives the room heartbeat on Robolectric's paused main looper. Each beat's reply is read from
 * whether a next beat gets scheduled, and idleFor(10 s) fires that beat. The tests cover the stop
 * after repeated failures, a late success that joins the guild room once, a zero user id
 * registering before beating, and switching among box, guild and team rooms with their joinRoomMap
 * keys. They also cover a homeowner whose box room is related to the guild room. All tests share
 * the HeartBeatHelper singleton and the inherited channel field, which they clear and then wait on
 * to see the next join.
 */
package com.galravex.rtc.http

import android.os.Looper
import android.os.SystemClock
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.SdkTest
import com.galravex.rtc.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** C2 and C4: the heartbeat loop, room switching, stopping a room and the first beat's box rules. */
class HeartBeatTest : SdkTest() {


    /**
     * A getter, so every use re-reads the shadow of the main looper; all scheduling in these tests
     * is read from and driven through it.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /** Waits for the beat's answer: a next beat scheduled 10 s on, or none after the settle time. */
    private fun nextBeatScheduled(): Boolean {
        // Polls at most 30 rounds of 10 ms, about 300 ms in all, because the beat's HTTP reply
        // arrives asynchronously and is posted back to the looper.
        repeat(30) {
            looper.idle()
            // An answer posted after idle() is due now, not a beat: it runs on the next round.
            if (looper.nextScheduledTaskTime.toMillis() > SystemClock.uptimeMillis()) return true
            Thread.sleep(10)
        }
        // False means the loop has ended: after the wait, nothing was scheduled later than the
        // current uptime.
        return false
    }

    /**
     * Moves the paused clock 10 s forward, which runs the beat that the last reply scheduled.
     */
    private fun tick() = looper.idleFor(Duration.ofSeconds(10))

    @Test
    fun sixthFailureInARowStopsTheLoop() {
        // Every beat in this test fails. The first five failures each schedule a retry 10 s on,
        // and the sixth failure schedules none.
        init(guildMember(guild = "no-room"))
        RTCRoomManager.startHeartBeat()
        repeat(5) {
            assertEquals(true, nextBeatScheduled())
            tick()
        }
        assertEquals(false, nextBeatScheduled())
        // A later start begins a new loop; a stop while its beat is on the way ends that loop.
        RTCRoomManager.startHeartBeat()
        assertEquals(true, nextBeatScheduled())
        HeartBeatHelper.get().stopRoomHeartBeat(1)
        // A second start and stop pair, issued before any reply, must also leave no beat
        // scheduled.
        RTCRoomManager.startHeartBeat()
        HeartBeatHelper.get().stopRoomHeartBeat(1)
        assertEquals(false, nextBeatScheduled())
    }

    @Test
    fun aSuccessAfterFailuresJoinsTheRoomOnceAndKeepsBeating() {
        init(guildMember())
        RTCRoomManager.startHeartBeat()
        repeat(5) {
            assertEquals(true, nextBeatScheduled())
            // The guild room exists only before the fifth tick, so beats one to five fail and the
            // sixth beat, the last one before the stop limit, succeeds.
            if (it == 4) createGuildRoom()
            tick()
        }
        until { channel != null }
        val room = HeartBeatHelper.get().mGuildRoomId
        assertEquals("sdkVoice$room", channel)
        // The key is "guild" followed by the room id, and it holds true once that room is joined.
        assertEquals(true, HeartBeatHelper.get().joinRoomMap["guild$room"])
        // Cleared so the following beats can show that the room is not joined again: channel stays
        // null while beating goes on.
        channel = null
        assertEquals(true, nextBeatScheduled())
        tick()
        assertEquals(true, nextBeatScheduled())
        assertEquals(null, channel)
    }

    @Test
    fun userIdZeroRegistersBeforeBeating() {
        val options = guildMember()
        // An unreachable voice URL makes init answer "initError". startHeartBeat must then
        // register the user itself, which the wait for a nonzero userId shows.
        HttpConstant.voiceUrl = "http://127.0.0.1:1"
        assertEquals("initError", init(options))
        HttpConstant.voiceUrl = server.getBaseUrl()
        RTCRoomManager.startHeartBeat()
        until { options.gameInfo!!.userId != 0 }
    }

    @Test
    fun switchRoomJoinsTheChosenRoomAndStopClearsItsKey() {
        init(guildMember().apply { enterType = 1; boxRoomId = 9001; boxUserId = 501 })
        // The box is owned by 777, not by this user's box id 501, so the user enters as a plain
        // member.
        server.boxRoom(9001, 777, "box")
        val guildRoom = createGuildRoom()
        RTCRoomManager.getHttpHelper()!!.teamHandle("team-1", 0, 1, "u-1", "o-u-1")
        until { HeartBeatHelper.get().mTeamRoomId != 0 }
        val teamRoom = HeartBeatHelper.get().mTeamRoomId

        RTCRoomManager.startHeartBeat()
        until { channel == "9001" }
        // Type 0 is the box room, which is entered first because enterType is 1 and a box user is
        // set. Type 1 is the guild room (sdkVoice) and type 2 the team room (tempVoice).
        assertEquals(0, HeartBeatHelper.get().mCurrentRoomType)
        for ((type, expected) in listOf(2 to "tempVoice$teamRoom", 1 to "sdkVoice$guildRoom", 0 to "9001")) {
            channel = null
            HeartBeatHelper.get().switchRoom(type)
            until { channel == expected }
        }

        assertEquals(true, HeartBeatHelper.get().joinRoomMap["team$teamRoom"])
        // Stopping sets the room's key to false rather than removing it.
        HeartBeatHelper.get().stopRoomHeartBeat(2)
        assertEquals(false, HeartBeatHelper.get().joinRoomMap["team$teamRoom"])
        HeartBeatHelper.get().stopRoomHeartBeat(0)
        assertEquals(false, HeartBeatHelper.get().joinRoomMap["box9001"])
    }

    @Test
    fun homeownerOfARelatedBoxRoomStaysInTheGuildRoom() {
        val owner = guildMember().apply { enterType = 1; boxRoomId = 9001; boxUserId = 501; boxIsHomeowner = true }
        init(owner)
        // The owner 501 equals the user's boxUserId, so this user owns the box.
        server.boxRoom(9001, 501, "box")
        val guildRoom = createGuildRoom()
        call<ResponseBean<*>> { RTCRoomManager.relationBoxRoom(9001, 0, guildRoom, it) }
        RTCRoomManager.getHttpHelper()!!.guildRelateBoxFlag()
        until { owner.boxIsRelation }

        RTCRoomManager.startHeartBeat()
        until { channel != null }
        // The room type stays 1 (guild), yet the engine's channel is the box id, because the guild
        // room is related to box 9001.
        assertEquals(1, HeartBeatHelper.get().mCurrentRoomType)
        assertEquals("9001", channel)
        assertNotEquals(0, HeartBeatHelper.get().mRelateBoxRoomId)
    }
}
