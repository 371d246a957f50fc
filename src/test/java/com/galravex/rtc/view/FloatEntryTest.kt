/*
 * Drives the float entry through GameTest's harness, both embedded in the game's layout and
 * floating as a view added to the Activity's window manager. Each test starts a game and acts on
 * the entry with taps, a synthetic touch stream from touch(), or accelerometer readings sent
 * through Robolectric's shadow sensor manager. It then checks the service's view status, the
 * Activity's log, the server's tracked events, and the entry's visibility and position.
 */
package com.galravex.rtc.view

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.galravex.example.RunExample.Companion.texts
import com.galravex.rtc.http.HeartBeatHelper
import com.galravex.rtc.until
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowWindowManagerImpl

/** V1: the float entry, embedded in the game's layout or floating over it; a tap opens the room window. */
class FloatEntryTest : GameTest() {

    private val status get() = service.getRTCViewStatus()
    /**
     * Reflective handle on HeartBeatHelper's private flag. Each read passes the current singleton,
     * so a release between reads is seen.
     */
    private val guildBeat = HeartBeatHelper::class.java.getDeclaredField("mIsStartGuildHeartBeat").apply { isAccessible = true }

    @Test
    fun aTapOnTheEmbeddedEntryTellsTheGameStartsTheHeartbeatOnceAndOpensTheWindow() {
        start()
        assertEquals(listOf(View.VISIBLE, false), listOf(activity.entry!!.visibility, shown(R.id.tv_voice_hide, activity.entry!!)))
        assertEquals(0, status)
        open()
        // The first open sets the flag, moves the status from 0 to 1, and leaves clickVoiceBall as
        // the last log entry.
        assertEquals(listOf(true, 1, "clickVoiceBall"), listOf(guildBeat.get(HeartBeatHelper.get()), status, activity.log.last()))
        until { activity.server.trackEvents().any { it["i"] == "yuyinsdk_rukou_4" } }
        assertEquals(View.VISIBLE, activity.entry!!.visibility)

        tap(R.id.backPopWindowIc)
        assertEquals(2, status)
        // After backing out and releasing the helper, a second open sets the status to 1 again but
        // leaves the flag false, while the game's log now holds two clickVoiceBall calls.
        HeartBeatHelper.get().release()
        open()
        assertEquals(listOf(false, 1), listOf(guildBeat.get(HeartBeatHelper.get()), status))
        assertEquals(2, activity.log.count { it == "clickVoiceBall" })
    }

    @Test
    fun theFloatingEntryMovesWithADragAndOpensTheWindowOnATapOf6PxOrLess() {
        start { entranceForm = true }
        val entry = floating()
        val at = (entry.layoutParams as WindowManager.LayoutParams).let { it.x to it.y }
        // Down at (100,100), move to (130,150), up there: the position shifts by the drag's 30 and
        // 50 and the status stays 0, so a drag does not open the window.
        touch(entry, 100f to 100f, 130f to 150f, 130f to 150f)
        idle()
        assertEquals(at.first + 30 to at.second + 50, (entry.layoutParams as WindowManager.LayoutParams).let { it.x to it.y })
        assertEquals(0, status)

        // Down at (100,100), up at (106,94): 6 px on each axis counts as a tap, which opens the
        // window and hides the entry.
        touch(entry, 100f to 100f, 106f to 94f)
        idle()
        assertEquals(listOf(1, View.GONE, "clickVoiceBall"), listOf(status, entry.visibility, activity.log.last()))
    }

    /** V2, C11: hiding the floating entry explains how to bring it back, and a shake does. */
    @Test
    fun hidingTheFloatingEntryExplainsTheShakeAndAShakeShowsItAgain() {
        start { entranceForm = true }
        val app = RuntimeEnvironment.getApplication()
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        // Registered with the shadow manager so that readings sent below reach whatever listener
        // the entry registers.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { sensors.addSensor(it) }
        val entry = floating()
        tap(R.id.tv_voice_hide, entry)
        assertEquals(View.GONE, entry.visibility)
        assertEquals(listOf("隐藏后可通过“摇一摇”手机重新唤起", "确定", "取消"), texts(dialog))
        tap(R.id.tv_ok, dialog)
        assertEquals(false, dialogShown)

        // Readings 50 ms or more apart: a still phone, then a jolt of 60 m/s² on two axes.
        listOf(floatArrayOf(0f, 0f, 9.8f), floatArrayOf(0f, 0f, 9.8f), floatArrayOf(60f, 60f, 9.8f)).forEach {
            // The entry must still be GONE before each reading is sent, so only the jolt, sent
            // last, can bring it back.
            Thread.sleep(60)
            assertEquals(View.GONE, entry.visibility)
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, it).build())
        }
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        // After the jolt the entry shows again, the vibrator has run for 300 ms, and no sensor
        // listener is left registered.
        assertEquals(listOf(View.VISIBLE, 300L, true), listOf(entry.visibility, vibrator.milliseconds, sensors.listeners.isEmpty()))
    }

    /**
     * single() fails unless exactly one view added to the window manager has the id ll_float_view.
     */
    private fun floating() = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.single { it.id == R.id.ll_float_view }

    /** A press at the first point, moves through the middle ones, a lift at the last. */
    private fun touch(view: View, vararg points: Pair<Float, Float>) {
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // All events share down time t and are stamped 50 ms apart. They go straight to
            // dispatchTouchEvent, so callers run idle() before checking.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, x, y, 0))
        }
    }
}
