/*
 * Stores the bookshelf layout mode clamped to 1..3, so 0 saves 1 and 5 saves 3.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveBookshelfLayoutMode(mode: Int) {
    this[DataStoreManager.BOOKSHELF_LAYOUT_MODE] = mode.coerceIn(1, 3)
}
