package com.galravex.rtc

import android.media.AudioManager
import com.galravex.rtc.http.HeartBeatHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** C6: voice controls through RTCRoomManager reach the engine, and uids map to user ids. */
class VoiceControlTest : SdkTest() {

    @Test
    fun controlsReachTheEngineAndUidsMapBothWays() {
        val info = guildMember().also { init(it) }.gameInfo!!
        val room = createGuildRoom()
        HeartBeatHelper.get().mGuildRoomId = room
        RTCRoomManager.getHttpHelper()!!.joinRoom(1, 2, room, info.userId, false)
        until { joinedUid != 0 }

        val engine = RTCRoomManager.getRTCEngine()!!
        assertEquals(info.userId, engine.getUserIdByAgoraUid(joinedUid))
        assertEquals(joinedUid, engine.getAgoraUidByUserId(info.userId, 1, true))
        assertEquals(0, engine.getUserIdByAgoraUid(joinedUid + 1000))

        val agora = engine.getAgoraRTCEngine()!!
        RTCRoomManager.muteRemoteAudioStream(joinedUid, true)
        assertEquals(listOf(true, false), listOf(agora.isRemoteMuted(joinedUid), agora.isRemoteMuted(joinedUid + 1)))
        engine.muteAllRemoteAudioStreams(true)
        assertEquals(true, agora.isRemoteMuted(joinedUid + 1))
        RTCRoomManager.muteLocalAudioStream(false)
        assertEquals(3, agora.publishState())

        // Leaving the channel gives back the audio focus that the join took (the engine keeps its
        // audio manager from its first start, so it is read from the engine).
        fun field(of: Any, name: String) = of.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(of)
        val audio = shadowOf(field(field(engine, "mRTCEngine"), "mAudioManager") as AudioManager)
        val focus = audio.lastAudioFocusRequest.listener
        engine.leaveChannel()
        assertEquals(focus, audio.lastAbandonedAudioFocusListener)
    }
}
