/*
 * Saves whether the text-to-speech floating window is enabled as a boolean preference.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.writeTtsFloatingWindow(enabled: Boolean) = set(DataStoreManager.TTS_FLOATING_WINDOW, enabled)
