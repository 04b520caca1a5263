/*
 * Writes the text encoding name as given under whatever key the caller passes, with no validation.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun MutablePreferences.saveTxtEncoding(key: Preferences.Key<String>, encoding: String) {
    this[key] = encoding
}
