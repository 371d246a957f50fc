package com.galravex.rtc.http

import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.SdkTest
import com.galravex.rtc.awaitMain
import com.galravex.rtc.entity.RoomDetailsBean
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

        RTCRoomManager.startHeartBeat()
        awaitMain { channel != null && EMClient.getInstance().chatroomManager().getChatRoom(imId) != null }

        assertEquals("sdkVoice$roomId", channel)
        val info = UserInfo()
        RTCRoomManager.getRTCEngine()!!.getAgoraRTCEngine()!!.getUserInfoByUid(joinedUid, info)
        assertEquals("sdkVoice$userId", info.userAccount)
        assertEquals("SdkUser$userId", EMClient.getInstance().currentUser)
    }
}
