/*
 * Plays the box room tab through the game activity provided by GameTest. startInBox sets the box
 * options and registers box 9001 on the activity's server, owned by the user or by 777. It then
 * adds user 502 through the server's joinroom request and grants the mic. The tests tap views in
 * member or seat rows and read state back both from the UI and from the server's roomDetail and
 * micPersonList answers. The owner tests cover muting, shielding, mute-all and mic-order seat
 * moderation; the listener test covers talking only from a seat.
 */
package com.galravex.rtc.view

import com.galravex.example.RunExample.Companion.texts
import com.galravex.rtc.until
import org.junit.Assert.assertEquals
import org.junit.Test

/** V5: the box room tab of a box user who came in from the box (enterType 1). */
class BoxRoomTest : GameTest() {

    private fun startInBox(owner: Boolean, micOrder: Boolean = false) {
        start { enterType = 1; boxRoomId = 9001; boxUserId = 501; boxIsHomeowner = owner; boxRoomType = micOrder }
        // The owner is 501, the user's own box id, only when owner is true; otherwise 777 owns the
        // box.
        activity.server.boxRoom(9001, if (owner) 501 else 777, "Box Hall")
        request("joinroom", "fromType" to 0, "roomId" to 9001, "userId" to 502)
        grantMic()
    }

    private fun details(userId: Int) = request("roomDetail", "fromType" to 0, "roomId" to 9001, "userId" to userId) as Map<*, *>

    @Test
    fun theOwnerMutesAndShieldsAMemberMutesAllAndTogglesOwnMicAndReceiver() {
        startInBox(owner = true)
        open()
        // Two member rows: the user Ann and box user 502.
        until { texts(view(R.id.boxRoomMembersRv)).size == 2 }
        closeDialog()
        assertEquals(listOf("9001", "2人在线", "自由模式"), listOf(text(R.id.tv_room_no), text(R.id.tv_room_on_line_num), text(R.id.tv_voice_pattern_switch)))
        val own = row(R.id.boxRoomMembersRv, "Ann")
        // The user's own row shows neither a horn nor a receiver control.
        assertEquals(listOf(false, false), listOf(shown(R.id.room_img_horn, own), shown(R.id.room_img_receiver, own)))
        // A lambda, so the row is looked up again after each rebind of the list.
        val other = { row(R.id.boxRoomMembersRv, "盒子用户502") }
        tap(R.id.room_img_horn, other())
        until { image(R.id.room_img_horn, other()) == R.mipmap.rtc_horn_room_no }
        assertEquals(true, details(502)["micStatus"])
        tap(R.id.room_img_receiver, other())
        until { image(R.id.room_img_receiver, other()) == R.mipmap.rtc_receiver_room_no }

        tap(R.id.rtc_tv_speak_no)
        until { image(R.id.rtc_tv_speak_no) == R.mipmap.rtc_all_taboo_open }
        // isAllBanned comes back as the number 1, not a boolean.
        assertEquals(listOf("全员禁麦中", 1), listOf(text(R.id.tabooTv), details(502)["isAllBanned"]))
        tap(R.id.rtc_img_horn)
        assertEquals(R.mipmap.rtc_bottom_mic_speaking, image(R.id.rtc_img_horn))
        tap(R.id.rtc_img_receiver)
        assertEquals(R.mipmap.rtc_bottom_receiver_close, image(R.id.rtc_img_receiver))
    }

    /**
     * Seat user names in seat order; an empty seat's name is "".
     */
    private fun seats() = (request("micPersonList", "fromType" to 0, "roomId" to 9001) as List<*>).map { (it as Map<*, *>)["userName"] }

    private fun refresh() {
        // Asks the service to update the room view for type 0, then runs pending looper work so
        // the new seats show.
        service.updateRTCRoomView(activity, 0)
        idle()
    }

    @Test
    fun theOwnerSwitchesToMicOrderThenMutesASeatAndKicksItsUserDown() {
        startInBox(owner = true)
        open()
        until { texts(view(R.id.boxRoomMembersRv)).size == 2 }
        closeDialog()
        tap(R.id.cl_voice_pattern_switch)
        until { shown(R.id.rv_wheat_preface_list) && "Ann" in texts(view(R.id.rv_wheat_preface_list)) }
        assertEquals(listOf("麦序模式", false), listOf(text(R.id.tv_voice_pattern_switch), shown(R.id.boxRoomLayout)))
        // Ann holds the first seat, and the empty seats are labelled by their number.
        assertEquals(listOf("Ann", "2麦", "3麦"), texts(view(R.id.rv_wheat_preface_list)).take(3))

        // micIndex 3 is the third seat, list position 2; the server seats 502 there, and the view
        // shows it only after refresh.
        request("micOperate", "fromType" to 0, "roomId" to 9001, "micIndex" to 3, "operateType" to 0, "operateUserId" to 502, "userId" to 502)
        refresh()
        until { "盒子用户502" in texts(view(R.id.rv_wheat_preface_list)) }
        // The owner's own seat has no kick-down control.
        assertEquals(false, shown(R.id.iv_item_down, row(R.id.rv_wheat_preface_list, "Ann")))
        val seat = { row(R.id.rv_wheat_preface_list, "盒子用户502") }
        tap(R.id.iv_item_taboo, seat())
        until { image(R.id.iv_item_taboo, seat()) == R.mipmap.ic_voice_taboo }
        assertEquals(true, details(502)["micStatus"])
        tap(R.id.iv_item_down, seat())
        until { seats()[2] == "" }
        refresh()
        until { texts(view(R.id.rv_wheat_preface_list)).take(3) == listOf("Ann", "2麦", "3麦") }
    }

    @Test
    fun aListenerTalksOnlyOnASeatAndTakesAFreeOne() {
        startInBox(owner = false, micOrder = true)
        request("changeModel", "fromType" to 0, "roomId" to 9001, "userId" to 777, "modelType" to 0)
        open()
        until { "3麦" in texts(view(R.id.rv_wheat_preface_list)) }
        // A listener sees no mute control on an empty seat.
        assertEquals(false, shown(R.id.iv_item_taboo, row(R.id.rv_wheat_preface_list, "3麦")))
        tap(R.id.rtc_img_horn)
        assertEquals("只有麦位上的用户才可以说话", toast())

        // Tapping the head of empty seat 3 takes that seat for the user.
        tap(R.id.iv_item_info_head, row(R.id.rv_wheat_preface_list, "3麦"))
        until { seats()[2] == "Ann" }
        refresh()
        until { "Ann" in texts(view(R.id.rv_wheat_preface_list)) }
        tap(R.id.iv_item_info_head, row(R.id.rv_wheat_preface_list, "Ann"))
        // Tapping the user's own, now taken, seat only answers with a toast.
        assertEquals("该麦位已被占用", toast())
        tap(R.id.rtc_img_horn)
        assertEquals(R.mipmap.rtc_bottom_mic_speaking, image(R.id.rtc_img_horn))
    }
}
