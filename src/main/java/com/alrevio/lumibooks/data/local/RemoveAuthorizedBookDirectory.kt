/*
 * Removes one directory URI from the newline-separated list of authorized book directories and
 * writes the list back normalized.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.removeAuthorizedBookDirectory(uri: String) {
    // Entries are trimmed, blanks dropped, exact matches removed, duplicates merged and the rest
    // sorted, so " b\n a\nb" without "a" becomes "b".
    val remaining = this[DataStoreManager.AUTHORIZED_BOOK_DIRECTORIES].orEmpty()
        .lineSequence()
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .filterNot { matchesDirectory(uri, it) }
        .distinct()
        .sorted()
        .toList()
    this[DataStoreManager.AUTHORIZED_BOOK_DIRECTORIES] = remaining.joinToString("\n")
}

private fun matchesDirectory(directory: String, other: String): Boolean =
    other == directory
