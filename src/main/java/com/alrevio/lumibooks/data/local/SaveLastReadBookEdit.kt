/*
 * Stores the given book id as the last read book, overwriting the previous one without validation.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveLastReadBookEdit(
    bookId: String,
    prefs: MutablePreferences,
) {
    prefs[DataStoreManager.LAST_READ_BOOK] = bookId
}
