package com.galravex.lib.util

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES (CBC) with a 128-bit key taken from the SHA-256 of the given key. The output is Base64 of
 * the random IV followed by the cipher text.
 */
object EncryptUtils {

    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    /**
     * Returns null when encryption fails.
     */
    fun encrypt(key: String, plain: String): String? {
        return try {
            val iv = ByteArray(16)
            SecureRandom().nextBytes(iv)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), IvParameterSpec(iv))
            Base64.encodeToString(iv + cipher.doFinal(plain.toByteArray()), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun secretKey(key: String): SecretKeySpec {
        return SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray()).copyOf(16), "AES")
    }
}
