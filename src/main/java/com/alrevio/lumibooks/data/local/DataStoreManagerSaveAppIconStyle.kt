/*
 * Writes the app icon style string exactly as passed, with no normalizing here.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveAppIconStyle(normalized: String) {
    this[DataStoreManager.APP_ICON_STYLE] = normalized
}
