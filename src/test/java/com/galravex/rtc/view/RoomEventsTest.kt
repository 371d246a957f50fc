package com.galravex.rtc.view

import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.view.util.IMEventListenerUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** V8: room events reach the window as chat messages when other players act on the room. */
class RoomEventsTest : WindowTest() {

    /** Each step: the event, another player's act, what the watching player's window then shows. */
    private fun run(vararg steps: Triple<String, () -> Any?, () -> Boolean>) =
        steps.forEach { (event, act, seen) -> act(); until(event, seen) }

    @Test
    fun guildRoomEvents() {
        val (bo, room) = guildRoom()
        val options = guildMember()
        open(options) { imId(1, room) }
        until("members") { texts(R.id.guildRoomMembersRv).contains("Ann") }
        val ann = options.gameInfo!!.userId
        val cy = player("cy", "Cy")
        val r = arrayOf("fromType" to 1, "roomId" to room)
        run(
            Triple("online_num", { act("joinroom", *r, "userId" to bo, "roleId" to 0); act("joinroom", *r, "userId" to cy) },
                { texts(R.id.guildRoomMembersRv) == listOf("Bo", "Ann", "Cy") }),
            Triple("all_ban", { act("roomAllBanned", *r, "userId" to bo, "operateType" to 0) },
                { shown(R.id.tabooTv) && text(R.id.tabooTv) == "全员禁麦中" }),
            Triple("all_ban lifted", { act("roomAllBanned", *r, "userId" to bo, "operateType" to 1) },
                { !shown(R.id.tabooTv) }),
            Triple("close_mic", { act("closeMicOperate", *r, "operateUserId" to bo, "userId" to ann, "operateType" to 0) },
                { shown(R.id.tabooTv) && text(R.id.tabooTv) == "禁麦中" }),
            Triple("close_mic lifted", { act("closeMicOperate", *r, "operateUserId" to bo, "userId" to ann, "operateType" to 1) },
                { !shown(R.id.tabooTv) }),
            Triple("change_model", { act("changeModel", *r, "userId" to bo, "modelType" to 0) },
                { text(R.id.tv_voice_pattern_switch) == "麦序模式" && shown(R.id.boxRoomWheatPreface) && !shown(R.id.guildRoomLayout) }),
            Triple("voice_mic_operate", { act("micOperate", *r, "micIndex" to 2, "operateType" to 0, "operateUserId" to bo, "userId" to ann) },
                { texts(R.id.rv_wheat_preface_list).take(2) == listOf("Bo", "Ann") }),
            Triple("voice_mic_operate down", { act("micOperate", *r, "operateType" to 1, "operateUserId" to bo, "userId" to ann) },
                { texts(R.id.rv_wheat_preface_list).take(2) == listOf("Bo", "2麦") }),
            Triple("change_model free", { act("changeModel", *r, "userId" to bo, "modelType" to 1) },
                { text(R.id.tv_voice_pattern_switch) == "自由模式" && shown(R.id.guildRoomLayout) }),
            Triple("role_change", { act("roleChange", "userId" to ann, "roleId" to 0) },
                { options.gameInfo!!.roleId == 0 && shown(R.id.rtc_tv_speak_no) }),
            Triple("back_banned", { server.banRoom(1, room, "Rule 3") }, { shown(R.id.roomIsBanLayout) && text(R.id.roomIsBanDescTv) == "Rule 3" }),
            Triple("online_num while banned", { act("leaveGame", "userId" to cy) },
                { !shown(R.id.roomIsBanLayout) && (view(R.id.guildRoomMembersRv) as RTCRoomListView).curMaiWeiData.map { it.nickname } == listOf("Ann", "Bo") }),
            Triple("back_banned again", { server.banRoom(1, room, "Rule 3") }, { shown(R.id.roomIsBanLayout) }),
            Triple("back_banned_end", { server.banRoom(1, room, null) }, { !shown(R.id.roomIsBanLayout) && shown(R.id.guildRoomLayout) }),
            Triple("change_room_im", {
                channel = null
                val di = player("di", "Di")
                act("tempHandle", "userId" to di, "guildId" to "team-9", "operateType" to 0)
                act("tempHandle", "userId" to di, "operateType" to 3)
            }, { channel == "sdkVoice$room" }),
            Triple("online_num relation", {
                server.boxRoom(9001, 777, null)
                act("joinroom", "fromType" to 0, "roomId" to 9001, "userId" to 777, "roleId" to 0)
                act("relateBox", "boxRoomId" to 9001, "sdkRoomId" to room, "operateType" to 0)
            }, { texts(R.id.guildRoomMembersRv).contains("盒子用户777") }),
            Triple("dissolve_room", { act("guildChange", "uniqueId" to "leader", "guildId" to "guild-1", "operatorType" to 2) },
                { HeartBeatHelper.get().mGuildRoomId == 0 && text(R.id.roomIsBanDescTv) == "行会会长暂未创建语音房间" }),
        )
    }

