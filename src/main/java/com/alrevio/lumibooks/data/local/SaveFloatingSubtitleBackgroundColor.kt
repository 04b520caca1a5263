package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveFloatingSubtitleBackgroundColor(prefs: MutablePreferences, colorHex: String) {
    // Anything other than a six-digit hex color falls back to the default.
    prefs[DataStoreManager.TTS_FLOATING_BACKGROUND_COLOR] = colorHex
        .trim()
        .removePrefix("#")
        .takeIf { hex ->
            hex.length == 6 && hex.all { it.digitToIntOrNull(16) != null }
        }
        ?.uppercase()
        ?.let { "#$it" }
        ?: "#202124"
}
