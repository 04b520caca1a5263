/*
 * Keeps one external speech API key in private shared preferences as AES-GCM ciphertext plus its
 * IV, both stored as Base64 text. saveApiKey encrypts with the key store key and writes both
 * values in one edit. readApiKey reverses this and turns a missing value or any decryption failure
 * into null. secretKey creates that key under a fixed alias on first use and returns the same key
 * afterwards.
 */
package app.tts

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * The external TTS API key, kept only on this device, encrypted with a key of the Android key
 * store; the IV is saved beside the ciphertext.
 */
class TtsState(context: Context) {
    private val prefs = context.getSharedPreferences("external_tts_key", Context.MODE_PRIVATE)

    /** The saved key, or null when none is saved or it can no longer be decrypted. */
    fun readApiKey(): String? {
        val iv = prefs.getString("iv", null) ?: return null
        val value = prefs.getString("value", null) ?: return null
        // If the key store key was lost, secretKey makes a new one and the 128-bit GCM tag check
        // fails, so the old ciphertext gives null instead of an exception.
        return runCatching {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey(), GCMParameterSpec(128, Base64.decode(iv, Base64.NO_WRAP)))
            String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), Charsets.UTF_8)
        }.getOrNull()
    }

    fun saveApiKey(key: String) {
        val trimmed = key.trim()
        // Blank input throws IllegalArgumentException before anything is written, so a key saved
        // earlier stays in place.
        require(trimmed.isNotEmpty()) { "External TTS key must not be empty" }
        // GCM picks a fresh IV on each init in encrypt mode; it is saved beside the ciphertext.
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey())
        val encrypted = cipher.doFinal(trimmed.toByteArray(Charsets.UTF_8))
        // The IV and ciphertext go in one edit so they always stay paired; apply writes them to
        // disk in the background.
        prefs.edit()
            .putString("iv", Base64.encodeToString(cipher.iv, Base64.NO_WRAP))
            .putString("value", Base64.encodeToString(encrypted, Base64.NO_WRAP))
            .apply()
    }

    companion object {
        private const val KEY_ALIAS = "external_tts_api_key"

        fun secretKey(): SecretKey {
            // The key store must be loaded before it is queried; load(null) does this without a
            // password.
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            (keyStore.getKey(KEY_ALIAS, null) as? SecretKey)?.let { return it }
            val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            generator.init(
                KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build()
            )
            return generator.generateKey()
        }
    }
}
