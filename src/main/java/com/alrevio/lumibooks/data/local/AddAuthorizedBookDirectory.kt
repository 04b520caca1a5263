/*
 * Appends a directory URI to the newline-separated list of authorized book directories and keeps
 * the entries in the order they were added.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.addAuthorizedBookDirectory(uri: String) {
    // Stored lines are trimmed and blank ones dropped. The linked set keeps each URI at its first
    // position, so adding an identical URI leaves the list unchanged.
    val current = this[DataStoreManager.AUTHORIZED_BOOK_DIRECTORIES]
        .orEmpty()
        .lineSequence()
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .toCollection(linkedSetOf())
    current += uri
    this[DataStoreManager.AUTHORIZED_BOOK_DIRECTORIES] = current.joinToString("\n")
}
