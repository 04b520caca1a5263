/*
 * Writes the app theme string into mutable preferences without validation.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveAppTheme(theme: String) {
    this[DataStoreManager.APP_THEME] = theme
}
