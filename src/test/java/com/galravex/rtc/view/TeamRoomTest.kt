/*
 * Checks the team tab before and after the player is teamed. First only the no-team text shows and
 * the list is hidden. Then the members show, with the leader badge on Ann alone and a mic icon on
 * Cy. Tapping the all-mute icon turns its image on, and the server's room details then report
 * isAllBanned as 1.
 */
package com.galravex.rtc.view

import android.view.View
import com.galravex.example.RunExample.Companion.texts
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.until
import org.junit.Assert.assertEquals
import org.junit.Test

/** V7: the team room tab: empty until the game teams the player up, then its members. */
class TeamRoomTest : GameTest() {

    @Test
    fun theTeamTabShowsItsMembersWithTheLeaderBadgeAndTheLeaderMutesAll() {
        start()
        open()
        tap(R.id.cl_voice_organize)
        assertEquals(listOf("当前暂无组队", false), listOf(text(R.id.roomIsBanDescTv), shown(R.id.teamRoomMembersLv)))

        RTCRoomManager.getHttpHelper()!!.teamHandle("team-1", 0, 0, "player-1", "player-1")
        until { texts(view(R.id.teamRoomMembersLv)) == listOf("Ann") }
        closeDialog()
        val other = request("initEnterGame", "uniqueId" to "p2", "userName" to "Cy") as Int
        // Cy joins team-1 through tempHandle with operateType 2 and then its voice room; the
        // update with type 2 makes the tab reload to two rows.
        request("tempHandle", "userId" to other, "guildId" to "team-1", "operateType" to 2)
        request("joinroom", "fromType" to 2, "roomId" to HeartBeatHelper.get().mTeamRoomId, "userId" to other)
        service.updateRTCRoomView(activity, 2)
        until { texts(view(R.id.teamRoomMembersLv)).size == 2 }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf("Ann", "Cy").map { view<View>(R.id.teamLeaderIv, row(R.id.teamRoomMembersLv, it)).visibility })
        assertEquals(true, shown(R.id.memberMicIv, row(R.id.teamRoomMembersLv, "Cy")))

        tap(R.id.rtc_tv_speak_no)
        until { image(R.id.rtc_tv_speak_no) == R.mipmap.rtc_all_taboo_open }
        val details = request("roomDetail", "fromType" to 2, "roomId" to HeartBeatHelper.get().mTeamRoomId, "userId" to other) as Map<*, *>
        assertEquals(1, details["isAllBanned"])
    }
}
