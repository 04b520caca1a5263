/*
 * Keeps this install's sync identity in the sync-state store: a device id made on first request,
 * fresh UUID strings for new rows, and timestamped tombstones for deleted ones.
 */
package com.alrevio.lumibooks.data.sync

import com.alrevio.lumibooks.data.local.dao.SyncStateDao
import com.alrevio.lumibooks.data.local.entity.SyncStateEntity
import com.alrevio.lumibooks.data.local.entity.TombstoneEntity
import java.util.UUID

/** This install's sync identity: its device id, new row sync ids, and tombstones of deleted rows. */
class SyncIdentityStore(private val syncStateDao: SyncStateDao) {

    /** Made once and kept in the sync state, so it stays the same for the life of the install. */
    suspend fun deviceId(): String =
        syncStateDao.getValue(KEY_DEVICE_ID) ?: newSyncId().also { syncStateDao.putValue(SyncStateEntity(KEY_DEVICE_ID, it)) }

    fun newSyncId(): String = UUID.randomUUID().toString()

    suspend fun recordDeletion(entityType: String, entityId: String) {
        // Rows that never got a sync id leave no tombstone.
        if (entityId.isEmpty()) return
        // deletedAt is wall-clock milliseconds. Tombstones are keyed by type and id, so an entity
        // has one tombstone row.
        syncStateDao.upsertTombstones(listOf(TombstoneEntity(entityType, entityId, System.currentTimeMillis())))
    }

    companion object {
        const val KEY_DEVICE_ID = "device_id"
        const val TYPE_BOOK = "book"
        const val TYPE_FOLDER = "folder"
        const val TYPE_TAG = "tag"
        const val TYPE_BOOKMARK = "bookmark"
        const val TYPE_NOTE = "note"
    }
}
