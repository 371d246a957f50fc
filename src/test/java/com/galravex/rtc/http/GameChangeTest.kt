/*
 * Runs two scenarios after init against the in-process server. The first changes a guild role
 * until the online list shows it, then leaves the guild and checks the cleared state. The second
 * follows a team through teamHandle, watching HeartBeatHelper's team room id and the player's
 * GameInfo fields.
 */
package com.galravex.rtc.http

import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.SdkTest
import com.galravex.rtc.until
import com.galravex.rtc.entity.OnlinePersonsBean
import org.junit.Assert.assertEquals
import org.junit.Test

/** C5: guild changes, role changes and team handling (InitTest leaves the game and enters again). */
class GameChangeTest : SdkTest() {

    @Test
    fun leavingTheGuildResetsTheGuildStateAndARoleChangeReachesTheServer() {
        val info = guildMember().also { init(it) }.gameInfo!!
        val room = createGuildRoom()
        RTCRoomManager.getHttpHelper()!!.joinRoom(1, 2, room, info.userId, false)
        RTCRoomManager.getHttpHelper()!!.guildRoleChange("guild-1", 1, "u-1", "o-u-1")
        // The role change reaches the server asynchronously, so the online list is fetched again
        // until its single member has roleId 1.
        until {
            val online = call<ResponseBean<OnlinePersonsBean>> { RTCRoomManager.onlinePersonList(1, 0, room, info.userId, it) }
            (online.data as OnlinePersonsBean).roomPersonInfoList?.singleOrNull()?.roleId == 1
        }

        // The room id and roleId 1 are set beforehand so that the asserts below prove guildHandle
        // with 0 reset them: the room id to 0 and roleId to 2.
        HeartBeatHelper.get().mGuildRoomId = room
        info.roleId = 1
        RTCRoomManager.getHttpHelper()!!.guildHandle(0, "guild-1", "u-1", "o-u-1")
        until { info.guildId.isEmpty() }
        assertEquals(0, HeartBeatHelper.get().mGuildRoomId)
        assertEquals(2, info.roleId)
    }

    @Test
    fun teamHandleKeepsTheTeamRoomPerOperation() {
        val info = guildMember().also { init(it) }.gameInfo!!
        val helper = RTCRoomManager.getHttpHelper()!!
        // The first call must leave a non-zero team room id and set teamId to team-1.
        helper.teamHandle("team-1", 0, 1, "u-1", "o-u-1")
        until { HeartBeatHelper.get().mTeamRoomId != 0 }
        val teamRoom = HeartBeatHelper.get().mTeamRoomId
        assertEquals("team-1", info.teamId)

        // A team that has its room already answers 98107 with the id in msg: still a success.
        HeartBeatHelper.get().mTeamRoomId = 0
        helper.teamHandle("team-1", 0, 1, "u-1", "o-u-1")
        until { HeartBeatHelper.get().mTeamRoomId == teamRoom }

        // This call names another player's id, yet the current player's teamRoleId is expected to
        // become 2.
        helper.teamHandle("team-1", 4, 0, "u-1", "someone-else")
        until { info.teamRoleId == 2 }

        // Afterwards the room id is 0 and teamId is empty, while teamRoleId stays 2.
        helper.teamHandle("team-1", 1, 1, "u-1", "o-u-1")
        until { HeartBeatHelper.get().mTeamRoomId == 0 }
        assertEquals("", info.teamId)
        assertEquals(2, info.teamRoleId)
    }
}
