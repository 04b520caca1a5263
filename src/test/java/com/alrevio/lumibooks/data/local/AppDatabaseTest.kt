/*
 * Checks the Room database and the two repositories built on it. It covers several behaviours: a
 * book-list Flow emits again after each write; deleting a book takes its dependent rows and leaves
 * a sync tombstone; reading records are kept per device and summed; an annotation edit plan is
 * written; snapshot upserts handle known and new ids; and an older database file migrates to the
 * current schema. BookRepositoryImpl and ReadingRepositoryImpl share one in-memory database with
 * SyncIdentityStore. Several checks go straight to syncStateDao to see the rows that the
 * repositories wrote.
 */
package com.alrevio.lumibooks.data.local

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.alrevio.lumibooks.data.local.database.AppDatabase
import com.alrevio.lumibooks.data.local.database.DatabaseMigrations
import com.alrevio.lumibooks.data.local.entity.BookEntity
import com.alrevio.lumibooks.data.repository.BookRepositoryImpl
import com.alrevio.lumibooks.data.repository.ReadingRepositoryImpl
import com.alrevio.lumibooks.data.sync.SyncIdentityStore
import com.alrevio.lumibooks.domain.model.AnnotationNoteEditPlanner
import com.alrevio.lumibooks.domain.model.BookFolderLink
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReadingRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * A new test instance per test means a new empty in-memory database each time; the migration
     * test builds its own file database instead.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val identity = SyncIdentityStore(db.syncStateDao())
    private val books = BookRepositoryImpl(db.bookDao(), db.syncStateDao(), identity)
    private val reading = ReadingRepositoryImpl(
        db.readingRecordDao(), db.bookmarkDao(), db.noteDao(), db.syncStateDao(), identity, db,
    )

    @After
    fun close() = db.close()

    /**
     * Builds an entity with the fixed author "Author", a path under /books, no cover and the TXT
     * format; the title defaults to the id.
     */
    private fun book(id: String, title: String = id) = BookEntity(id, title, "Author", "/books/$id.txt", null, "TXT")

    @Test
    fun bookListFlowEmitsAgainOnWriteAndDeleteTakesDependentRows() = runBlocking {
        db.bookDao().insertBook(book("a", "Alpha"))
        // With UNLIMITED capacity, send in the collector never suspends, so emissions wait here in
        // order until receive takes them.
        val emissions = Channel<List<String>>(Channel.UNLIMITED)
        // The collector runs on Dispatchers.Default, so it keeps collecting on its own thread
        // while the test body is suspended in receive.
        val collector = launch(Dispatchers.Default) { books.getAllBooks().collect { list -> emissions.send(list.map { it.id }) } }
        // The first emission is the list as it stands; the 5000 ms timeout turns a missing
        // emission into a failure instead of a hang.
        assertEquals(listOf("a"), withTimeout(5000) { emissions.receive() })
        db.bookDao().insertBook(book("b", "Beta"))
        // The result is compared as a set because the test does not fix the order of the list.
        assertEquals(setOf("a", "b"), withTimeout(5000) { emissions.receive() }.toSet())
        // Cancelling stops the collector before the later writes, so nothing more is sent into the
        // channel.
        collector.cancel()
        // "et" occurs in Beta but not in Alpha, so only b is found.
        assertEquals(listOf("b"), books.searchBooks("et").first().map { it.id })

        // The link names folder f, which has no folder row; the upsert accepts it anyway, and the
        // delete below must still remove it.
        db.syncStateDao().upsertBookFolderLinks(listOf(BookFolderLink("a", "f")))
        reading.insertBookmark(Bookmark(bookId = "a", chapterIndex = 1))
        reading.insertNote(Note(bookId = "a", chapterIndex = 0, startPosition = 0, endPosition = 3, selectedText = "abc", color = "#FFEB3B", type = "highlight"))
        reading.insertRecord(ReadingRecord(bookId = "a", date = "2024-03-15", duration = 1000))
        books.deleteBook(books.getBook("a")!!)

        assertNull(books.getBookById("a"))
        assertTrue(db.syncStateDao().getAllBookFolderLinks().isEmpty())
        assertTrue(db.syncStateDao().getAllBookmarks().isEmpty())
        assertTrue(db.syncStateDao().getAllNotes().isEmpty())
        // Reading time survives the book; the deletion leaves a tombstone for sync.
        assertEquals(1, db.syncStateDao().getAllReadingRecords().size)
        // The tombstone records the entity type book together with the book's id.
        assertEquals(listOf("book" to "a"), db.syncStateDao().getAllTombstones().map { it.entityType to it.entityId })
    }

    @Test
    fun readingRecordsArePerDeviceAndTotalsAddUp() = runBlocking {
        db.bookDao().insertBook(book("a", "Alpha"))
        db.bookDao().insertBook(book("b", "Beta"))
        // With no rows for the day, the total is null rather than 0.
        assertNull(reading.getTotalDurationByDate("2024-03-15").first())

        reading.insertRecord(ReadingRecord(bookId = "a", date = "2024-03-15", duration = 1000, detailedDuration = 10))
        val mine = reading.getRecordByBookAndDate("a", "2024-03-15")!!
        assertEquals(identity.deviceId(), mine.sourceDeviceId)
        // The update adds to the stored values instead of replacing them: 1000 + 500 and 10 + 5
        // give the 1500 and 15 asserted below.
        reading.updateRecordDuration(mine.id, 500, 5)
        // A synced record of another device on the same day is a row of its own.
        db.syncStateDao().upsertReadingRecords(
            listOf(ReadingRecord(bookId = "a", date = "2024-03-15", duration = 2000, sourceDeviceId = "other")),
        )
        reading.insertRecord(ReadingRecord(bookId = "b", date = "2024-03-16", duration = 700))

        val updated = reading.getRecordByBookAndDate("a", "2024-03-15")!!
        assertEquals(1500L to 15L, updated.duration to updated.detailedDuration)
        // The day's total sums both devices, 1500 + 2000 = 3500; adding book b's 700 on the next
        // day gives 4200 across the month.
        assertEquals(3500L, reading.getTotalDurationByDate("2024-03-15").first())
        assertEquals(4200L, reading.getTotalDurationBetweenDates("2024-03-01", "2024-03-31").first())
        // Daily totals come one per date in ascending order, each summed over all books and
        // devices.
        assertEquals(
            listOf("2024-03-15" to 3500L, "2024-03-16" to 700L),
            reading.getDailyTotalsBetween("1970-01-01", "2024-03-16").first().map { it.date to it.totalDuration },
        )
        // Alpha's 3500 beats Beta's 700, and the limit of 1 keeps only the top book.
        assertEquals(listOf("Alpha" to 3500L), reading.getMostReadBooks(1).first().map { it.title to it.totalDuration })
    }

    @Test
    fun annotationEditsAreWrittenAndLegacyPdfNotesRemoved() = runBlocking {
        // In a text of ten digits each character sits at its own index, so a note's selectedText
        // is just the substring of its range.
        val text = "0123456789"
        fun note(start: Int, end: Int, type: String = "highlight") = Note(
            bookId = "a", chapterIndex = 0, startPosition = start, endPosition = end,
            selectedText = text.substring(start, end), color = "#FFEB3B", type = type,
        )
        reading.insertNote(note(0, 10))
        reading.insertNote(note(4, 6))
        reading.insertNote(note(0, 2, "pdf_ink_pen"))
        val stored = reading.getNotesForBook("a").first()
        // Removing highlights over 3 to 7 splits the 0 to 10 highlight into 0 to 3 and 7 to 10,
        // and drops the 4 to 6 highlight that lies wholly inside the range; the pen note has
        // another type and is left alone.
        val plan = AnnotationNoteEditPlanner.removeRange(stored, text, "a", 0, 3, 7, "highlight")
        // The plan is applied as one edit, and the rows it deletes leave tombstones keyed by their
        // sync ids.
        reading.applyAnnotationEdit(plan)

        val after = reading.getNotesForBook("a").first()
        assertEquals(
            setOf("highlight" to (0 to 3), "highlight" to (7 to 10), "pdf_ink_pen" to (0 to 2)),
            after.map { it.type to (it.startPosition to it.endPosition) }.toSet(),
        )
        // Every remaining note, including the pieces the split produced, carries its own distinct
        // non-empty sync id.
        assertEquals(3, after.map { it.syncId }.filter { it.isNotEmpty() }.toSet().size)
        assertEquals(plan.deletes.map { it.syncId }, db.syncStateDao().getAllTombstones().map { it.entityId })

        // After this call only the pdf_ink_pen note is left; both highlights of book a are
        // removed.
        reading.deleteLegacyPdfAnnotationsByBookId("a")
        assertEquals(listOf("pdf_ink_pen"), reading.getNotesForBook("a").first().map { it.type })
    }

    @Test
    fun snapshotUpsertsInsertNewRowsAndUpdateKnownIds() = runBlocking {
        // insertBookmark returns the new row id, which is compared below with the stored row.
        val id = reading.insertBookmark(Bookmark(bookId = "a", chapterIndex = 0, title = "old"))
        val stored = db.syncStateDao().getAllBookmarks().single()
        // A row with a known id is updated in place, while a row with the default id gets a new id
        // and keeps the syncId it was given.
        db.syncStateDao().upsertBookmarks(
            listOf(stored.copy(title = "renamed"), Bookmark(syncId = "remote", bookId = "a", chapterIndex = 2)),
        )
        val rows = db.syncStateDao().getAllBookmarks().sortedBy { it.id }
        // Sorting by id puts the original row first; the new bookmark's title falls back to the
        // empty string.
        assertEquals(listOf(id to "renamed", rows[1].id to ""), rows.map { it.id to it.title })
        assertNotEquals(0L, rows[1].id)
        assertEquals("remote", rows[1].syncId)
    }

    @Test
    fun oldDatabaseIsMigratedToTheCurrentSchema() = runBlocking {
        // delete() removes any file left from an earlier run, so the old schema is created from
        // scratch.
        val file = context.getDatabasePath("old.db").apply { parentFile!!.mkdirs(); delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE books (id TEXT PRIMARY KEY NOT NULL, title TEXT NOT NULL, author TEXT NOT NULL, filePath TEXT NOT NULL, coverPath TEXT, format TEXT NOT NULL)")
            old.execSQL("CREATE TABLE bookmarks (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, bookId TEXT NOT NULL, chapterIndex INTEGER NOT NULL, title TEXT NOT NULL, createdAt INTEGER NOT NULL)")
            old.execSQL("INSERT INTO books VALUES ('a', 'Alpha', 'Ann', '/a.epub', NULL, 'EPUB')")
            old.execSQL("INSERT INTO bookmarks (bookId, chapterIndex, title, createdAt) VALUES ('a', 1, 'one', 5), ('a', 2, 'two', 6)")
            // Setting user_version to 11 makes Room treat the file as version 11, so only the
            // migrations from 11 onward run.
            old.version = 11
        }
        val migrated = Room.databaseBuilder(context, AppDatabase::class.java, file.path)
            .addMigrations(
                DatabaseMigrations.MIGRATION_1_2, DatabaseMigrations.MIGRATION_2_3, DatabaseMigrations.MIGRATION_3_4,
                DatabaseMigrations.MIGRATION_4_5, DatabaseMigrations.MIGRATION_5_6, DatabaseMigrations.MIGRATION_6_7,
                DatabaseMigrations.MIGRATION_7_8, DatabaseMigrations.MIGRATION_8_9, DatabaseMigrations.MIGRATION_9_10,
                DatabaseMigrations.MIGRATION_10_11, DatabaseMigrations.MIGRATION_11_12,
            )
            .build()
        try {
            val book = migrated.bookDao().getBookById("a")!!
            // The progress column, which the old table lacked, reads 0 after migration.
            assertEquals("Alpha" to 0f, book.title to book.progress)
            val marks = migrated.syncStateDao().getAllBookmarks()
            // Both old bookmarks end up with distinct non-empty sync ids.
            assertEquals(2, marks.map { it.syncId }.filter { it.isNotEmpty() }.toSet().size)
            // Inserting and reading a folder shows that the folder table exists after migration.
            migrated.folderDao().insertFolder(com.alrevio.lumibooks.domain.model.LibraryFolder("f", "Shelf"))
            assertEquals(listOf("Shelf"), migrated.folderDao().getAllOnce().map { it.name })
        } finally {
            migrated.close()
        }
    }
}
