/*
 * Writes an already encoded resume position string under whatever preference key the caller
 * passes, storing it unchanged.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun saveExternalTtsResumePosition(
    prefs: MutablePreferences,
    key: Preferences.Key<String>,
    encoded: String,
) {
    prefs[key] = encoded
}
