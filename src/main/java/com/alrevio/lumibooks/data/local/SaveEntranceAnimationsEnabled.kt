/*
 * Stores the entrance-animation flag and keeps the motion preference string, "standard" or
 * "reduced", in step with it.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveEntranceAnimationsEnabled(prefs: MutablePreferences, enabled: Boolean) {
    prefs[DataStoreManager.ENTRANCE_ANIMATIONS_ENABLED] = enabled
    prefs[DataStoreManager.MOTION_PREFERENCE] = if (enabled) "standard" else "reduced"
}
