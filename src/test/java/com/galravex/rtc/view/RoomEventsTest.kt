/*
 * Checks that room events reach the open window for guild, box and team rooms. Each test opens the
 * window on one room, and run() then goes through steps in order. Each step makes another player's
 * request or calls a server helper, then waits under the event's name until the window shows the
 * expected state. A step therefore starts only after the one before it has been seen. The last
 * test also builds events with roomEvent and hands them to deliver(), checking which ones change
 * the window.
 */
package com.galravex.rtc.view

import com.galravex.example.RunExample.Companion.texts
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.roomEvent
import com.galravex.rtc.until
import com.hyphenate.chat.EMClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** V8: room events reach the window as chat messages when other players act on the room. */
class RoomEventsTest : GameTest() {

    /** Each step: the event, another player's act, what the watching player's window then shows. */
    private fun run(vararg steps: Triple<String, () -> Any?, () -> Boolean>) =
        steps.forEach { (event, act, seen) -> act(); until(event, seen) }

    /**
     * A getter, so roleId, teamRoleId and boxRoomId are read from the options current at each
     * check.
     */
    private val options get() = RTCRoomManager.getRTCOptions()!!

    /** Another player enters the game; answers the server's user id. */
    private fun player(unique: String, name: String) =
        request("initEnterGame", "uniqueId" to unique, "userName" to name, "guildId" to "guild-1") as Int

    /** Ann opens the window on the guild room; answers its leader Bo's id and the room id. */
    private fun openGuildRoom(): Pair<Int, Int> {
        start()
        open()
        until("members") { texts(view(R.id.guildRoomMembersRv)).contains("Ann") }
        // Read only after Ann's row shows, so the heartbeat helper already holds the guild room id
        // the window joined.
        return guildRoomDetails()["userId"] as Int to HeartBeatHelper.get().mGuildRoomId
    }

    /** Ann, a box user (501) from the box, opens the window on box room 9001. */
    private fun openBoxRoom(name: String?) {
        // Enter type 1 with a box room and a box user starts the game as box user 501 entering
        // room 9001.
        start { enterType = 1; boxRoomId = 9001; boxUserId = 501 }
        // The server's box room 9001 is owned by user 777. The name may be null, as in the drop
        // test.
        activity.server.boxRoom(9001, 777, name)
        open()
    }

