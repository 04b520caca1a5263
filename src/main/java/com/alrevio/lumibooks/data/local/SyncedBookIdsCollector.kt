/*
 * Parses the stored comma-separated synced book ids into a set for the wrapped collector on each
 * preferences snapshot.
 */
package com.alrevio.lumibooks.data.local

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class SyncedBookIdsCollector(private val downstream: FlowCollector<Set<String>>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val syncedIdsStr = value[DataStoreManager.WEBDAV_SYNCED_BOOK_IDS] ?: ""
        // A missing or whitespace-only value yields an empty set rather than a set holding one
        // blank id.
        val syncedIds = if (syncedIdsStr.isBlank()) {
            emptySet()
        } else {
            // Pieces are not trimmed, so "a, b" gives "a" and " b"; repeated ids collapse into one
            // set entry.
            syncedIdsStr.split(",").toSet()
        }
        downstream.emit(syncedIds)
    }
}
