/*
 * Checks that BackupArchiveManager rebuilds a library from a zip archive, both for an archive it
 * writes itself and for an older archive put together by hand. Each test instance builds its own
 * in-memory Room database, DataStoreManager and repositories. The repositories, SyncIdentityStore
 * and the snapshot manager all work on that one database, so a row written through a repository is
 * what the backup reads. Each test seeds state and then calls restoreBackup. The assertions go
 * through the same repositories, so in the first test createBackup must run before the state is
 * changed.
 */
package com.alrevio.lumibooks.data.backup

import com.alrevio.lumibooks.AppStart
import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.book.importer.MineruTokenStore
import app.tts.TtsState
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.database.AppDatabase
import com.alrevio.lumibooks.data.repository.BookRepositoryImpl
import com.alrevio.lumibooks.data.repository.FolderRepositoryImpl
import com.alrevio.lumibooks.data.repository.ReadingRepositoryImpl
import com.alrevio.lumibooks.data.sync.SyncIdentityStore
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.model.Note
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackupArchiveTest {
    /**
     * JUnit builds the test instance, and so the fields below, before it calls this method, so
     * DataStoreManager and the database already exist when AppStart.freshProcess runs.
     */
    @Before fun freshProcess() = AppStart.freshProcess()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit makes a new instance for every test, so each test gets its own empty in-memory
     * database, which close() shuts again afterwards.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val dataStore = DataStoreManager(context)
    private val identity = SyncIdentityStore(db.syncStateDao())
    private val books = BookRepositoryImpl(db.bookDao(), db.syncStateDao(), identity)
    private val folders = FolderRepositoryImpl(db.folderDao(), db.syncStateDao(), identity)
    private val reading = ReadingRepositoryImpl(db.readingRecordDao(), db.bookmarkDao(), db.noteDao(), db.syncStateDao(), identity, db)
    /**
     * The snapshot side reads and writes the same database, data store and SyncIdentityStore as
     * the repositories above; the legacy importer writes settings through dataStore and ids
     * through identity.
     */
    private val archives = BackupArchiveManager(
        context,
        PortableSnapshotManager(context, db, dataStore, identity, MineruTokenStore(context), TtsState(context)),
        LegacyBackupImporter(dataStore, identity),
    )

    @After
    fun close() = db.close()

    @Test
    fun aBackupRestoresTheLibraryItsFilesAndSettings() = runBlocking {
        // mkdirs is needed because writeText does not create the import directory; the cover below
        // goes into the same directory once it exists.
        val source = File(context.cacheDir, "import/war.txt").apply { parentFile!!.mkdirs(); writeText("Well, Prince") }
        val cover = File(context.cacheDir, "import/war.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The book points at the two cache files, so the archive has to carry their contents;
        // progress 0.4 and the cover bytes are checked after restore.
        books.insertBook(Book("w", "War and Peace", "Tolstoy", source.path, cover.path, BookFormat.TXT, progress = 0.4f, createdAt = 10))
        val folder = folders.createFolder(null, "Russian")!!
        folders.moveBooks(setOf("w"), folder.id)
        reading.insertNote(Note(bookId = "w", chapterIndex = 0, startPosition = 0, endPosition = 4, selectedText = "Well", color = "c", type = "highlight"))
        dataStore.saveFontSize(21f)
        // A font under filesDir shows that the archive also takes files outside the database and
        // the settings; the fonts directory is deleted before restoring.
        File(context.filesDir, "fonts/serif.ttf").apply { parentFile!!.mkdirs(); writeText("font") }

        // The archive is a document the user picked: a content URI over a file here.
        val file = File(context.cacheDir, "backup.zip")
        val archive = Uri.parse("content://com.alrevio.lumibooks.test/backup.zip")
        // The content resolver shadow calls these suppliers each time the URI is opened, so
        // createBackup writes the cache file and restoreBackup later reads it back through a new
        // stream.
        shadowOf(context.contentResolver).registerOutputStreamSupplier(archive) { file.outputStream() }
        shadowOf(context.contentResolver).registerInputStreamSupplier(archive) { file.inputStream() }
        archives.createBackup(archive)

        // Everything changes after the backup, including the files it holds.
        books.deleteBook(books.getBookById("w")!!)
        // A book added after the backup must be gone after restoring, so restore replaces the
        // library rather than merging into it.
        books.insertBook(Book("x", "Other", "Someone", "", format = BookFormat.EPUB))
        dataStore.saveFontSize(12f)
        // With the source file deleted, the book's text can only come back from the archive.
        source.delete()
        File(context.filesDir, "fonts").deleteRecursively()

        archives.restoreBackup(archive)

        val restored = books.getBookById("w")!!
        assertNull(books.getBookById("x"))
        assertEquals(0.4f, restored.progress)
        // The text is read through the restored path rather than through source, because the test
        // only requires that the restored path holds the same text.
        assertEquals("Well, Prince", File(restored.filePath).readText())
        assertEquals(listOf<Byte>(1, 2, 3), File(restored.coverPath!!).readBytes().toList())
        assertEquals(listOf("Well"), reading.getNotesForBook("w").first().map { it.selectedText })
        // The link keeps the original folder id, so folder ids survive the round trip.
        assertEquals(mapOf("w" to folder.id), folders.getAllBookFolderLinks().first().associate { it.bookId to it.folderId })
        assertEquals(21f, dataStore.fontSize.first())
        assertEquals("font", File(context.filesDir, "fonts/serif.ttf").readText())
    }

    @Test
    fun aLegacyBackupBringsItsBooksBookmarksAndNotes() = runBlocking {
        val folder = File(context.cacheDir, "legacy").apply { mkdirs() }
        // The earlier schema: no sync ids, no device of reading time, fewer book columns.
        SQLiteDatabase.openOrCreateDatabase(File(folder, "ebook_reader_database"), null).use { old ->
            old.execSQL("CREATE TABLE books (id TEXT PRIMARY KEY, title TEXT, author TEXT, filePath TEXT, format TEXT, progress REAL, lastReadTime INTEGER)")
            old.execSQL("CREATE TABLE bookmarks (id INTEGER PRIMARY KEY, bookId TEXT, chapterIndex INTEGER, position INTEGER, title TEXT)")
            old.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY, bookId TEXT, chapterIndex INTEGER, startPosition INTEGER, endPosition INTEGER, selectedText TEXT, color TEXT)")
            old.execSQL("CREATE TABLE reading_records (id INTEGER PRIMARY KEY, bookId TEXT, date TEXT, duration INTEGER)")
            // The recorded file path does not exist on this device; the book's contents come only
            // from the books/ entry of the zip, which the assertions read through the restored
            // filePath.
            old.execSQL("INSERT INTO books VALUES ('old-1', 'Odyssey', 'Homer', '/data/old/odyssey.epub', 'epub', 0.5, 99)")
            old.execSQL("INSERT INTO bookmarks VALUES (1, 'old-1', 3, 12, 'Cyclops')")
            old.execSQL("INSERT INTO notes VALUES (1, 'old-1', 4, 0, 5, 'Sirens', '#fff')")
            // After import this reading record carries this device's id, which is checked at the
            // end.
            old.execSQL("INSERT INTO reading_records VALUES (1, 'old-1', '2020-01-02', 60000)")
        }
        val archive = File(context.cacheDir, "legacy.zip")
        // The archive is a bare zip: the old database file at the root, book files under books/,
        // and settings in preferences.json, with each value stored as a string next to its type.
        ZipOutputStream(archive.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("ebook_reader_database"))
            zip.write(File(folder, "ebook_reader_database").readBytes())
            zip.putNextEntry(ZipEntry("books/odyssey.epub"))
            zip.write("Sing, O Muse".toByteArray())
            zip.putNextEntry(ZipEntry("preferences.json"))
            // daily_goal is typed int with the string value 45 and must come back as the Int 45.
            zip.write("""{"daily_goal": {"type": "int", "value": "45"}, "webdav_server_url": {"type": "string", "value": "x"}}""".toByteArray())
        }

        // A file URI is used here, so no stream supplier is registered for this archive.
        archives.restoreBackup(Uri.fromFile(archive))

        val book = books.getBookById("old-1")!!
        // The lower-case format text maps to BookFormat.EPUB, and the progress keeps its value.
        assertEquals(BookFormat.EPUB, book.format)
        assertEquals(0.5f, book.progress)
        assertEquals("Sing, O Muse", File(book.filePath).readText())
        val bookmark = reading.getBookmarksForBook("old-1").first().single()
        assertEquals("Cyclops", bookmark.title)
        // Each imported bookmark and note is given a non-empty sync id.
        assertTrue(bookmark.syncId.isNotEmpty())
        assertTrue(reading.getNotesForBook("old-1").first().single().syncId.isNotEmpty())
        assertEquals(identity.deviceId(), db.syncStateDao().getAllReadingRecords().single().sourceDeviceId)
        assertEquals(45, dataStore.dailyGoal.first())
    }
}
