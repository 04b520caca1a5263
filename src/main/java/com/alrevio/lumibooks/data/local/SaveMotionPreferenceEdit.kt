/*
 * Stores the motion preference and a flag derived from it.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun DataStoreManager.saveMotionPreferenceEdit(
    normalized: String,
    prefs: MutablePreferences
) {
    prefs[DataStoreManager.MOTION_PREFERENCE] = normalized
    // True only for exactly "standard"; every other value disables it.
    prefs[DataStoreManager.ENTRANCE_ANIMATIONS_ENABLED] = normalized == "standard"
}
