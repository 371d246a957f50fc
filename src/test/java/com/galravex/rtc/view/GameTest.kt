package com.galravex.rtc.view

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galravex.example.ExampleActivity
import com.galravex.example.RunExample.Companion.texts
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.rtc.Joined
import com.galravex.rtc.RTCRoomManager
import com.galravex.rtc.entity.RTCOptions
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.until
import com.galravex.rtc.view.util.IMEventListenerUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import voiceserver.VoiceServer

/**
 * The jobs as a player meets them: the game's Activity (ExampleActivity, with the player's options
 * a test sets), its float entry and the room window it opens, against the game's voice server.
 */
@RunWith(RobolectricTestRunner::class)
abstract class GameTest {

    class Game : ExampleActivity() {
        override fun options() = super.options().apply(player).also { server.apply(serverSetUp) }
    }

    lateinit var controller: ActivityController<Game>
    val activity: Game get() = controller.get()
    val userId get() = RTCRoomManager.getRTCOptions()!!.gameInfo!!.userId
    val window: View get() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
    val dialog: View get() = ShadowDialog.getLatestDialog().window!!.decorView
    val dialogShown get() = ShadowDialog.getLatestDialog()?.isShowing == true
    val service = SDKServiceUtil.getRTCViewService()!!

    /** The voice channel the engine last joined, as the window's listener hears it. */
    var channel by Joined::channel

    /** Starts the game for a player with these options (its server set up before init) and waits for init's answer. */
    fun start(serverSetUp: VoiceServer.() -> Unit = {}, setUp: RTCOptions.() -> Unit = {}): Game {
        if (::controller.isInitialized) activity.server.stop()
        // The SDK keeps its window and float entries for the process: a new game starts without them.
        service.destroyRTCRoomView()
        listOf("mFloatView", "mFloatViewWindow").forEach {
            RTCRoomViewManager::class.java.getDeclaredField(it).apply { isAccessible = true }.set(RTCRoomViewManager.get(), null)
        }
        HeartBeatHelper.get().release()
        HeartBeatHelper.get().mCurrentRoomType = 1
        // The voice engine holds the Activity it started with, the chat client an earlier player: a new game starts both anew.
        RTCRoomManager.getRTCEngine()?.release()
        EMClient.getInstance().logout(true)
        player = setUp
        Companion.serverSetUp = serverSetUp
        Joined.listen()
        controller = Robolectric.buildActivity(Game::class.java).setup()
        until { activity.log.isNotEmpty() }
        return activity
    }

    /**
     * Another player's request, as the server answers it over HTTP. Players act apart: the SDK's
     * requests of the last act are answered first (else an older list answer can land last).
     */
    fun request(name: String, vararg params: Pair<String, Any>): Any? {
        idle()
        return activity.server.request(name, params.associate { it.first to it.second.toString() })
    }

    /** The guild room's details as the server gives them to the player (its owner's id in userId). */
    fun guildRoomDetails() =
        request("roomDetail", "fromType" to 1, "roomId" to HeartBeatHelper.get().mGuildRoomId, "userId" to userId) as Map<*, *>

    /** Room events as the room's chat delivers them to the SDK. */
    fun deliver(vararg events: EMMessage) = IMEventListenerUtils.get().onMessageReceived(events.toList())

    fun closeDialog() = ShadowDialog.getLatestDialog()?.dismiss()

    fun grantMic() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)

    /** Taps the float entry and waits for the window's first answers. */
    fun open() {
        activity.entry!!.performClick()
        idle()
    }

    @After
    fun tearDown() {
        IMEventListenerUtils.get().removeIMEventCallback(Joined)
        service.destroyRTCRoomView()
        HeartBeatHelper.get().release()
        activity.server.stop()
    }

    fun <T : View> view(id: Int, root: View = window): T = root.findViewById(id)!!
    fun shown(id: Int, root: View = window) = view<View>(id, root).isShown
    fun text(id: Int, root: View = window) = view<TextView>(id, root).text.toString()
    fun image(id: Int, root: View = window) = shadowOf(view<ImageView>(id, root).drawable).createdFromResId
    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** A tap on a view of the window (taps come 600 ms apart: ClickProxy drops a second within 500 ms). */
    fun tap(id: Int, root: View = window) {
        idle()
        view<View>(id, root).performClick()
        idle()
    }

    /** Runs the main looper for 600 ms (30 frames), so requests come back and layouts happen. */
    fun idle() {
        var frames = 0
        until { ++frames >= 30 }
    }

    /** The row of a list in the window that shows this text. */
    fun row(list: Int, text: String): View {
        fun rows(v: View): List<View> = if (v is RecyclerView) (0 until v.childCount).map { v.getChildAt(it) }
            else if (v is ViewGroup) (0 until v.childCount).flatMap { rows(v.getChildAt(it)) } else emptyList()
        return rows(view(list)).first { text in texts(it) }
    }

    /** The (start, count) of each insert that the adapter announces from now on. */
    fun insertsOf(adapter: RecyclerView.Adapter<*>) = mutableListOf<Pair<Int, Int>>().also { inserts ->
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserts.add(positionStart to itemCount) }
        })
    }

    companion object {
        var player: RTCOptions.() -> Unit = {}
        var serverSetUp: VoiceServer.() -> Unit = {}
    }
}