    @Test
    fun guildRoomEvents() {
        val (bo, room) = openGuildRoom()
        val ann = userId
        val cy = player("cy", "Cy")
        // fromType 1 and the guild room id are the pair that every guild request below carries.
        val r = arrayOf("fromType" to 1, "roomId" to room)
        // First Bo and Cy join the room, and the bans go on and off. In mic order, Bo seats Ann at
        // index 2 and takes her down, before the room goes back to free mode. Ann then becomes
        // leader, a platform ban comes and goes, and Cy leaving during it still updates the member
        // data. After that the team steps rejoin the guild channel, a relation adds 777, and
        // dissolving clears the room id.
        run(
            Triple("online_num", { request("joinroom", *r, "userId" to bo, "roleId" to 0); request("joinroom", *r, "userId" to cy) },
                { texts(view(R.id.guildRoomMembersRv)) == listOf("Bo", "Ann", "Cy") }),
            Triple("all_ban", { request("roomAllBanned", *r, "userId" to bo, "operateType" to 0) },
                { shown(R.id.tabooTv) && text(R.id.tabooTv) == "全员禁麦中" }),
            Triple("all_ban lifted", { request("roomAllBanned", *r, "userId" to bo, "operateType" to 1) },
                { !shown(R.id.tabooTv) }),
            Triple("close_mic", { request("closeMicOperate", *r, "operateUserId" to bo, "userId" to ann, "operateType" to 0) },
                { shown(R.id.tabooTv) && text(R.id.tabooTv) == "禁麦中" }),
            Triple("close_mic lifted", { request("closeMicOperate", *r, "operateUserId" to bo, "userId" to ann, "operateType" to 1) },
                { !shown(R.id.tabooTv) }),
            Triple("change_model", { request("changeModel", *r, "userId" to bo, "modelType" to 0) },
                { text(R.id.tv_voice_pattern_switch) == "麦序模式" && shown(R.id.boxRoomWheatPreface) && !shown(R.id.guildRoomLayout) }),
            Triple("voice_mic_operate", { request("micOperate", *r, "micIndex" to 2, "operateType" to 0, "operateUserId" to bo, "userId" to ann) },
                { texts(view(R.id.rv_wheat_preface_list)).take(2) == listOf("Bo", "Ann") }),
            Triple("voice_mic_operate down", { request("micOperate", *r, "operateType" to 1, "operateUserId" to bo, "userId" to ann) },
                { texts(view(R.id.rv_wheat_preface_list)).take(2) == listOf("Bo", "2麦") }),
            Triple("change_model free", { request("changeModel", *r, "userId" to bo, "modelType" to 1) },
                { text(R.id.tv_voice_pattern_switch) == "自由模式" && shown(R.id.guildRoomLayout) }),
            Triple("role_change", { request("roleChange", "userId" to ann, "roleId" to 0) },
                { options.gameInfo!!.roleId == 0 && shown(R.id.rtc_tv_speak_no) }),
            Triple("back_banned", { activity.server.banRoom(1, room, "Rule 3") }, { shown(R.id.roomIsBanLayout) && text(R.id.roomIsBanDescTv) == "Rule 3" }),
            Triple("online_num while banned", { request("leaveGame", "userId" to cy) },
                { !shown(R.id.roomIsBanLayout) && (view(R.id.guildRoomMembersRv) as RTCRoomListView).curMaiWeiData.map { it.nickname } == listOf("Ann", "Bo") }),
            Triple("back_banned again", { activity.server.banRoom(1, room, "Rule 3") }, { shown(R.id.roomIsBanLayout) }),
            Triple("back_banned_end", { activity.server.banRoom(1, room, null) }, { !shown(R.id.roomIsBanLayout) && shown(R.id.guildRoomLayout) }),
            Triple("change_room_im", {
                // Clearing the channel first means the step passes only when the engine joins the
                // sdkVoice channel of the guild room again, after Di's two team requests.
                channel = null
                val di = player("di", "Di")
                request("tempHandle", "userId" to di, "guildId" to "team-9", "operateType" to 0)
                request("tempHandle", "userId" to di, "operateType" to 3)
            }, { channel == "sdkVoice$room" }),
            Triple("online_num relation", {
                // A nameless box room 9001 whose owner 777 joins it. Relating it to the guild room
                // brings 777 into the guild member list under the box user label.
                activity.server.boxRoom(9001, 777, null)
                request("joinroom", "fromType" to 0, "roomId" to 9001, "userId" to 777, "roleId" to 0)
                request("relateBox", "boxRoomId" to 9001, "sdkRoomId" to room, "operateType" to 0)
            }, { texts(view(R.id.guildRoomMembersRv)).contains("盒子用户777") }),
            Triple("dissolve_room", { request("guildChange", "uniqueId" to "leader", "guildId" to "guild-1", "operatorType" to 2) },
                { HeartBeatHelper.get().mGuildRoomId == 0 && text(R.id.roomIsBanDescTv) == "行会会长暂未创建语音房间" }),
        )
    }