    @Test
    fun boxRoomEvents() {
        server.boxRoom(9001, 777, "Eve's room")
        val options = guildMember().apply { enterType = 1; boxRoomId = 9001; boxUserId = 501 }
        open(options) { imId(0, 9001) }
        until("members") { texts(R.id.boxRoomMembersRv).contains("Ann") }
        val r = arrayOf("fromType" to 0, "roomId" to 9001)
        val eve = 777
        run(
            Triple("online_num", { act("joinroom", *r, "userId" to eve, "roleId" to 0) },
                { text(R.id.tv_room_on_line_num) == "2人在线" && texts(R.id.boxRoomMembersRv).size == 2 }),
            Triple("all_ban", { act("roomAllBanned", *r, "userId" to eve, "operateType" to 0) },
                { shown(R.id.tabooTv) && text(R.id.tabooTv) == "全员禁麦中" }),
            Triple("all_ban lifted", { act("roomAllBanned", *r, "userId" to eve, "operateType" to 1) }, { !shown(R.id.tabooTv) }),
            Triple("close_mic", { act("closeMicOperate", *r, "operateUserId" to eve, "userId" to 501, "operateType" to 0) },
                { shown(R.id.tabooTv) && text(R.id.tabooTv) == "禁麦中" }),
            Triple("close_mic lifted", { act("closeMicOperate", *r, "operateUserId" to eve, "userId" to 501, "operateType" to 1) },
                { !shown(R.id.tabooTv) }),
            Triple("change_model", { act("changeModel", *r, "userId" to eve, "modelType" to 0) },
                { text(R.id.tv_voice_pattern_switch) == "麦序模式" && shown(R.id.boxRoomWheatPreface) && !shown(R.id.boxRoomLayout) }),
            Triple("voice_mic_operate", { act("micOperate", *r, "micIndex" to 2, "operateType" to 0, "operateUserId" to eve, "userId" to 501) },
                { texts(R.id.rv_wheat_preface_list).take(2) == listOf("盒子用户777", "Ann") }),
            Triple("change_model free", { act("changeModel", *r, "userId" to eve, "modelType" to 1) },
                { text(R.id.tv_voice_pattern_switch) == "自由模式" && shown(R.id.boxRoomLayout) }),
            Triple("back_banned", { server.banRoom(0, 9001, "Rule 5") }, { shown(R.id.roomIsBanLayout) && text(R.id.roomIsBanDescTv) == "Rule 5" }),
            Triple("back_banned_end", { server.banRoom(0, 9001, null) }, { !shown(R.id.roomIsBanLayout) && shown(R.id.boxRoomLayout) }),
            Triple("dissolve_room", { server.dissolveBoxRoom(9001) },
                { options.boxRoomId == 0 && text(R.id.roomIsBanDescTv) == "该盒子暂无语音房间" }),
        )
    }

