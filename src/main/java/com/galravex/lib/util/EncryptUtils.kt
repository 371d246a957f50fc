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

    /**
     * Reads back what encrypt returned; null when the key or the text does not fit.
     */
    fun decrypt(key: String, cipherText: String): String? {
        return try {
            val bytes = Base64.decode(cipherText, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), IvParameterSpec(bytes, 0, 16))
            String(cipher.doFinal(bytes, 16, bytes.size - 16))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun secretKey(key: String): SecretKeySpec {
        return SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray()).copyOf(16), "AES")
    }
}
