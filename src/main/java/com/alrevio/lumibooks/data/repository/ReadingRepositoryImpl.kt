/*
 * Stores bookmarks, notes and reading-time records. Every new bookmark or note is written with a
 * non-empty sync id, and deleting one records a tombstone under that sync id rather than the row
 * id. Edits touching several rows run in a Room transaction on AppDatabase, so a failing DAO call
 * rolls back the changes made before it. Reading records belong to a device: this install's id
 * from SyncIdentityStore is used both to find its own records and to stamp new ones.
 */
package com.alrevio.lumibooks.data.repository

import androidx.room.withTransaction
import com.alrevio.lumibooks.data.local.dao.BookmarkDao
import com.alrevio.lumibooks.data.local.dao.NoteDao
import com.alrevio.lumibooks.data.local.dao.ReadingRecordDao
import com.alrevio.lumibooks.data.local.dao.SyncStateDao
import com.alrevio.lumibooks.data.local.database.AppDatabase
import com.alrevio.lumibooks.data.sync.SyncIdentityStore
import com.alrevio.lumibooks.domain.model.AnnotationEditPlan
import com.alrevio.lumibooks.domain.model.BookReadingTotal
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.DailyTotal
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReadingRecord
import com.alrevio.lumibooks.domain.repository.ReadingRepository
import kotlinx.coroutines.flow.Flow

class ReadingRepositoryImpl(
    private val readingRecordDao: ReadingRecordDao,
    private val bookmarkDao: BookmarkDao,
    private val noteDao: NoteDao,
    private val syncStateDao: SyncStateDao,
    private val syncIdentityStore: SyncIdentityStore,
    private val database: AppDatabase,
) : ReadingRepository {
    override fun getBookmarksForBook(bookId: String): Flow<List<Bookmark>> = bookmarkDao.getBookmarksByBookId(bookId)

    override fun getNotesForBook(bookId: String): Flow<List<Note>> = noteDao.getNotesByBookId(bookId)

    /**
     * syncId has a unique index, so every new row needs its own non-empty id; withSyncId fills in
     * only an empty one.
     */
    override suspend fun insertBookmark(bookmark: Bookmark): Long = bookmarkDao.insertBookmark(bookmark.withSyncId())

    override suspend fun updateBookmark(bookmark: Bookmark) {
        bookmarkDao.updateBookmark(bookmark)
    }

    /**
     * A bookmark whose syncId is still empty leaves no tombstone, because recordDeletion skips
     * empty ids.
     */
    override suspend fun deleteBookmark(bookmark: Bookmark) {
        bookmarkDao.deleteBookmark(bookmark)
        syncIdentityStore.recordDeletion(SyncIdentityStore.TYPE_BOOKMARK, bookmark.syncId)
    }

    override suspend fun insertNote(note: Note): Long = noteDao.insertNote(note.withSyncId())

    override suspend fun updateNote(note: Note) {
        noteDao.updateNotes(listOf(note))
    }

    override suspend fun deleteNote(note: Note) {
        noteDao.deleteNotes(listOf(note))
        syncIdentityStore.recordDeletion(SyncIdentityStore.TYPE_NOTE, note.syncId)
    }

    override suspend fun applyAnnotationEdit(plan: AnnotationEditPlan) {
        // Inside the transaction: deletes, then updates, then inserts, then tombstones for the
        // deleted notes. Inserted notes get sync ids, and updated ones keep theirs.
        database.withTransaction {
            noteDao.deleteNotes(plan.deletes)
            noteDao.updateNotes(plan.updates)
            noteDao.insertNotes(plan.inserts.map { it.withSyncId() })
            plan.deletes.forEach { syncIdentityStore.recordDeletion(SyncIdentityStore.TYPE_NOTE, it.syncId) }
        }
    }

    override suspend fun applyTxtResegmentation(bookmarks: List<Bookmark>, updatedNotes: List<Note>, splitNotes: List<Note>) {
        // Resegmentation moves and splits annotations but deletes none, so no tombstone is written
        // here.
        database.withTransaction {
            bookmarkDao.updateBookmarks(bookmarks)
            noteDao.updateNotes(updatedNotes)
            noteDao.insertNotes(splitNotes.map { it.withSyncId() })
        }
    }

    override suspend fun deleteLegacyPdfAnnotationsByBookId(bookId: String) {
        database.withTransaction {
            // The DAO returns the notes it removed, and their sync ids become the tombstone ids.
            noteDao.deleteLegacyPdfAnnotationsByBookId(bookId).forEach {
                syncIdentityStore.recordDeletion(SyncIdentityStore.TYPE_NOTE, it.syncId)
            }
        }
    }

    /**
     * Returns only this device's row for the book and date. Rows from other devices for the same
     * day are separate, since the unique index covers bookId, date and sourceDeviceId.
     */
    override suspend fun getRecordByBookAndDate(bookId: String, date: String): ReadingRecord? =
        readingRecordDao.getRecordByBookAndDate(bookId, date, syncIdentityStore.deviceId())

    override suspend fun insertRecord(record: ReadingRecord): Long = readingRecordDao.insertRecord(
        if (record.sourceDeviceId.isEmpty()) record.copy(sourceDeviceId = syncIdentityStore.deviceId()) else record,
    )

    override suspend fun updateRecordDuration(id: Long, elapsed: Long, detailed: Long) {
        readingRecordDao.updateRecordDuration(id, elapsed, detailed)
    }

    override fun getTotalDurationByDate(date: String): Flow<Long?> = readingRecordDao.getTotalDurationByDate(date)

    override fun getTotalDurationBetweenDates(startDate: String, endDate: String): Flow<Long?> =
        readingRecordDao.getTotalDurationBetweenDates(startDate, endDate)

    override fun getDailyTotalsBetween(startDate: String, endDate: String): Flow<List<DailyTotal>> =
        readingRecordDao.getDailyTotalsBetween(startDate, endDate)

    override fun getMostReadBooks(limit: Int): Flow<List<BookReadingTotal>> = readingRecordDao.getMostReadBooks(limit)

    // A new row gets its own sync identity; a row that already has one keeps it.
    private fun Bookmark.withSyncId() = if (syncId.isEmpty()) copy(syncId = syncIdentityStore.newSyncId()) else this
    /**
     * An empty string is the only marker for a missing id, matching the '' default and the
     * backfill of syncId in AppSchema.
     */
    private fun Note.withSyncId() = if (syncId.isEmpty()) copy(syncId = syncIdentityStore.newSyncId()) else this
}
