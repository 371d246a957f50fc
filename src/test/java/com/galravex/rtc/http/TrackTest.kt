/*
 * Checks two tracking paths against the events the test server recorded. trackUpload maps its type
 * number to a series name and a box room id, falling back to the related box room. A view click
 * event carries the user id as JSON in its d field.
 */
package com.galravex.rtc.http

import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.SdkTest
import com.galravex.rtc.until
import com.galravex.rtc.view.util.VRoomTrackUploadUtils
import org.junit.Assert.assertEquals
import org.junit.Test

/** C9: tracking events reach the server with their series names and ids. */
class TrackTest : SdkTest() {

    @Test
    fun trackUploadNamesTheSeriesAndFallsBackToTheRelatedBoxRoom() {
        val info = guildMember().also { init(it) }.gameInfo!!
        // Set so the upload that passes no box room id uses 9001 instead.
        HeartBeatHelper.get().mRelateBoxRoomId = 9001
        val helper = RTCRoomManager.getHttpHelper()!!
        // Type 1 gives box_voice_relieve_union with the fallback id 9001; type 3, passed 42, gives
        // box_voice_relation with 42.
        helper.trackUpload(1, "guild-1")
        helper.trackUpload(3, "guild-1", 42)
        val uploads = { server.trackEvents().filter { it["kind"] == "trackUpload" } }
        until { uploads().size == 2 }
        // Sorted because the two uploads may arrive in either order; "box_voice_relation" sorts
        // before "box_voice_relieve_union".
        val events = uploads().sortedBy { it["series"] }
        assertEquals("box_voice_relation", events[0]["series"])
        assertEquals("42", events[0]["box_room_id"])
        assertEquals("box_voice_relieve_union", events[1]["series"])
        assertEquals("9001", events[1]["box_room_id"])
        assertEquals(info.userId.toString(), events[1]["user_id"])
    }

    @Test
    fun aViewEventReachesTheServer() {
        val info = guildMember().also { init(it) }.gameInfo!!
        VRoomTrackUploadUtils.clickRuKou()
        until { server.trackEvents().any { it["i"] == "yuyinsdk_rukou_4" } }
        val event = server.trackEvents().first { it["i"] == "yuyinsdk_rukou_4" }
        assertEquals("{\"uid\":\"${info.userId}\"}", event["d"])
    }
}
