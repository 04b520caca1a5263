/*
 * Declares bulk access for snapshots and sync. Each of eight tables gets three methods: one reads
 * every row, one empties the table and one writes a batch. The tables are folders, tags, both link
 * tables, reading records, bookmarks, notes and tombstones. A separate key-value table keeps sync
 * state as text, read with getValue and written with putValue.
 */
package com.alrevio.lumibooks.data.local.dao

import com.alrevio.lumibooks.data.local.entity.SyncStateEntity
import com.alrevio.lumibooks.data.local.entity.TombstoneEntity
import com.alrevio.lumibooks.domain.model.BookFolderLink
import com.alrevio.lumibooks.domain.model.BookTagLink
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.LibraryTag
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReadingRecord

/** Whole-table reads and writes for snapshots and sync, plus the sync state and tombstones. */
interface SyncStateDao {
    suspend fun getAllFolders(): List<LibraryFolder>
    suspend fun getAllTags(): List<LibraryTag>
    suspend fun getAllBookFolderLinks(): List<BookFolderLink>
    suspend fun getAllBookTagLinks(): List<BookTagLink>
    suspend fun getAllReadingRecords(): List<ReadingRecord>
    suspend fun getAllBookmarks(): List<Bookmark>
    suspend fun getAllNotes(): List<Note>
    suspend fun getAllTombstones(): List<TombstoneEntity>

    /**
     * Each clear method deletes every row but keeps the table.
     */
    suspend fun clearFolders()
    suspend fun clearTags()
    suspend fun clearBookFolderLinks()
    suspend fun clearBookTagLinks()
    suspend fun clearReadingRecords()
    suspend fun clearBookmarks()
    suspend fun clearNotes()
    suspend fun clearTombstones()

    suspend fun upsertFolders(folders: List<LibraryFolder>)
    suspend fun upsertTags(tags: List<LibraryTag>)
    suspend fun upsertBookFolderLinks(links: List<BookFolderLink>)
    suspend fun upsertBookTagLinks(links: List<BookTagLink>)
    suspend fun upsertReadingRecords(records: List<ReadingRecord>)
    suspend fun upsertBookmarks(bookmarks: List<Bookmark>)
    suspend fun upsertNotes(notes: List<Note>)
    suspend fun upsertTombstones(tombstones: List<TombstoneEntity>)

    /**
     * Returns null when no entry has this key.
     */
    suspend fun getValue(key: String): String?
    suspend fun putValue(entry: SyncStateEntity)
}
