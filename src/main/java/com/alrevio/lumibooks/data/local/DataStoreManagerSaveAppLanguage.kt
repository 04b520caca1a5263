/*
 * Writes the app language string into mutable preferences as given.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveAppLanguage(language: String) {
    this[DataStoreManager.APP_LANGUAGE] = language
}
