/*
 * Writes the mode string under whichever string key the caller passes, in the same way as
 * saveChineseMode.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun saveDisplayMode(prefs: MutablePreferences, key: Preferences.Key<String>, mode: String) {
    prefs[key] = mode
}