    @Test
    fun teamRoomEvents() {
        val (bo, room) = guildRoom()
        val team = act("tempHandle", "userId" to bo, "guildId" to "team-1", "operateType" to 0, "roleId" to 0) as Int
        val options = guildMember()
        open(options) { imId(1, room) }
        RTCRoomManager.getHttpHelper()!!.teamHandle("team-1", 0, 2, "u-1", "o-u-1")
        until("teamed up") { HeartBeatHelper.get().mTeamRoomId == team }
        tab(R.id.cl_voice_organize)
        until("team members") { texts(R.id.teamRoomMembersLv) == listOf("Ann") }
        val ann = options.gameInfo!!.userId
        val r = arrayOf("fromType" to 2, "roomId" to team)
        run(
            Triple("online_num", { act("joinroom", *r, "userId" to bo, "roleId" to 0) },
                { texts(R.id.teamRoomMembersLv).toSet() == setOf("Bo", "Ann") }),
            Triple("all_ban", { act("roomAllBanned", *r, "userId" to bo, "operateType" to 0) },
                { shown(R.id.tabooTv) && text(R.id.tabooTv) == "全员禁麦中" }),
            Triple("all_ban lifted", { act("roomAllBanned", *r, "userId" to bo, "operateType" to 1) }, { !shown(R.id.tabooTv) }),
            Triple("close_mic", { act("closeMicOperate", *r, "operateUserId" to bo, "userId" to ann, "operateType" to 0) },
                { shown(R.id.tabooTv) && text(R.id.tabooTv) == "禁麦中" }),
            Triple("close_mic lifted", { act("closeMicOperate", *r, "operateUserId" to bo, "userId" to ann, "operateType" to 1) },
                { !shown(R.id.tabooTv) }),
            Triple("role_change", { act("tempHandle", "userId" to bo, "guildId" to "team-1", "operateType" to 4, "originUserId" to "o-u-1", "roleId" to 0) },
                { options.gameInfo!!.teamRoleId == 0 && shown(R.id.rtc_tv_speak_no) }),
            Triple("back_banned", { server.banRoom(2, team, "Rule 7") }, { shown(R.id.roomIsBanLayout) && text(R.id.roomIsBanDescTv) == "Rule 7" }),
            Triple("back_banned_end", { server.banRoom(2, team, null) }, { !shown(R.id.roomIsBanLayout) && shown(R.id.teamRoomMembersLv) }),
            Triple("dissolve_room", { act("tempHandle", "userId" to bo, "operateType" to 1) },
                { HeartBeatHelper.get().mTeamRoomId == 0 && text(R.id.roomIsBanDescTv) == "当前暂无组队" }),
        )
    }

    @Test
    fun eventsForAnotherRoomAnotherPlayerOrBeforeTheEnterTimeAreDropped() {
        val (bo, room) = guildRoom()
        server.boxRoom(9001, 777, null)
        val options = guildMember().apply { enterType = 1; boxRoomId = 9001; boxUserId = 501 }
        open(options) { imId(0, 9001) }
        val box = arrayOf("fromType" to 0, "roomId" to 9001)
        // A close_mic for another box user leaves this player's mic alone.
        act("closeMicOperate", *box, "operateUserId" to 777, "userId" to 502, "operateType" to 0)
        act("changeModel", *box, "userId" to 777, "modelType" to 0)
        until("change_model after it") { text(R.id.tv_voice_pattern_switch) == "麦序模式" }
        assertFalse(shown(R.id.tabooTv))

        // Older than the box room's enter time: dropped; at the enter time: taken.
        val enter = HeartBeatHelper.get().mEnterBoxRoomTime
        fun allBan(time: Long) = EMMessage.createSendMessage(EMMessage.Type.CUSTOM).apply {
            addBody(EMCustomMessageBody("all_ban").apply { params = mapOf("roomId" to "9001", "operateType" to "0") })
            setMsgTime(time)
        }
        IMEventListenerUtils.get().onMessageReceived(listOf(allBan(enter - 1)))
        assertFalse(shown(R.id.tabooTv))
        IMEventListenerUtils.get().onMessageReceived(listOf(allBan(enter)))
        assertEquals("全员禁麦中", text(R.id.tabooTv))

        // On the guild tab the box room's all_ban still reaches the client (it stays in that chat
        // room) but is not this room's: only the guild close_mic after it shows.
        tab(R.id.cl_voice_guild)
        until("guild chat joined") { EMClient.getInstance().chatroomManager().getChatRoom(imId(1, room)) != null }
        act("roomAllBanned", *box, "userId" to 777, "operateType" to 0)
        act("closeMicOperate", "fromType" to 1, "roomId" to room, "operateUserId" to bo, "userId" to options.gameInfo!!.userId, "operateType" to 0)
        until("guild close_mic only") { shown(R.id.tabooTv) && text(R.id.tabooTv) == "禁麦中" }

        // A kick tells the kicked player only: another's kick leaves this one in the room.
        tab(R.id.cl_voice_box)
        act("joinroom", *box, "userId" to 502)
        act("kickOut", *box, "operateUserId" to 777, "userId" to 502)
        act("changeModel", *box, "userId" to 777, "modelType" to 1)
        until("change_model after it") { text(R.id.tv_voice_pattern_switch) == "自由模式" }
        assertEquals(9001, options.boxRoomId)
        act("kickOut", *box, "operateUserId" to 777, "userId" to 501)
        until("voice_kick_out") { options.boxRoomId == 0 && text(R.id.roomIsBanDescTv) == "该盒子暂无语音房间" }
    }
}
