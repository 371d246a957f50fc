package com.galravex.rtc.view

import com.galravex.example.ExampleActivity
import com.galravex.example.RunExample.Companion.guildMembers
import com.galravex.example.RunExample.Companion.settle
import com.galravex.example.RunExample.Companion.shownTab
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.rtc.http.HeartBeatHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Issue 5 / V1: from the game's Activity, a tap on the float entry opens the guild room window. */
@RunWith(RobolectricTestRunner::class)
class RoomWindowTest {

    private val activity = run {
        SDKServiceUtil.getRTCViewService().destroyRTCRoomView()
        Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        SDKServiceUtil.getRTCViewService().destroyRTCRoomView()
        HeartBeatHelper.get().release()
        activity.server.stop()
    }

    @Test
    fun tapOnTheEntryOpensTheGuildTabWithItsMembers() {
        settle { activity.log.isNotEmpty() }
        assertEquals("initSuccess", activity.log.first().substringBefore(" "))
        activity.entry!!.performClick()
        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        settle { guildMembers(window.contentView).isNotEmpty() }
        assertEquals(1, SDKServiceUtil.getRTCViewService().getRTCViewStatus())
        assertEquals("guild", shownTab(window.contentView))
        assertEquals(listOf("Ann"), guildMembers(window.contentView))
        assertEquals("clickVoiceBall", activity.log.last())
    }
}
