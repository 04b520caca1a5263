/*
 * Writes the flag to the caller-chosen Boolean key; the function itself names no fixed key.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal suspend fun DataStoreManager.saveOptimizeLayoutEdit(
    key: Preferences.Key<Boolean>,
    enabled: Boolean,
    prefs: MutablePreferences
) {
    prefs[key] = enabled
}
