package com.galravex.rtc.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galravex.example.RunExample.Companion.settle
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.SdkTest
import com.galravex.rtc.entity.RTCOptions
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.view.util.IMEventListenerUtils
import com.hyphenate.chat.EMClient
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.ThreadPoolExecutor

/**
 * The SDK's player watches the room window while other players act on the same room through the
 * voice-server replacement (VoiceServer.request, as over its HTTP paths).
 */
abstract class WindowTest : SdkTest() {

    lateinit var root: View

    /** A destroyed room window stays an IMEventCallback (nothing removes it): drop those of earlier tests. */
    @Before
    @After
    fun dropRoomWindows() {
        (IMEventListenerUtils::class.java.getDeclaredField("mIMEventCallbackList").apply { isAccessible = true }
            .get(IMEventListenerUtils.get()) as MutableList<*>).removeAll { it is RTCRoomCreatePopWindow }
    }

    /**
     * Another player acts: a request answered as its HTTP path would. Players act seconds apart:
     * the SDK's requests of the last act are answered first (else an older list answer can land last).
     */
    fun act(name: String, vararg params: Pair<String, Any>): Any? {
        quiet()
        return server.request(name, params.associate { it.first to it.second.toString() })
    }

    /** The player taps a view once the SDK's requests are answered. */
    fun tap(id: Int) {
        quiet()
        view(id).performClick()
    }

    private fun quiet() {
        val looper = shadowOf(Looper.getMainLooper())
        until("the SDK's requests answered") { looper.idle(); http.activeCount == 0 && http.queue.isEmpty() && looper.isIdle }
    }

    private val http = BaseHttpRequest::class.java.getDeclaredField("EXECUTOR").apply { isAccessible = true }
        .get(null) as ThreadPoolExecutor

    /** Another player enters the game; answers the server's user id. */
    fun player(unique: String, name: String, guild: String = "guild-1", roleId: Int = 2) =
        act("initEnterGame", "uniqueId" to unique, "userName" to name, "guildId" to guild, "roleId" to roleId) as Int

    /** A guild whose leader Bo made its room; answers Bo's id and the room id. */
    fun guildRoom(): Pair<Int, Int> {
        val leader = player("leader", "Bo", roleId = 0)
        return leader to act("createRoom", "userId" to leader, "guildId" to "guild-1", "guildName" to "Night Watch") as Int
    }

    /** The game inits the SDK, its heartbeat joins the voice and chat rooms, the player opens the window. */
    fun open(options: RTCOptions, before: () -> Unit = {}, chatRoom: () -> String?) {
        init(options)
        before()
        RTCRoomManager.startHeartBeat()
        settle { chatRoom()?.let { EMClient.getInstance().chatroomManager().getChatRoom(it) } != null }
        SDKServiceUtil.getRTCViewService().showRTCRoomView(activity)
        root = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
    }

    fun imId(kind: Int, roomId: Int) =
        (server.request("roomDetail", mapOf("fromType" to "$kind", "roomId" to "$roomId")) as Map<*, *>)["imId"] as String

    fun view(id: Int): View = root.findViewById(id)!!

    /** The player taps a top tab (box, guild, team); a tap within 500 ms of the last one is dropped. */
    fun tab(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        quiet()
        view(R.id.view_top_tab).findViewById<View>(id)!!.performClick()
    }

    fun shown(id: Int) = view(id).isShown

    fun text(id: Int) = (view(id) as TextView).text.toString()

    /** Texts shown under a view. */
    fun texts(id: Int): List<String> = textViews(view(id)).map { it.text.toString() }

    fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view).filter { it.text.isNotBlank() && it.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until cond holds; fails with what after 10 s. */
    fun until(what: String, cond: () -> Boolean) {
        settle(cond)
        if (!cond()) throw AssertionError(what)
    }
}
