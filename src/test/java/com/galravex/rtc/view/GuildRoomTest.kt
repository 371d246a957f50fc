/*
 * Exercises the guild room tab, as a member and as the leader, against the test voice server. Each
 * test starts a game and opens the window. Other players then act through request() or the
 * server's helpers, and until() waits for the window to show the result. After each server-side
 * change, refresh() asks the service to redraw the room and idles so the window re-reads it.
 * Assertions check row icons, toasts, the ban and empty-room texts, and the server's room details.
 */
package com.galravex.rtc.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galravex.example.RunExample.Companion.guildMembers
import com.galravex.example.RunExample.Companion.texts
import com.galravex.lib.util.TimeUtils
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.roomEvent
import com.galravex.rtc.until
import org.junit.Assert.assertEquals
import org.junit.Test

/** V6: the guild room tab, for a member and for the guild's leader (roleId 0). */
class GuildRoomTest : GameTest() {

    /**
     * A getter, so each use reads the guild room id the heartbeat helper holds at that moment.
     */
    private val room get() = HeartBeatHelper.get().mGuildRoomId

    /** Opens the window, then Cy, another member, comes into the guild room: Cy's row. */
    private fun openWithCy(): View {
        open()
        until { guildMembers(window).isNotEmpty() }
        // Waiting for a member row first means the dialog dismissed is the one shown once the
        // window has joined the room.
        closeDialog()
        // Cy enters the game in the same guild, and the server answers Cy's user id, which the
        // join below uses.
        val cy = request("initEnterGame", "uniqueId" to "Cy", "userName" to "Cy", "guildId" to "guild-1")!!
        request("joinroom", "fromType" to 1, "roomId" to room, "userId" to cy)
        refresh()
        until { guildMembers(window).size == 2 }
        return row(R.id.guildRoomMembersRv, "Cy")
    }

    private fun refresh() {
        // Passes 1, the same value the guild room's requests carry as fromType; idle() then lets
        // the refresh's requests come back.
        service.updateRTCRoomView(activity, 1)
        idle()
    }

    @Test
    fun aMemberShieldsOthersAndMeetsTheRoomsBans() {
        start()
        grantMic()
        val cy = openWithCy()
        // For a member, Cy's row shows the receiver control but not the horn, and neither the
        // mute-all control nor the relate link is shown.
        assertEquals(listOf(false, true, false, false), listOf(shown(R.id.room_img_horn, cy), shown(R.id.room_img_receiver, cy), shown(R.id.rtc_tv_speak_no), shown(R.id.relationRoomTv)))
        tap(R.id.room_img_receiver, cy)
        // The row is looked up again inside the wait, because the list may rebind its rows after
        // the tap.
        until { image(R.id.room_img_receiver, row(R.id.guildRoomMembersRv, "Cy")) == R.mipmap.rtc_receiver_room_no }

        // The guild room's owner id from roomDetail acts as the leader who bans the room and later
        // changes its mode.
        val leader = guildRoomDetails()["userId"]!!
        request("roomAllBanned", "fromType" to 1, "roomId" to room, "userId" to leader, "operateType" to 0)
        refresh()
        tap(R.id.rtc_img_horn)
        // With everyone banned, a mic tap gives the ban toast and leaves the bottom mic icon
        // closed.
        assertEquals(listOf("全员禁麦中", R.mipmap.rtc_bottom_mic_close), listOf(toast(), image(R.id.rtc_img_horn)))

        // The leader turns the room to mic order: the member takes a free seat.
        request("changeModel", "fromType" to 1, "roomId" to room, "userId" to leader, "modelType" to 0)
        refresh()
        until { "3麦" in texts(view(R.id.rv_wheat_preface_list)) }
        // Tapping the avatar on the row showing "3麦" takes that seat; the wait below polls the
        // server's mic list until index 2 holds Ann.
        tap(R.id.iv_item_info_head, row(R.id.rv_wheat_preface_list, "3麦"))
        until { (request("micPersonList", "fromType" to 1, "roomId" to room) as List<*>).map { (it as Map<*, *>)["userName"] }[2] == "Ann" }

        // A platform ban with a reason: after the refresh, the ban text shows that reason and the
        // guild room layout is hidden.
        activity.server.banRoom(1, room, "广告刷屏")
        refresh()
        until { shown(R.id.roomIsBanDescTv) }
        assertEquals(listOf("广告刷屏", false), listOf(text(R.id.roomIsBanDescTv), shown(R.id.guildRoomLayout)))
    }

