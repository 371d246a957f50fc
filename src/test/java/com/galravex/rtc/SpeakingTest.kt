/*
 * Drives the engine without init. The test sets options with userId 7 and registers a listener
 * that records a copy of each speaking set. It then joins a channel and waits for the join
 * callback. Finally it unmutes and mutes the local stream and waits for the matching sets.
 */
package com.galravex.rtc

import android.os.Looper
import com.galravex.rtc.entity.GameInfo
import com.galravex.rtc.entity.RTCOptions
import com.galravex.rtc.listener.RTCEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch

/** C7: the speaking set reaches the listener on the main thread. */
@RunWith(RobolectricTestRunner::class)
class SpeakingTest {

    @Test
    fun unmutingAddsLocalUidZeroAndMutingRemovesIt() {
        RTCRoomManager.rtcOptions = RTCOptions().apply { gameInfo = GameInfo().apply { userId = 7 } }
        val sets = mutableListOf<Set<Int>>()
        val joined = CountDownLatch(1)
        RTCRoomManager.setRTCEventListener(object : RTCEventListener {
            override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                joined.countDown()
            }

            override fun audioStateChanged(speakers: MutableSet<Int>?) {
                // A set that arrives off the main looper fails the test. Copying it keeps each set
                // as it was when reported.
                assertTrue(Looper.myLooper() == Looper.getMainLooper())
                sets.add(HashSet(speakers!!))
            }
        })
        RTCRoomManager.initAgoraSdk(RuntimeEnvironment.getApplication(), null)
        // joinChannel returning 0 means only that the join started; the latch reaching 0 confirms
        // the join itself.
        assertEquals(0, RTCRoomManager.getRTCEngine()!!.joinChannel("token", 1))
        until { joined.count == 0L }

        RTCRoomManager.muteLocalAudioStream(false)
        // Unmuting reports the local speaker as uid 0, not as userId 7.
        until { sets.lastOrNull() == setOf(0) }

        RTCRoomManager.muteLocalAudioStream(true)
        until { sets.lastOrNull() == emptySet<Int>() }
    }
}
