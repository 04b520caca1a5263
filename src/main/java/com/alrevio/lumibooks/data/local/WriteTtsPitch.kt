/*
 * Saves the speech pitch clamped to 0.5–2.0, so a value of 3.0 is stored as 2.0.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.writeTtsPitch(value: Float) = set(DataStoreManager.TTS_PITCH, value.coerceIn(0.5f, 2.0f))
