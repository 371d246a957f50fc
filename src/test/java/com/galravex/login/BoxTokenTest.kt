package com.galravex.login

import com.galravex.lib.SDKContextHolder
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.util.BoxTokenUtils
import com.galravex.lib.util.EncryptUtils
import com.galravex.lib.util.deviceutils.GMSDCardUtils
import com.galravex.login.presenter.LoadSDKDataPresenter
import com.galravex.rtc.awaitMain
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import voiceserver.VoiceServer

/** C10: the box certificate is stored encrypted, and only with a key of 8 or more characters. */
@RunWith(RobolectricTestRunner::class)
class BoxTokenTest {

    private val server = VoiceServer()

    @Before
    fun setUp() {
        HttpConstant.voiceUrl = server.start()
        SDKContextHolder.setContext(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun certificateIsStoredEncryptedWithTheKey() {
        BoxTokenUtils.boxTokenKey = "key-0123"
        LoadSDKDataPresenter().onHandleBoxToken("player-9")
        awaitMain { GMSDCardUtils.readLoginInfoFromLocal() != null }

        val stored = GMSDCardUtils.readLoginInfoFromLocal()!!
        val json = JSONObject(EncryptUtils.decrypt("key-0123", stored)!!)
        assertEquals("player-9", json.getString("account"))
        assertTrue(json.getString("certificate").isNotEmpty())
        assertFalse(stored.contains("player-9"))
    }

    @Test
    fun nothingIsStoredWithAShortKey() {
        BoxTokenUtils.boxTokenKey = "short"
        LoadSDKDataPresenter().onHandleBoxToken("player-9")
        Thread.sleep(500)
        awaitMain { true }
        assertNull(GMSDCardUtils.readLoginInfoFromLocal())
    }
}
