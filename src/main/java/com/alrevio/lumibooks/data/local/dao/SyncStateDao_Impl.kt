/*
 * Implements SyncStateDao with three generic helpers over EntityTable, so each per-table override
 * is a one-line delegation that picks its table from Tables. Reads run on a read-only connection
 * outside a transaction, while clears and upserts each run in their own write transaction. No
 * method shares a transaction with another. A caller that clears a table and then upserts its rows
 * therefore commits two separate steps, and a read in between can see the table empty.
 */
package com.alrevio.lumibooks.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.alrevio.lumibooks.data.local.entity.SyncStateEntity
import com.alrevio.lumibooks.data.local.entity.TombstoneEntity
import com.alrevio.lumibooks.domain.model.BookFolderLink
import com.alrevio.lumibooks.domain.model.BookTagLink
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.LibraryTag
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReadingRecord

@Suppress("ClassName")
class SyncStateDao_Impl(private val db: RoomDatabase) : SyncStateDao {
    private suspend fun <T> all(table: EntityTable<T>): List<T> = performSuspending(db, true, false) { table.all(it) }

    private suspend fun clear(table: EntityTable<*>) {
        // The backticks quote the table name as an identifier so it is never parsed as a keyword.
        performSuspending(db, false, true) { it.execute("DELETE FROM `${table.table}`") }
    }

    private suspend fun <T> upsert(table: EntityTable<T>, rows: List<T>) {
        // The whole batch goes in one transaction, so a failing row leaves none of the batch
        // written.
        performSuspending(db, false, true) { table.upsertAll(it, rows) }
    }

    override suspend fun getAllFolders(): List<LibraryFolder> = all(Tables.folders)
    override suspend fun getAllTags(): List<LibraryTag> = all(Tables.tags)
    override suspend fun getAllBookFolderLinks(): List<BookFolderLink> = all(Tables.bookFolderLinks)
    override suspend fun getAllBookTagLinks(): List<BookTagLink> = all(Tables.bookTagLinks)
    override suspend fun getAllReadingRecords(): List<ReadingRecord> = all(Tables.readingRecords)
    override suspend fun getAllBookmarks(): List<Bookmark> = all(Tables.bookmarks)
    override suspend fun getAllNotes(): List<Note> = all(Tables.notes)
    override suspend fun getAllTombstones(): List<TombstoneEntity> = all(Tables.tombstones)

    override suspend fun clearFolders() = clear(Tables.folders)
    override suspend fun clearTags() = clear(Tables.tags)
    override suspend fun clearBookFolderLinks() = clear(Tables.bookFolderLinks)
    override suspend fun clearBookTagLinks() = clear(Tables.bookTagLinks)
    override suspend fun clearReadingRecords() = clear(Tables.readingRecords)
    override suspend fun clearBookmarks() = clear(Tables.bookmarks)
    override suspend fun clearNotes() = clear(Tables.notes)
    override suspend fun clearTombstones() = clear(Tables.tombstones)

    override suspend fun upsertFolders(folders: List<LibraryFolder>) = upsert(Tables.folders, folders)
    override suspend fun upsertTags(tags: List<LibraryTag>) = upsert(Tables.tags, tags)
    override suspend fun upsertBookFolderLinks(links: List<BookFolderLink>) = upsert(Tables.bookFolderLinks, links)
    override suspend fun upsertBookTagLinks(links: List<BookTagLink>) = upsert(Tables.bookTagLinks, links)
    override suspend fun upsertReadingRecords(records: List<ReadingRecord>) = upsert(Tables.readingRecords, records)
    override suspend fun upsertBookmarks(bookmarks: List<Bookmark>) = upsert(Tables.bookmarks, bookmarks)
    override suspend fun upsertNotes(notes: List<Note>) = upsert(Tables.notes, notes)
    override suspend fun upsertTombstones(tombstones: List<TombstoneEntity>) = upsert(Tables.tombstones, tombstones)

    /**
     * key is quoted because KEY is an SQL keyword; firstOrNull turns an absent key into null.
     */
    override suspend fun getValue(key: String): String? = performSuspending(db, true, false) {
        Tables.syncState.all(it, "WHERE `key` = ?", key).firstOrNull()?.value
    }

    override suspend fun putValue(entry: SyncStateEntity) {
        // insertOrReplace replaces a row that conflicts on the table's key instead of failing the
        // write.
        performSuspending(db, false, true) { Tables.syncState.insertOrReplace(it, entry) }
    }
}
