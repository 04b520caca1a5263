/*
 * Stores the subtitle position as two fractions, each clamped to 0..1 on its own, so (1.2, 0.5)
 * becomes (1, 0.5).
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveFloatingSubtitlePosition(prefs: MutablePreferences, xFraction: Float, yFraction: Float) {
    prefs[DataStoreManager.TTS_FLOATING_X_FRACTION] = xFraction.coerceIn(0f, 1f)
    prefs[DataStoreManager.TTS_FLOATING_Y_FRACTION] = yFraction.coerceIn(0f, 1f)
}
