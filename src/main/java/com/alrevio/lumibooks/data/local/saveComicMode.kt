/*
 * Stores the comic-mode flag in the passed preferences under its key.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveComicMode(prefs: MutablePreferences, enabled: Boolean) {
    prefs[DataStoreManager.COMIC_MODE] = enabled
}
