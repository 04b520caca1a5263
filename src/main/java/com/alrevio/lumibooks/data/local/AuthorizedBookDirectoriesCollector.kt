/*
 * Turns the stored newline-separated directory text into a clean list and forwards it to the
 * wrapped collector on every preferences snapshot.
 */
package com.alrevio.lumibooks.data.local

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AuthorizedBookDirectoriesCollector(private val downstream: FlowCollector<List<String>>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val directoriesStr = value[DataStoreManager.AUTHORIZED_BOOK_DIRECTORIES] ?: ""
        // Example: "  a\n\nb\na " becomes [a, b], keeping first-seen order; a missing key gives an
        // empty list.
        val directories = directoriesStr.lineSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .toList()
        downstream.emit(directories)
    }
}
