package com.galravex.rtc.view

import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.http.HeartBeatHelper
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
            Triple("all_ban", { act("roomAllBanned", *r, "userId" to bo, "operateType" to 1) },
                { shown(R.id.tabooTv) && text(R.id.tabooTv) == "全员禁麦中" }),
            Triple("all_ban lifted", { act("roomAllBanned", *r, "userId" to bo, "operateType" to 0) },
                { !shown(R.id.tabooTv) }),
            Triple("close_mic", { act("closeMicOperate", *r, "operateUserId" to bo, "userId" to ann, "operateType" to 0) },
                { shown(R.id.tabooTv) && text(R.id.tabooTv) == "禁麦中" }),
            Triple("close_mic lifted", { act("closeMicOperate", *r, "operateUserId" to bo, "userId" to ann, "operateType" to 1) },
                { !shown(R.id.tabooTv) }),
            Triple("change_model", { act("changeModel", *r, "userId" to bo, "modelType" to 1) },
                { text(R.id.tv_voice_pattern_switch) == "麦序模式" && shown(R.id.boxRoomWheatPreface) && !shown(R.id.guildRoomLayout) }),
            Triple("voice_mic_operate", { act("micOperate", *r, "micIndex" to 2, "operateType" to 0, "operateUserId" to bo, "userId" to ann) },
                { texts(R.id.rv_wheat_preface_list).take(2) == listOf("Bo", "Ann") }),
            Triple("voice_mic_operate down", { act("micOperate", *r, "operateType" to 1, "operateUserId" to bo, "userId" to ann) },
                { texts(R.id.rv_wheat_preface_list).take(2) == listOf("Bo", "2麦") }),
            Triple("change_model free", { act("changeModel", *r, "userId" to bo, "modelType" to 0) },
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
            Triple("dissolve_room", { act("guildChange", "uniqueId" to "leader", "guildId" to "guild-1", "operatorType" to 2) },
                { HeartBeatHelper.get().mGuildRoomId == 0 && text(R.id.roomIsBanDescTv) == "行会会长暂未创建语音房间" }),
        )
    }
}