    @Test
    fun boxRoomEvents() {
        openBoxRoom("Eve's room")
        until("members") { texts(view(R.id.boxRoomMembersRv)).contains("Ann") }
        val r = arrayOf("fromType" to 0, "roomId" to 9001)
        // User 777 is the box room's owner, as openBoxRoom set it up.
        val eve = 777
        // Mirrors the guild steps without role_change or the team switch. In mic order the box
        // layout hides, and dissolving sets boxRoomId to 0 and shows the no-box-room text.
        run(
            Triple("online_num", { request("joinroom", *r, "userId" to eve, "roleId" to 0) },
                { text(R.id.tv_room_on_line_num) == "2人在线" && texts(view(R.id.boxRoomMembersRv)).size == 2 }),
            Triple("all_ban", { request("roomAllBanned", *r, "userId" to eve, "operateType" to 0) },
                { shown(R.id.tabooTv) && text(R.id.tabooTv) == "全员禁麦中" }),
            Triple("all_ban lifted", { request("roomAllBanned", *r, "userId" to eve, "operateType" to 1) }, { !shown(R.id.tabooTv) }),
            Triple("close_mic", { request("closeMicOperate", *r, "operateUserId" to eve, "userId" to 501, "operateType" to 0) },
                { shown(R.id.tabooTv) && text(R.id.tabooTv) == "禁麦中" }),
            Triple("close_mic lifted", { request("closeMicOperate", *r, "operateUserId" to eve, "userId" to 501, "operateType" to 1) },
                { !shown(R.id.tabooTv) }),
            Triple("change_model", { request("changeModel", *r, "userId" to eve, "modelType" to 0) },
                { text(R.id.tv_voice_pattern_switch) == "麦序模式" && shown(R.id.boxRoomWheatPreface) && !shown(R.id.boxRoomLayout) }),
            Triple("voice_mic_operate", { request("micOperate", *r, "micIndex" to 2, "operateType" to 0, "operateUserId" to eve, "userId" to 501) },
                { texts(view(R.id.rv_wheat_preface_list)).take(2) == listOf("盒子用户777", "Ann") }),
            Triple("change_model free", { request("changeModel", *r, "userId" to eve, "modelType" to 1) },
                { text(R.id.tv_voice_pattern_switch) == "自由模式" && shown(R.id.boxRoomLayout) }),
            Triple("back_banned", { activity.server.banRoom(0, 9001, "Rule 5") }, { shown(R.id.roomIsBanLayout) && text(R.id.roomIsBanDescTv) == "Rule 5" }),
            Triple("back_banned_end", { activity.server.banRoom(0, 9001, null) }, { !shown(R.id.roomIsBanLayout) && shown(R.id.boxRoomLayout) }),
            Triple("dissolve_room", { activity.server.dissolveBoxRoom(9001) },
                { options.boxRoomId == 0 && text(R.id.roomIsBanDescTv) == "该盒子暂无语音房间" }),
        )
    }

    @Test
    fun teamRoomEvents() {
        val (bo, _) = openGuildRoom()
        // Bo creates team-1 on the server, and the answer is the team room id the heartbeat helper
        // must come to hold.
        val team = request("tempHandle", "userId" to bo, "guildId" to "team-1", "operateType" to 0, "roleId" to 0) as Int
        // The SDK's own team call for team-1, followed by a wait for the helper's team room id to
        // match Bo's team.
        RTCRoomManager.getHttpHelper()!!.teamHandle("team-1", 0, 2, "player-1", "player-1")
        until("teamed up") { HeartBeatHelper.get().mTeamRoomId == team }
        tap(R.id.cl_voice_organize)
        // Only Ann is listed until Bo joins in the first step.
        until("team members") { texts(view(R.id.teamRoomMembersLv)) == listOf("Ann") }
        val ann = userId
        // fromType 2 with the team room id, matching the banRoom(2, team, ...) calls below.
        val r = arrayOf("fromType" to 2, "roomId" to team)
        // In the team room, role_change comes from tempHandle with operateType 4 and sets
        // teamRoleId rather than roleId. Dissolving the team clears mTeamRoomId and shows the
        // no-team text.
        run(
            Triple("online_num", { request("joinroom", *r, "userId" to bo, "roleId" to 0) },
                { texts(view(R.id.teamRoomMembersLv)).toSet() == setOf("Bo", "Ann") }),
            Triple("all_ban", { request("roomAllBanned", *r, "userId" to bo, "operateType" to 0) },
                { shown(R.id.tabooTv) && text(R.id.tabooTv) == "全员禁麦中" }),
            Triple("all_ban lifted", { request("roomAllBanned", *r, "userId" to bo, "operateType" to 1) }, { !shown(R.id.tabooTv) }),
            Triple("close_mic", { request("closeMicOperate", *r, "operateUserId" to bo, "userId" to ann, "operateType" to 0) },
                { shown(R.id.tabooTv) && text(R.id.tabooTv) == "禁麦中" }),
            Triple("close_mic lifted", { request("closeMicOperate", *r, "operateUserId" to bo, "userId" to ann, "operateType" to 1) },
                { !shown(R.id.tabooTv) }),
            Triple("role_change", { request("tempHandle", "userId" to bo, "guildId" to "team-1", "operateType" to 4, "originUserId" to "player-1", "roleId" to 0) },
                { options.gameInfo!!.teamRoleId == 0 && shown(R.id.rtc_tv_speak_no) }),
            Triple("back_banned", { activity.server.banRoom(2, team, "Rule 7") }, { shown(R.id.roomIsBanLayout) && text(R.id.roomIsBanDescTv) == "Rule 7" }),
            Triple("back_banned_end", { activity.server.banRoom(2, team, null) }, { !shown(R.id.roomIsBanLayout) && shown(R.id.teamRoomMembersLv) }),
            Triple("dissolve_room", { request("tempHandle", "userId" to bo, "operateType" to 1) },
                { HeartBeatHelper.get().mTeamRoomId == 0 && text(R.id.roomIsBanDescTv) == "当前暂无组队" }),
        )
    }

