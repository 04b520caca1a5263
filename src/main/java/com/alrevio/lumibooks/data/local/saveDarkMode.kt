/*
 * Stores the dark mode string in the passed preferences as given.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveDarkMode(prefs: MutablePreferences, mode: String) {
    prefs[DataStoreManager.DARK_MODE] = mode
}
