/*
 * Stores whether bionic reading is enabled, overwriting any earlier value in mutable preferences.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveBionicReadingEnabled(enabled: Boolean) {
    this[DataStoreManager.BIONIC_READING_ENABLED] = enabled
}
