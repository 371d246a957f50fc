package com.galravex.rtc.http

import android.app.Activity
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.awaitMain
import com.galravex.rtc.entity.GameInfo
import com.galravex.rtc.entity.RoomDetailsBean
import com.galravex.rtc.entity.RTCOptions
import com.galravex.rtc.listener.IRTCRoomInitCallback
import com.galravex.rtc.listener.RTCEventListener
import com.hyphenate.chat.EMClient
import io.agora.rtc2.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import voiceserver.VoiceServer

/** C2 + C3: the guild heartbeat finds the guild's room and joins its voice channel and chat room. */
@RunWith(RobolectricTestRunner::class)
class GuildJoinTest {

    private val server = VoiceServer()

    @After
    fun tearDown() {
        HeartBeatHelper.get().release()
        server.stop()
    }

    @Test
    fun heartbeatJoinsTheGuildRoomVoiceAndChat() {
        HttpConstant.voiceUrl = server.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val gameInfo = GameInfo().apply {
            guildId = "guild-1"; uniqueId = "u-1"; originUserId = "o-1"; userName = "Ann"; roleId = 1
        }
        var initResult = ""
        RTCRoomManager.init(activity, RTCOptions().apply { this.gameInfo = gameInfo },
            object : IRTCRoomInitCallback {
                override fun initSuccess() { initResult = "success" }
                override fun initError() { initResult = "error" }
                override fun clickVoiceBall() {}
            })
        awaitMain { initResult.isNotEmpty() }
        assertEquals("success", initResult)
        val userId = gameInfo.userId

        var roomId = 0
        RTCRoomManager.getHttpHelper()!!.createRoom("acc", 4, 1, "game", "s1", 0L, "guild-1", "Guild", 1,
            "Ann", 1, "u-1", userId, object : BaseHttpRequest.Callback<ResponseBean<*>>() {
                override fun onRequestSuccess(data: ResponseBean<*>?) { roomId = data!!.data as Int }
                override fun onRequestDefeat(data: ResponseBean<*>?) {}
            })
        awaitMain { roomId != 0 }

        var imId: String? = null
        RTCRoomManager.roomDetails(roomId, 1, userId, object : BaseHttpRequest.Callback<ResponseBean<RoomDetailsBean>>() {
            override fun onRequestSuccess(data: ResponseBean<RoomDetailsBean>?) { imId = data!!.data.imId }
            override fun onRequestDefeat(data: ResponseBean<*>?) {}
        })
        awaitMain { imId != null }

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
