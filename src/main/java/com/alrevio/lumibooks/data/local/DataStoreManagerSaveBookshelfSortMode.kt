/*
 * Writes the bookshelf sort mode string into mutable preferences as given.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveBookshelfSortMode(mode: String) {
    this[DataStoreManager.BOOKSHELF_SORT_MODE] = mode
}
