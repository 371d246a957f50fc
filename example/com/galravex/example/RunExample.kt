package com.galravex.example

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.view.R
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Runs ExampleActivity with Robolectric as its Android host: init, then a tap on the float entry,
 * printing what the SDK did.
 */
@RunWith(RobolectricTestRunner::class)
class RunExample {

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        settle { activity.log.isNotEmpty() }
        activity.say("float entry shown: ${activity.entry?.visibility == View.VISIBLE}")
        activity.entry!!.performClick()
        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        settle { guildMembers(window.contentView).isNotEmpty() }
        activity.say("room window status: ${SDKServiceUtil.getRTCViewService().getRTCViewStatus()}")
        activity.say("tab shown: ${shownTab(window.contentView)}")
        activity.say("guild room: ${HeartBeatHelper.get().mGuildRoomId}, members: ${guildMembers(window.contentView)}")
        activity.server.stop()
    }

    companion object {
        /** Runs the main looper (with time, for layout) until the condition holds, 10 s at most. */
        fun settle(done: () -> Boolean) {
            repeat(1000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                if (done()) return
                Thread.sleep(10)
            }
        }

        /** The top tab whose cell is highlighted. */
        fun shownTab(root: View): String = mapOf(
            R.id.cl_voice_box to "box", R.id.cl_voice_guild to "guild", R.id.cl_voice_organize to "team"
        ).entries.firstOrNull { root.findViewById<View>(it.key)!!.background != null }?.value ?: "none"

        fun guildMembers(root: View): List<String> = texts(root.findViewById<View>(R.id.guildRoomMembersRv)!!)

        /** Shown texts under a view, in layout order. */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(RunExample::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
