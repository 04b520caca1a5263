/*
 * Stores the floating subtitle size, clamping width to 160–720 dp and height to 40–120 dp.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveFloatingSubtitleSizeEdit(
    widthDp: Float,
    heightDp: Float,
    prefs: MutablePreferences,
) {
    // For example, a width of 900 is saved as 720, and a width of 100 is saved as 160.
    prefs[DataStoreManager.TTS_FLOATING_WIDTH_DP] = widthDp.coerceIn(160f, 720f)
    prefs[DataStoreManager.TTS_FLOATING_HEIGHT_DP] = heightDp.coerceIn(40f, 120f)
}