    @Test
    fun eventsForAnotherRoomAnotherPlayerOrBeforeTheEnterTimeAreDropped() {
        openBoxRoom(null)
        val box = arrayOf("fromType" to 0, "roomId" to 9001)
        // A close_mic for another box user leaves this player's mic alone.
        request("closeMicOperate", *box, "operateUserId" to 777, "userId" to 502, "operateType" to 0)
        request("changeModel", *box, "userId" to 777, "modelType" to 0)
        // The change_model sent after the close_mic works as a barrier. Once its text shows, the
        // earlier close_mic for user 502 has been handled too, so tabooTv staying hidden shows it
        // was dropped.
        until("change_model after it") { text(R.id.tv_voice_pattern_switch) == "麦序模式" }
        assertFalse(shown(R.id.tabooTv))

        // Older than the box room's enter time: dropped; at the enter time: taken.
        val enter = HeartBeatHelper.get().mEnterBoxRoomTime
        fun allBan(time: Long) = roomEvent("all_ban", "roomId" to 9001, "operateType" to 0, time = time)
        deliver(allBan(enter - 1))
        // Checked with no wait. The event one millisecond before the enter time leaves tabooTv
        // hidden, and the one at exactly that time shows the all-ban text, so only events strictly
        // older are dropped.
        assertFalse(shown(R.id.tabooTv))
        deliver(allBan(enter))
        assertEquals("全员禁麦中", text(R.id.tabooTv))

        // On the guild tab the box room's all_ban still reaches the client (it stays in that chat
        // room) but is not this room's: only the guild close_mic after it shows.
        tap(R.id.cl_voice_guild)
        val room = HeartBeatHelper.get().mGuildRoomId
        val details = guildRoomDetails()
        val (bo, imId) = details["userId"] as Int to details["imId"] as String
        // The guild close_mic below can only arrive once the chat client holds the guild room's
        // chat room.
        until("guild chat joined") { EMClient.getInstance().chatroomManager().getChatRoom(imId) != null }
        request("roomAllBanned", *box, "userId" to 777, "operateType" to 0)
        request("closeMicOperate", "fromType" to 1, "roomId" to room, "operateUserId" to bo, "userId" to userId, "operateType" to 0)
        // The box all_ban is sent first, yet the wait ends on the guild close_mic text, so the box
        // event did not take over the guild tab.
        until("guild close_mic only") { shown(R.id.tabooTv) && text(R.id.tabooTv) == "禁麦中" }

        // A kick tells the kicked player only: another's kick leaves this one in the room.
        tap(R.id.cl_voice_box)
        request("joinroom", *box, "userId" to 502)
        request("kickOut", *box, "operateUserId" to 777, "userId" to 502)
        request("changeModel", *box, "userId" to 777, "modelType" to 1)
        // Again a later change_model is the barrier: once it shows, the kick of user 502 has been
        // handled without clearing this player's boxRoomId.
        until("change_model after it") { text(R.id.tv_voice_pattern_switch) == "自由模式" }
        assertEquals(9001, options.boxRoomId)
        request("kickOut", *box, "operateUserId" to 777, "userId" to 501)
        // Kicking user 501, this player, clears boxRoomId and shows the no-box-room text.
        until("voice_kick_out") { options.boxRoomId == 0 && text(R.id.roomIsBanDescTv) == "该盒子暂无语音房间" }
    }
}