    @Test
    fun theLeaderMutesAndShieldsAMemberAndMutesAll() {
        start { gameInfo!!.roleId = 0 }
        // As the leader (roleId 0), Ann sees Cy's horn control and mutes Cy with it.
        tap(R.id.room_img_horn, openWithCy())
        until { image(R.id.room_img_horn, row(R.id.guildRoomMembersRv, "Cy")) == R.mipmap.rtc_horn_room_no }
        tap(R.id.room_img_receiver, row(R.id.guildRoomMembersRv, "Cy"))
        until { image(R.id.room_img_receiver, row(R.id.guildRoomMembersRv, "Cy")) == R.mipmap.rtc_receiver_room_no }
        tap(R.id.rtc_tv_speak_no)
        until { image(R.id.rtc_tv_speak_no) == R.mipmap.rtc_all_taboo_open }
        // Tapping mute-all switches its icon, and the server's room details then report
        // isAllBanned as 1.
        assertEquals(1, guildRoomDetails()["isAllBanned"])
    }

    @Test
    fun withoutARoomTheLeaderReadsTheExplanationAndCreatesOne() {
        start { gameInfo!!.guildId = "" }
        open()
        // An empty guildId is checked straight after open(), with no wait for the text.
        assertEquals("还没有加入任何行会", text(R.id.roomIsBanDescTv))
        // A guild whose leader made no room: a member gets an explanation, while the leader below
        // gets the empty layout with its explain and create controls.
        start { gameInfo!!.guildId = "guild-2" }
        open()
        until { shown(R.id.roomIsBanDescTv) }
        assertEquals("行会会长暂未创建语音房间", text(R.id.roomIsBanDescTv))

        start { gameInfo!!.guildId = "guild-2"; gameInfo!!.roleId = 0 }
        open()
        until { shown(R.id.emptyRoomLayout) }
        assertEquals("您暂未创建语音房间", text(R.id.emptyRoomTv))
        tap(R.id.explainIv)
        until { dialogShown }
        assertEquals("说明", texts(dialog)[0])
        closeDialog()
        tap(R.id.createRoomIv)
        // Creating the room makes Ann its only member, and the empty layout is then hidden.
        until { guildMembers(window) == listOf("Ann") }
        assertEquals(false, shown(R.id.emptyRoomLayout))
    }

    @Test
    fun theLeaderRelatesTheirBoxRoomAndSwitchesItToMicOrder() {
        start { gameInfo!!.roleId = 0; boxUserId = 501 }
        open()
        until { guildMembers(window).isNotEmpty() }
        closeDialog()
        tap(R.id.relationRoomTv)
        // Box room 9001 does not exist yet, so the relate tap answers with a toast instead of the
        // relation layout.
        until { toast() != null }
        assertEquals("您需要在996传奇盒子APP中\n创建语音房间才可进行关联", toast())

        // Once the server has box room 9001 owned by user 501, the same tap shows the relation
        // layout with the box room's name.
        activity.server.boxRoom(9001, 501, "Box Hall")
        tap(R.id.relationRoomTv)
        until { shown(R.id.createAndRelationLayout) }
        assertEquals(listOf("Box Hall", "关联996传奇盒子语音房间"), listOf(text(R.id.roomNameTv), text(R.id.createRelationTv)))
        tap(R.id.createAndRelationLayout)
        until { toast() == "关联盒子语音房成功" }
        until { shown(R.id.cl_voice_pattern_switch) && shown(R.id.tv_tab_and_box) }

        tap(R.id.cl_voice_pattern_switch)
        until { "Ann" in texts(view(R.id.rv_wheat_preface_list)) }
        assertEquals(listOf("麦序模式", false), listOf(text(R.id.tv_voice_pattern_switch), shown(R.id.guildRoomLayout)))
        // Joining a room in mic order shows its seats.
        view<View>(R.id.boxRoomWheatPreface).visibility = View.GONE
        // The refresh must make the hidden seat list visible again and still list Ann.
        refresh()
        until { shown(R.id.rv_wheat_preface_list) && "Ann" in texts(view(R.id.rv_wheat_preface_list)) }
    }

