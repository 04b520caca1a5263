/*
 * Stores the version under the built-in guides seeded key, replacing any earlier value.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

fun markBuiltinGuidesSeeded(version: Int, prefs: MutablePreferences) {
    prefs[DataStoreManager.BUILTIN_GUIDES_SEEDED_VERSION] = version
}
