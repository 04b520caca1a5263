/*
 * Saves the speech rate clamped to 0.5–2.0, so 3.0 becomes 2.0 and 0.2 becomes 0.5.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.saveTtsSpeechRate(rate: Float) {
    this[DataStoreManager.TTS_SPEECH_RATE] = rate.coerceIn(0.5f, 2.0f)
}
