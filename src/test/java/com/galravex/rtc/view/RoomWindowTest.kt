/*
 * Drives the room window through the game-facing service and checks its status number and the tab
 * it shows. The first test moves the status from 2 after a refused show, to 0 after destroy, 1
 * while shown, and 2 after a pause or the back icon, then checks that a destroyed window ignores a
 * room event. The second test enters through box room 9001, forms a team, and taps each tab. It
 * matches the voice channel and room type to the tab: box with 9001 and type 0, guild with
 * sdkVoice and type 1, team with tempVoice and type 2.
 */
package com.galravex.rtc.view

import com.galravex.example.RunExample.Companion.guildMembers
import com.galravex.example.RunExample.Companion.shownTab
import com.galravex.example.RunExample.Companion.texts
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.roomEvent
import com.galravex.rtc.until
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** V3, V4: the room window from the float entry, its status and its tabs. */
class RoomWindowTest : GameTest() {

    @Test
    fun theWindowShowsOnlyWithOptionsAndItsStatusFollowsDismissPauseUpdateAndDestroy() {
        start()
        // The game asks for the window before the SDK has its options: a toast, nothing shown.
        val options = RTCRoomManager.rtcOptions
        // Clearing the options makes the show below refuse; they are put back before open so the
        // rest of the test has them.
        RTCRoomManager.rtcOptions = null
        service.showRTCRoomView(activity)
        // The refused show still leaves status 2, the value a paused or hidden window has, and
        // only destroy brings it to 0.
        assertEquals(listOf("初始化信息有误", 2), listOf(toast(), service.getRTCViewStatus()))
        service.destroyRTCRoomView()
        assertEquals(0, service.getRTCViewStatus())
        RTCRoomManager.rtcOptions = options

        open()
        until { guildMembers(window) == listOf("Ann") }
        assertEquals(listOf(1, "guild"), listOf(service.getRTCViewStatus(), shownTab(window)))
        service.onPause()
        assertEquals(2, service.getRTCViewStatus())
        // Another member comes into the guild room: an update shows them once the window is back.
        val other = request("initEnterGame", "uniqueId" to "p2", "userName" to "Cy", "guildId" to "guild-1") as Int
        // Cy joins the guild room on the server only; the window hears of it through the update
        // with type 1, and its list reaches two once shown again.
        request("joinroom", "fromType" to 1, "roomId" to HeartBeatHelper.get().mGuildRoomId, "userId" to other)
        service.updateRTCRoomView(activity, 1)
        service.showRTCRoomView(activity)
        until { guildMembers(window).size == 2 }
        assertEquals(1, service.getRTCViewStatus())
        tap(R.id.backPopWindowIc)
        assertEquals(2, service.getRTCViewStatus())
        service.destroyRTCRoomView()
        assertEquals(0, service.getRTCViewStatus())
        // A dropped window no longer acts on the room's events.
        val toasts = ShadowToast.shownToastCount()
        // With the window destroyed this all-ban event must toast nothing, so the count taken
        // before is the check.
        deliver(roomEvent("all_ban", "roomId" to HeartBeatHelper.get().mGuildRoomId, "operateType" to 0))
        idle()
        assertEquals(toasts, ShadowToast.shownToastCount())
        // An update after destroy moves the status from 0 back to 2.
        service.updateRTCRoomView(activity, 1)
        assertEquals(2, service.getRTCViewStatus())
    }

    @Test
    fun theTabsSwitchTheRoomAndTheView() {
        start { enterType = 1; boxRoomId = 9001; boxUserId = 501 }
        activity.server.boxRoom(9001, 777, "Box Hall")
        request("joinroom", "fromType" to 0, "roomId" to 9001, "userId" to 502)
        open()
        until { texts(view(R.id.boxRoomMembersRv)).size == 2 }
        RTCRoomManager.getHttpHelper()!!.teamHandle("team-1", 0, 0, "player-1", "player-1")
        until { HeartBeatHelper.get().mTeamRoomId != 0 }
        assertEquals(listOf("box", "9001"), listOf(shownTab(window), channel))
        assertEquals(listOf("Ann", "盒子用户502"), texts(view(R.id.boxRoomMembersRv)).sorted())

        tap(R.id.cl_voice_guild)
        until { guildMembers(window).isNotEmpty() && channel == "sdkVoice${HeartBeatHelper.get().mGuildRoomId}" }
        assertEquals(listOf("guild", 1, false), listOf(shownTab(window), HeartBeatHelper.get().mCurrentRoomType, shown(R.id.boxRoomLayout)))

        tap(R.id.cl_voice_organize)
        until { texts(view(R.id.teamRoomMembersLv)).isNotEmpty() && channel == "tempVoice${HeartBeatHelper.get().mTeamRoomId}" }
        assertEquals(listOf("team", 2, false), listOf(shownTab(window), HeartBeatHelper.get().mCurrentRoomType, shown(R.id.guildRoomLayout)))
        assertEquals(listOf("Ann"), texts(view(R.id.teamRoomMembersLv)))

        tap(R.id.cl_voice_box)
        until { channel == "9001" }
        assertEquals(listOf("box", 0, true), listOf(shownTab(window), HeartBeatHelper.get().mCurrentRoomType, shown(R.id.boxRoomLayout)))
    }
}
