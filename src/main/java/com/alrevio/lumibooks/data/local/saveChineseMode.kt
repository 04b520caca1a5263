/*
 * Writes the mode string under a key the caller supplies, so one function serves any string
 * preference.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun saveChineseMode(prefs: MutablePreferences, key: Preferences.Key<String>, mode: String) {
    prefs[key] = mode
}
