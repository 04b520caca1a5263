/*
 * Saves the import books layout mode clamped to the range 1–3, so 0 is stored as 1 and 5 as 3.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveImportBooksLayoutModeEdit(
    mode: Int,
    prefs: MutablePreferences,
) {
    prefs[DataStoreManager.IMPORT_BOOKS_LAYOUT_MODE] = mode.coerceIn(1, 3)
}
