package com.galravex.rtc.http

import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.SdkTest
import com.galravex.rtc.awaitMain
import com.galravex.rtc.entity.RoomDetailsBean
import com.galravex.rtc.listener.RTCEventListener
import com.hyphenate.chat.EMClient
import io.agora.rtc2.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Test

/** C2 + C3: the guild heartbeat finds the guild's room and joins its voice channel and chat room. */
class GuildJoinTest : SdkTest() {

    @Test
    fun heartbeatJoinsTheGuildRoomVoiceAndChat() {
        assertEquals("initSuccess", init(guildMember()))
        val userId = RTCRoomManager.getRTCOptions()!!.gameInfo!!.userId
        val roomId = createGuildRoom()
        val imId = (call<ResponseBean<RoomDetailsBean>> { RTCRoomManager.roomDetails(roomId, 1, userId, it) }.data as RoomDetailsBean).imId

        var joinedChannel: String? = null
        var joinedUid = 0
        RTCRoomManager.setRTCEventListener(object : RTCEventListener {
            override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                joinedChannel = channel
                joinedUid = uid
            }

            override fun audioStateChanged(speakers: MutableSet<Int>?) {}
        })
        RTCRoomManager.startHeartBeat()
        awaitMain { joinedChannel != null && EMClient.getInstance().chatroomManager().getChatRoom(imId) != null }

        assertEquals("sdkVoice$roomId", joinedChannel)
        val info = UserInfo()
        RTCRoomManager.getRTCEngine()!!.getAgoraRTCEngine()!!.getUserInfoByUid(joinedUid, info)
        assertEquals("sdkVoice$userId", info.userAccount)
        assertEquals("SdkUser$userId", EMClient.getInstance().currentUser)
    }
}
