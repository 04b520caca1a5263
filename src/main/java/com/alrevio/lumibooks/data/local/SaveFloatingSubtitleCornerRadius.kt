/*
 * Stores the subtitle corner radius in dp, clamped to 0..32, so -4 is saved as 0.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveFloatingSubtitleCornerRadius(prefs: MutablePreferences, radiusDp: Float) {
    prefs[DataStoreManager.TTS_FLOATING_CORNER_RADIUS_DP] = radiusDp.coerceIn(0f, 32f)
}
