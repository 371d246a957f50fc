package com.galravex.rtc

import android.app.Activity
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.rtc.entity.GameInfo
import com.galravex.rtc.entity.RTCOptions
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.listener.IRTCRoomInitCallback
import com.galravex.rtc.view.util.IMEventListenerUtils
import com.hyphenate.chat.EMClient
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import voiceserver.VoiceServer

/**
 * A game's setup for the jobs: the voice-server replacement in-process, a started Activity, and a
 * guild member's options. The SDK's objects live on between tests, so each test starts them anew.
 */
@RunWith(RobolectricTestRunner::class)
abstract class SdkTest {

    protected val server = VoiceServer()
    protected lateinit var activity: Activity
    protected val events = mutableListOf<String>()

    /** The voice channel last joined and its uid, as the engine reports them to the view's listener. */
    protected var channel by Joined::channel
    protected val joinedUid by Joined::uid

    @Before
    fun startServer() {
        HttpConstant.voiceUrl = server.start()
        HttpConstant.baseURL = HttpConstant.voiceUrl
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        HeartBeatHelper.get().release()
        HeartBeatHelper.get().mCurrentRoomType = 1
        RTCRoomManager.initialized = false
        EMClient.getInstance().logout(true)
        RTCRoomManager.setRTCEventListener(IMEventListenerUtils.get())
        Joined.listen()
    }

    @After
    fun stopServer() {
        IMEventListenerUtils.get().removeIMEventCallback(Joined)
        SDKServiceUtil.getRTCViewService().destroyRTCRoomView()
        HeartBeatHelper.get().release()
        server.stop()
    }

    protected fun guildMember(unique: String = "u-1", guild: String = "guild-1") = RTCOptions().apply {
        gameInfo = GameInfo().apply {
            guildId = guild; uniqueId = unique; originUserId = "o-$unique"; userName = "Ann"; gameId = 1
        }
    }

    /** RTCRoomManager.init as the game calls it; answers initSuccess or initError. */
    protected fun init(options: RTCOptions): String {
        val before = events.size
        RTCRoomManager.init(activity, options, object : IRTCRoomInitCallback {
            override fun initSuccess() { events.add("initSuccess") }
            override fun initError() { events.add("initError") }
            override fun clickVoiceBall() { events.add("clickVoiceBall") }
        })
        until { events.size > before }
        return events.last()
    }

    /** Sends a request through the SDK and waits for its answer. */
    protected fun <R : ResponseBean<*>> call(send: (BaseHttpRequest.Callback<R>) -> Unit): ResponseBean<*> {
        var answer: ResponseBean<*>? = null
        send(object : BaseHttpRequest.Callback<R>() {
            override fun onRequestSuccess(data: R?) { answer = data }
            override fun onRequestDefeat(data: ResponseBean<*>?) { answer = data }
        })
        until { answer != null }
        return answer!!
    }

    /** The guild's room, made through HttpHelper.createRoom by the signed-in player. */
    protected fun createGuildRoom(): Int {
        val info = RTCRoomManager.getRTCOptions()!!.gameInfo!!
        return call<ResponseBean<*>> {
            RTCRoomManager.getHttpHelper()!!.createRoom("acc", 4, info.gameId, "game", "s1", 0L, info.guildId,
                "Guild", 1, info.userName, 1, info.uniqueId, info.userId, it)
        }.data as Int
    }
}
