package com.galravex.rtc.view

import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.galravex.example.RunExample.Companion.texts
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.until
import io.agora.rtc2.RtcEngine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/** V9: who speaks shows in the banner, the member list and the float window; a join re-applies the speaker. */
class SpeakingViewTest : GameTest() {

    /** Names whose row carries the speaking dot. */
    private fun speaking() = texts(view(R.id.guildRoomMembersRv)).filter { name ->
        view<TextView>(R.id.room_text_name, row(R.id.guildRoomMembersRv, name)).compoundDrawables[0]
            ?.let { shadowOf(it).createdFromResId } == R.mipmap.rtc_online
    }

    @Test
    fun theSpeakerShowsInTheBannerListAndFloatWindow() {
        start { entranceForm = true }
        grantMic()
        // The game shows the window (which takes the engine's events), then starts the heartbeat.
        service.showRTCRoomView(activity)
        RTCRoomManager.startHeartBeat()
        until("the guild room") { HeartBeatHelper.get().mGuildRoomId != 0 }
        val room = HeartBeatHelper.get().mGuildRoomId
        val bo = guildRoomDetails()["userId"] as Int
        request("joinroom", "fromType" to 1, "roomId" to room, "userId" to bo, "roleId" to 0)
        until("members, voice joined") { texts(view(R.id.guildRoomMembersRv)) == listOf("Bo", "Ann") && channel == "sdkVoice$room" }
        // The float window's speaking animation: loaded (and played) only while someone speaks.
        val float = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.first { it.id == R.id.ll_float_view }
            .findViewById<LottieAnimationView>(R.id.item_info_animation)!!
        val banner = { if (shown(R.id.cl_speakingTv)) text(R.id.speakingTv) else "" }

        tap(R.id.rtc_img_horn)
        until("Ann speaks") { banner() == "Ann 正在说话" && speaking() == listOf("Ann") && float.isShown && float.composition != null }
        RtcEngine.remotePublish("sdkVoice$room", "sdkVoice$bo", true)
        until("Bo speaks too") { banner() == "Bo 正在说话" && speaking() == listOf("Bo", "Ann") }
        tap(R.id.rtc_img_horn)
        until("Ann stops") { banner() == "Bo 正在说话" && speaking() == listOf("Bo") }
        RtcEngine.remotePublish("sdkVoice$room", "sdkVoice$bo", false)
        until("nobody speaks") { banner() == "" && speaking().isEmpty() && float.visibility == View.GONE }

        // The receiver is off (playback volume 0); a join of the room's channel turns the volume up
        // again, and the window puts its receiver state back.
        tap(R.id.rtc_img_receiver)
        assertEquals(0, engine().playbackSignalVolume)
        channel = null
        HeartBeatHelper.get().switchRoom(1)
        until("joined, receiver still off") { channel != null && engine().playbackSignalVolume == 0 }
        assertEquals(R.mipmap.rtc_bottom_receiver_close, image(R.id.rtc_img_receiver))
    }

    private fun engine() = RTCRoomManager.getRTCEngine()!!.getAgoraRTCEngine()!!
}