    @Test
    fun theLeaderCreatesARoomAndRelatesItWithTheirBoxRoomWhoseGuildListPages() {
        start { gameInfo!!.guildId = "guild-2"; gameInfo!!.roleId = 0; boxUserId = 501 }
        activity.server.boxRoom(9001, 501, "Box Hall")
        // The limit is raised so that 101 guild rooms can be related to box 9001, one more than
        // the 100 rows the list loads first.
        activity.server.maxRelate = 200
        repeat(101) {
            // Each turn makes a leader and a guild room for guild g0 to g100 and relates that room
            // to the box room.
            val leader = request("initEnterGame", "uniqueId" to "g$it", "guildId" to "g$it") as Int
            val guildRoom = request("createRoom", "userId" to leader, "guildId" to "g$it", "guildName" to "Guild $it")
            request("relateBox", "boxRoomId" to 9001, "sdkRoomId" to guildRoom!!)
        }
        open()
        until { shown(R.id.createAndRelationRoomIv) }
        tap(R.id.createAndRelationRoomIv)
        until { shown(R.id.relationGuildRv) && texts(view(R.id.relationGuildRv)).isNotEmpty() }
        assertEquals(listOf("您在996传奇盒子ID 9001的语音房间，当前关联101 个行会", "创建并关联"), listOf(text(R.id.relationGuildDescTv), text(R.id.createRelationTv)))
        // Related today: the row's date is today's.
        assertEquals(TimeUtils.millis2String(System.currentTimeMillis()).take(10), view<TextView>(R.id.createDateTv, row(R.id.relationGuildRv, "Guild 0")).text.take(10))
        val guilds = view<RecyclerView>(R.id.relationGuildRv)
        assertEquals(100, guilds.adapter!!.itemCount)
        guilds.scrollToPosition(99)
        // Scrolling to row 99 loads the next page with the 101st guild. Scrolling on to row 100
        // loads nothing more, so the count stays at 101.
        until { guilds.adapter!!.itemCount == 101 }
        guilds.scrollToPosition(100)
        idle()
        assertEquals(101, guilds.adapter!!.itemCount)

        tap(R.id.createAndRelationLayout)
        until { toast() == "关联盒子语音房成功" }
        until { guildMembers(window) == listOf("Ann") }
        // Create-and-relate gives Ann a new guild room, and roomDetail shows it related to 9001.
        assertEquals(9001, guildRoomDetails()["relateRoomId"])
    }

    @Test
    fun theLeaderIsAskedToJoinOrLeaveTheGuildRoomOnceABoxRoomIsRelated() {
        start { gameInfo!!.roleId = 0 }
        open()
        until { guildMembers(window).isNotEmpty() }
        closeDialog()
        activity.server.boxRoom(9001, 777, "Box Hall")
        request("relateBox", "boxRoomId" to 9001, "sdkRoomId" to room)
        refresh()
        // The relation is made by a separate request, so the test waits for the helper to hold it
        // before sending the event that needs it.
        until { HeartBeatHelper.get().mRelateBoxRoomId == 9001 }
        // An online_num event for the related guild room with this player as uid; each call
        // delivers it again and raises the dialog again.
        val related = { deliver(roomEvent("online_num", "roomId" to room, "actionType" to 1, "uid" to userId, "number" to 3)) }
        related()
        until { dialogShown }
        assertEquals("3人在线", text(R.id.tv_room_on_line_num))
        tap(R.id.dialog_right_text, dialog)
        // The right button leaves: the guild tab then shows the no-room text and hides the room
        // layout.
        assertEquals(listOf("暂无语音房间", false), listOf(text(R.id.roomIsBanDescTv), shown(R.id.guildRoomLayout)))

        related()
        until { dialogShown }
        // The left button keeps the player in the room, and the guild room layout shows again.
        tap(R.id.dialog_left_text, dialog)
        until { shown(R.id.guildRoomLayout) }
    }
}
