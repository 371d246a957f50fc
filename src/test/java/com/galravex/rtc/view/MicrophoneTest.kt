/*
 * Covers the open-mic prompt shown on joining the guild room and both answers to the permission
 * request. askForTheMic drives the common path: it starts the game, opens the window, and confirms
 * the prompt. It may grant RECORD_AUDIO, then pauses and resumes the Activity as leaving the
 * system dialog would, and waits for the matching tracked event. Each test then checks the mic and
 * receiver controls against the voice engine's state.
 */
package com.galravex.rtc.view

import android.Manifest
import android.provider.Settings
import com.galravex.example.RunExample.Companion.guildMembers
import com.galravex.example.RunExample.Companion.texts
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.until
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** V12: the open-mic prompt on joining the guild room, the microphone permission and its answers, the receiver. */
class MicrophoneTest : GameTest() {

    /**
     * True once the test server has recorded a track event whose key i holds this id.
     */
    private fun tracked(event: String) = activity.server.trackEvents().any { it["i"] == event }

    /** The open-mic prompt's confirm asks for the microphone; the system dialog answers and leaves. */
    private fun askForTheMic(grant: Boolean) {
        start()
        open()
        until { guildMembers(window).isNotEmpty() && dialogShown }
        assertEquals(listOf("您当前的麦克风未开启，可开启麦克风和大家交流", "取消", "开启麦克风"), texts(dialog))
        tap(R.id.btn_confirm, dialog)
        // The confirm asks for exactly one permission, RECORD_AUDIO.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        if (grant) grantMic()
        controller.pause().resume()
        until { tracked(if (grant) "yuyinsdk_maikefengxunwen_2" else "yuyinsdk_maikefengxunwen_3") }
    }

    @Test
    fun afterADenialTheMicLeadsToTheSettingsPrompt() {
        askForTheMic(grant = false)
        tap(R.id.rtc_img_horn)
        assertEquals(listOf("获取麦克风权限失败", "如想正常使用，请打开设置-隐私-麦克风，重启盒子使用权限", "取消", "去设置"), texts(dialog))
        tap(R.id.btn_confirm, dialog)
        val settings = shadowOf(activity).nextStartedActivity
        // The settings button opens this app's details page, and the mic icon stays in its plain
        // state.
        assertEquals(listOf(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:${activity.packageName}"), listOf(settings.action, settings.dataString))
        assertEquals(R.mipmap.rtc_bottom_mic, image(R.id.rtc_img_horn))
    }

    @Test
    fun afterAGrantTheMicOpensAndTheReceiverTurnsTheSoundOffAndOn() {
        askForTheMic(grant = true)
        val engine = RTCRoomManager.getRTCEngine()!!.getAgoraRTCEngine()!!
        // Waits for the engine to join a channel before the mic tap, so the publish state is read
        // in a joined channel.
        until { channel != null }
        tap(R.id.rtc_img_horn)
        assertEquals(listOf(R.mipmap.rtc_bottom_mic_speaking, 3), listOf(image(R.id.rtc_img_horn), engine.publishState()))
        tap(R.id.rtc_img_receiver)
        // The receiver toggles the playback volume between 0 and 100, with its icon changing to
        // match each time.
        assertEquals(listOf(R.mipmap.rtc_bottom_receiver_close, 0), listOf(image(R.id.rtc_img_receiver), engine.getPlaybackSignalVolume()))
        tap(R.id.rtc_img_receiver)
        assertEquals(listOf(R.mipmap.rtc_bottom_receiver, 100), listOf(image(R.id.rtc_img_receiver), engine.getPlaybackSignalVolume()))
    }
}
