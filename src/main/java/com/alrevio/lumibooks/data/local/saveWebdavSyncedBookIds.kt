/*
 * Stores the synced book ids as one comma-joined string, so {"a", "b"} becomes "a,b".
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.saveWebdavSyncedBookIds(ids: Set<String>) {
    this[DataStoreManager.WEBDAV_SYNCED_BOOK_IDS] = ids.joinToString(",")
}
