/*
 * Stores the subtitle background opacity clamped to 0..1, so 1.4 is saved as 1.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveFloatingSubtitleBackgroundOpacity(prefs: MutablePreferences, opacity: Float) {
    prefs[DataStoreManager.TTS_FLOATING_BACKGROUND_OPACITY] = opacity.coerceIn(0f, 1f)
}
