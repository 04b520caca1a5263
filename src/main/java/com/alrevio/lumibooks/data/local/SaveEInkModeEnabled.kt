/*
 * Stores the E-ink mode flag in the given mutable preferences.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveEInkModeEnabled(prefs: MutablePreferences, enabled: Boolean) {
    prefs[DataStoreManager.E_INK_MODE_ENABLED] = enabled
}
