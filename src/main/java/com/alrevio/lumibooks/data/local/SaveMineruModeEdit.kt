package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun DataStoreManager.saveMineruModeEdit(
    mode: String,
    prefs: MutablePreferences
) {
    // Any mode other than "agent" or "precise" is stored as "disabled".
    val normalized = when (mode) {
        "agent", "precise" -> mode
        else -> "disabled"
    }
    // The raw mode is never stored, so reads see only the three known values.
    prefs[DataStoreManager.MINERU_MODE] = normalized
}
