/*
 * Stores the app accent color in mutable preferences.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.alrevio.lumibooks.domain.model.normalizeAppAccentHex

internal fun MutablePreferences.saveAppAccentColor(color: String) {
    // The stored string is the result of normalizeAppAccentHex, not the raw argument.
    this[DataStoreManager.APP_ACCENT_COLOR] = normalizeAppAccentHex(color)
}
