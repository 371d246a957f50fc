package com.galravex.rtc.view

import androidx.recyclerview.widget.RecyclerView
import com.galravex.example.RunExample.Companion.texts
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.roomEvent
import com.galravex.rtc.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** V10: the room's all_ban and close_mic events show on the chat tip line and in the chat panel. */
class ChatPanelTest : GameTest() {

    @Test
    fun theTipAndThePanelShowTheRoomsMicBans() {
        start { enterType = 1; boxRoomId = 9001; boxUserId = 501 }
        activity.server.boxRoom(9001, 777, "Eve's room")
        open()
        until("members") { texts(view(R.id.boxRoomMembersRv)) == listOf("Ann") }
        val r = arrayOf("fromType" to 0, "roomId" to 9001)
        request("roomAllBanned", *r, "userId" to 777, "operateType" to 0)
        until("tip: all_ban") { shown(R.id.tip_message) && text(R.id.tip_message).startsWith("盒子用户777 开启了全员禁麦") }

        tap(R.id.tip_message)
        until("panel open") { shown(R.id.view_chat) && !shown(R.id.view_room_info) }
        until("panel: all_ban") {  texts(view(R.id.rv_chat_msg)) == listOf("盒子用户777  开启了全员禁麦") }

        // The panel announces a new row as inserted after the shown one.
        val inserted = insertsOf(view<RecyclerView>(R.id.rv_chat_msg).adapter!!)
        request("closeMicOperate", *r, "operateUserId" to 777, "userId" to 501, "operateType" to 0)
        until("tip: close_mic") { text(R.id.tip_message).startsWith("盒子用户777 禁止 Ann 使用语音聊天") }
        val rows = listOf("盒子用户777  开启了全员禁麦", "盒子用户777 禁止 Ann 使用语音聊天")
        until("panel: close_mic") { texts(view(R.id.rv_chat_msg)) == rows }
        assertEquals(listOf(1 to 1), inserted)

        // Another room's event, and one older than the box room's enter time, change neither.
        val enter = HeartBeatHelper.get().mEnterBoxRoomTime
        fun allBan(room: Int, time: Long) = roomEvent("all_ban", "roomId" to room, "imId" to "x", "operateType" to 1, time = time)
        deliver(allBan(9002, System.currentTimeMillis()), allBan(9001, enter - 1))
        idle()
        assertEquals(rows, texts(view(R.id.rv_chat_msg)))
        assertTrue(text(R.id.tip_message).startsWith("盒子用户777 禁止 Ann"))

        tap(R.id.iv_chat_back)
        until("panel closed") { !shown(R.id.view_chat) && shown(R.id.view_room_info) }
    }
}
