/*
 * Copies the floating subtitle window fields of a ReaderSettings value into an open preferences
 * edit, one key per field, with no range checks, so each value is stored exactly as the caller
 * passed it.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import app.tts.ReaderSettings

internal fun saveFloatingSubtitleSettingsEdit(
    value: ReaderSettings,
    prefs: MutablePreferences,
) {
    prefs[DataStoreManager.TTS_FLOATING_WINDOW] = value.enabled
    prefs[DataStoreManager.TTS_FLOATING_X_FRACTION] = value.xFraction
    prefs[DataStoreManager.TTS_FLOATING_Y_FRACTION] = value.yFraction
    prefs[DataStoreManager.TTS_FLOATING_BACKGROUND_COLOR] = value.backgroundColor
    prefs[DataStoreManager.TTS_FLOATING_BACKGROUND_OPACITY] = value.backgroundOpacity
    prefs[DataStoreManager.TTS_FLOATING_CORNER_RADIUS_DP] = value.cornerRadiusDp
    // Width and height are stored unclamped here, unlike the size-only edit, which coerces them
    // into range.
    prefs[DataStoreManager.TTS_FLOATING_WIDTH_DP] = value.widthDp
    prefs[DataStoreManager.TTS_FLOATING_HEIGHT_DP] = value.heightDp
}
