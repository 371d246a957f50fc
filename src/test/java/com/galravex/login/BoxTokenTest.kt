/*
 * Checks how LoadSDKDataPresenter saves the box certificate. Each test points voiceUrl at a fresh
 * in-process server, sets BoxTokenUtils.boxTokenKey, asks the presenter to handle a token, and
 * inspects the app's login_info file. The first test decrypts that file with a copy of the AES
 * scheme to read the account and certificate. The second test expects no file at all.
 */
package com.galravex.login

import android.util.Base64
import com.galravex.lib.SDKContextHolder
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.util.BoxTokenUtils
import com.galravex.login.presenter.LoadSDKDataPresenter
import com.galravex.rtc.until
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
import java.io.File
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** C10: the box certificate is stored encrypted, and only with a key of 8 or more characters. */
@RunWith(RobolectricTestRunner::class)
class BoxTokenTest {

    private val server = VoiceServer()

    @Before
    fun setUp() {
        // Requests made by the presenter go to this server because voiceUrl now names it; tearDown
        // stops it after each test.
        HttpConstant.voiceUrl = server.start()
        SDKContextHolder.setContext(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = server.stop()

    /** The file GMSDCardUtils saves to, or null when nothing was saved. */
    private fun stored(): String? =
        File(RuntimeEnvironment.getApplication().filesDir, "login_info").let { if (it.exists()) it.readText() else null }

    /** Undoes EncryptUtils.encrypt: Base64 of the IV and the AES/CBC text, keyed by the key's SHA-256. */
    private fun decrypt(key: String, text: String): String {
        val bytes = Base64.decode(text, Base64.NO_WRAP)
        // The AES key is the first 16 bytes of the SHA-256 of the key string, which makes it
        // AES-128.
        val secret = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray()).copyOf(16), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The first 16 decoded bytes are the IV, and everything after them is the ciphertext.
        cipher.init(Cipher.DECRYPT_MODE, secret, IvParameterSpec(bytes, 0, 16))
        return String(cipher.doFinal(bytes, 16, bytes.size - 16))
    }

    @Test
    fun certificateIsStoredEncryptedWithTheKey() {
        BoxTokenUtils.boxTokenKey = "key-0123"
        LoadSDKDataPresenter().onHandleBoxToken("player-9")
        // The save finishes off the test thread, so the test waits until the file exists before
        // reading it.
        until { stored() != null }

        val stored = stored()!!
        val json = JSONObject(decrypt("key-0123", stored))
        assertEquals("player-9", json.getString("account"))
        assertTrue(json.getString("certificate").isNotEmpty())
        // The account must not appear in plain text anywhere in the stored file.
        assertFalse(stored.contains("player-9"))
    }

    @Test
    fun nothingIsStoredWithAShortKey() {
        BoxTokenUtils.boxTokenKey = "short"
        LoadSDKDataPresenter().onHandleBoxToken("player-9")
        // The fixed sleep leaves time for any background save. until { true } can never fail, so
        // it only lets settle run before the file is checked.
        Thread.sleep(500)
        until { true }
        assertNull(stored())
    }
}
