/*
 * Drives two in-memory libraries against a real WebDAV server to check that books, progress,
 * notes, bookmarks, folder links and deletions cross between them. It then checks connection
 * testing, the queueing of automatic sync, and the shelf's import and download paths in the
 * running app. Each Device has its own database and sync identity but shares the one
 * DataStoreManager and WebdavTokenStore, so configure must run before any sync and sets the server
 * for every device at once. Syncs run in order: the device that changed syncs first, then the one
 * that receives. Every database opened through device() is closed after the test.
 */
package com.alrevio.lumibooks.data.sync

import com.alrevio.lumibooks.AppStart
import android.app.Application
import android.net.Uri
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.book.importer.MineruTokenStore
import app.library.Shelf
import app.pdf.useFreshWorkManager
import app.reader.ReaderTestSupport
import app.tts.TtsState
import com.alrevio.lumibooks.data.backup.PortableSnapshotManager
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.WebdavTokenStore
import com.alrevio.lumibooks.data.local.database.AppDatabase
import com.alrevio.lumibooks.data.repository.BookRepositoryImpl
import com.alrevio.lumibooks.data.repository.FolderRepositoryImpl
import com.alrevio.lumibooks.data.repository.ReadingRepositoryImpl
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.WebdavConfig
import java.io.File
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sync through the WebDAV server that .ci/run starts (LUMI_WEBDAV_URL, _USER, _PASSWORD). */
@RunWith(RobolectricTestRunner::class)
class WebdavSyncTest {
    @Before fun freshProcess() = AppStart.freshProcess()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val dataStore = DataStoreManager(context)
    private val client = WebdavClient()
    private val tokenStore = WebdavTokenStore(context)
    /**
     * Read when the class is instantiated, so every test fails at construction with this message
     * when the variable is missing.
     */
    private val server = checkNotNull(System.getenv("LUMI_WEBDAV_URL")) { "LUMI_WEBDAV_URL is not set: no WebDAV server" }
    /**
     * A missing user or password becomes an empty string and is passed on as it is.
     */
    private val user = System.getenv("LUMI_WEBDAV_USER").orEmpty()
    private val password = System.getenv("LUMI_WEBDAV_PASSWORD").orEmpty()
    /**
     * Every Device made through device() is kept here so close() can shut its database.
     */
    private val devices = mutableListOf<Device>()

    /** One install: its own database (so its own device id) over the shared settings. */
    private inner class Device {
        // An in-memory database starts empty for each device, giving each its own sync identity
        // while the settings stay shared.
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        val identity = SyncIdentityStore(db.syncStateDao())
        val books = BookRepositoryImpl(db.bookDao(), db.syncStateDao(), identity)
        val folders = FolderRepositoryImpl(db.folderDao(), db.syncStateDao(), identity)
        val reading = ReadingRepositoryImpl(db.readingRecordDao(), db.bookmarkDao(), db.noteDao(), db.syncStateDao(), identity, db)
        val snapshots = PortableSnapshotManager(context, db, dataStore, identity, MineruTokenStore(context), TtsState(context))
        // The sync manager gets this device's repositories but the shared client, token store and
        // settings, so what one device uploads the other reads from the same sync path.
        val sync = WebdavSyncManager(books, reading, client, tokenStore, dataStore, WebdavPortableStateSync(context, client, snapshots), context)

        // Compares notes by selected text as a set, so order and row ids, which differ between
        // devices, do not matter.
        suspend fun notes(bookId: String) = reading.getNotesForBook(bookId).first().map { it.selectedText }.toSet()
    }

    private fun device() = Device().also(devices::add)

    /**
     * Each call saves an enabled config under a fresh random sync path, so a test starts on an
     * empty remote folder; the password goes to the token store, not into the config.
     */
    private suspend fun configure(syncMode: String = "manual") {
        dataStore.saveWebdavConfig(
            WebdavConfig(enabled = true, serverUrl = server, username = user, syncPath = "lumi-${UUID.randomUUID()}", syncMode = syncMode),
        )
        tokenStore.save(password)
    }

    @After
    fun close() = devices.forEach { it.db.close() }

    @Test
    fun booksProgressAndNotesTravelBothWaysBetweenTwoLibraries() = runBlocking {
        configure()
        val a = device()
        val b = device()
        // The file lives under device a's cache path, which is the path a must still hold after
        // changes come back from b.
        val bookFile = File(context.cacheDir, "device-a/dune.epub").apply { parentFile!!.mkdirs(); writeText("chapter one: spice") }
        a.books.insertBook(Book("b1", "Dune", "Herbert", bookFile.path, format = BookFormat.EPUB, createdAt = 1_000))
        a.books.updateReadingProgress("b1", 0.25f, "loc-25")
        a.books.updateLastReadTime("b1", 2_000)
        a.reading.insertNote(Note(bookId = "b1", chapterIndex = 1, startPosition = 3, endPosition = 8, selectedText = "spice", color = "#ffcc00", type = "highlight", createdAt = 1_500))
        a.reading.insertBookmark(Bookmark(bookId = "b1", chapterIndex = 2, position = 7, title = "Arrakis", createdAt = 1_600))
        val shelf = a.folders.createFolder(null, "Science fiction")!!
        a.folders.moveBooks(setOf("b1"), shelf.id)

        // a uploads first; b then pulls the book as an entry only, without its file.
        assertTrue(a.sync.fullSync().success)
        assertTrue(b.sync.fullSync().success)

        val cloudBook = b.books.getBookById("b1")!!
        assertTrue(cloudBook.isCloudOnly)
        assertEquals(0.25f, cloudBook.progress)
        assertEquals("loc-25", cloudBook.location)
        assertEquals(setOf("spice"), b.notes("b1"))
        assertEquals(listOf("Arrakis"), b.reading.getBookmarksForBook("b1").first().map { it.title })
        // The synced-id set lives in the shared settings, so it reflects whichever device synced
        // last.
        assertEquals(setOf("b1"), dataStore.webdavSyncedBookIds.first())
        assertEquals(mapOf("b1" to shelf.id), b.folders.getAllBookFolderLinks().first().associate { it.bookId to it.folderId })

        val download = b.sync.downloadBook("b1")
        assertTrue(download.message, download.success)
        assertFalse(download.book!!.isCloudOnly)
        assertEquals("chapter one: spice", File(download.book!!.filePath).readText())
        // Once downloadBook returns, no download is left in the progress map.
        assertTrue(b.sync.downloadStates.value.isEmpty())

        // Changes made on the second library come back: newer progress, a new note, a deleted note,
        // the book taken out of its folder.
        b.folders.moveBooks(setOf("b1"), null)
        b.books.updateReadingProgress("b1", 0.6f, "loc-60")
        b.books.updateLastReadTime("b1", 5_000)
        // Deletes the single note b received, "spice", so a must drop it too.
        b.reading.deleteNote(b.reading.getNotesForBook("b1").first().single())
        b.reading.insertNote(Note(bookId = "b1", chapterIndex = 3, startPosition = 0, endPosition = 7, selectedText = "melange", color = "#00ccff", type = "note", createdAt = 4_000))
        // b syncs first so its newer state, last read at 5_000 against a's 2_000, is on the server
        // when a pulls.
        assertTrue(b.sync.fullSync().success)
        assertTrue(a.sync.fullSync().success)

        val back = a.books.getBookById("b1")!!
        assertEquals(0.6f, back.progress)
        // Progress comes back, but a keeps the path of its own file rather than b's download path.
        assertEquals(bookFile.path, back.filePath)
        assertEquals(setOf("melange"), a.notes("b1"))
        assertTrue(a.folders.getAllBookFolderLinks().first().isEmpty())
    }

    @Test
    fun aBookDeletedOnOneLibraryLeavesTheOtherAndTheCloud() = runBlocking {
        configure()
        val a = device()
        val b = device()
        val bookFile = File(context.cacheDir, "device-a/gone.txt").apply { parentFile!!.mkdirs(); writeText("text") }
        a.books.insertBook(Book("gone", "Gone", "Nobody", bookFile.path, format = BookFormat.TXT, createdAt = 1_000))
        assertTrue(a.sync.fullSync().success)
        assertTrue(b.sync.fullSync().success)
        assertTrue(b.books.getBookById("gone")!!.isCloudOnly)

        // a deletes and syncs, removing the remote file; b's next sync then drops its cloud-only
        // entry.
        a.books.deleteBook(a.books.getBookById("gone")!!)
        assertTrue(a.sync.fullSync().success)
        assertTrue(b.sync.fullSync().success)

        assertEquals(null, b.books.getBookById("gone"))
        val config = dataStore.webdavConfig.first()
        // The books folder under the sync path, with a trailing slash so it is listed as a
        // collection.
        val folder = client.resolve(server, "${config.syncPath}/books") + "/"
        assertEquals(emptyList<String>(), client.list(folder, WebdavClient.auth(user, password)).map { it.name })
    }

    @Test
    fun connectionTestAcceptsOnlyTheRightPassword() = runBlocking {
        val sync = device().sync
        assertTrue(sync.testConnection(server, user, password).success)
        assertFalse(sync.testConnection(server, user, "$password-wrong").success)
        // Nothing is expected to answer on port 9 of the local host, so this test must report
        // failure there.
        assertFalse(sync.testConnection("http://127.0.0.1:9/", user, password).success)
    }

    @Test
    fun automaticSyncIsQueuedOnlyInAutoMode() = runBlocking {
        // A fresh WorkManager, so only requests made in this test are seen.
        useFreshWorkManager(context)
        val a = device()
        val scheduler = WebdavAutoSyncScheduler(context, a.db, dataStore)
        val work = WorkManager.getInstance(context)

        configure(syncMode = "manual")
        // In manual mode requestSync queues nothing under the unique work name.
        scheduler.requestSync()
        assertTrue(work.getWorkInfosForUniqueWork(WebdavAutoSyncScheduler.WORK_NAME).get().isEmpty())

        // Switching to auto, which also moves to a new sync path, makes the same call enqueue
        // exactly one job.
        configure(syncMode = "auto")
        scheduler.requestSync()
        val queued = work.getWorkInfosForUniqueWork(WebdavAutoSyncScheduler.WORK_NAME).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, queued.state)
    }

    @Test
    fun aBookImportedOnTheShelfGoesUpAtOnceAndReadingItQueuesTheAutomaticSync() {
        // Auto mode is saved before the app launches, so the app's own sync runs with it.
        runBlocking { configure(syncMode = "auto") }
        useFreshWorkManager(context)
        val main = AppStart.launch().get()
        val file = File(context.cacheDir, "tides.txt").apply { writeText("The tide comes in.\n".repeat(300)) }
        Shelf.viewModel(main).importBooks(main, listOf(Uri.fromFile(file)), null)
        // The new book goes up at once: the app's own sync ends with it in the cloud, where another install finds it.
        ReaderTestSupport.waitUntil(30_000) { runBlocking { dataStore.webdavSyncedBookIds.first().isNotEmpty() } }
        val other = device()
        // A fresh device sees the imported book only as a cloud-only entry; that id is then opened
        // in the launched app.
        val id = runBlocking { other.sync.fullSync(); other.books.getAllBooks().first().single { it.isCloudOnly }.id }

        // Reading it: the saved progress queues the automatic sync (WebdavSyncWorker, a full sync, after a delay).
        // Earlier tests' apps, still running in this process, may have queued one on the shared settings: a new one is looked for.
        val queued = { WorkManager.getInstance(context).getWorkInfosForUniqueWork(WebdavAutoSyncScheduler.WORK_NAME).get() }
        // Ids of jobs already queued, so the new one can be told apart.
        val before = queued().map { it.id }.toSet()
        ReaderTestSupport.navController(main).navigate("reader/$id")
        // Both must hold: the reader has saved a location, and a job not seen before has appeared.
        ReaderTestSupport.waitUntil { runBlocking { Shelf.books.getBookById(id)!!.location } != null && queued().any { it.id !in before } }
        assertTrue(queued().any { it.id !in before && it.state == WorkInfo.State.ENQUEUED })
    }

    @Test
    fun aCloudBookTappedOnTheShelfIsDownloadedOnceTheDialogIsAnswered() {
        runBlocking { configure() }
        val text = "Low tide at noon."
        runBlocking {
            val path = "${dataStore.webdavConfig.first().syncPath}/books"
            // Puts the file straight into the sync path's books folder, not through any device, so
            // only the shelf's download can bring it in.
            client.ensureDirectories(server, path, WebdavClient.auth(user, password))
            client.uploadBytes(client.resolve(server, "$path/tide.txt"), WebdavClient.auth(user, password), text.toByteArray(), "text/plain")
        }
        // The entry is cloud-only, names the remote file and gives its size as the text's length,
        // 17 bytes for "Low tide at noon.".
        Shelf.insert(Shelf.book("tide", "Tide", remote = "tide.txt").copy(isCloudOnly = true, remoteFileSize = text.length.toLong()))
        val main = AppStart.launch().get()
        Shelf.openShelf(main)
        Shelf.click(main, "Tide")
        // Tapping a cloud book only asks first; the download starts once "Download book" is
        // clicked.
        assertTrue(Shelf.texts(Shelf.dialog()).containsAll(listOf("Download Tide", "Download \"Tide\" to this device?")))
        Shelf.click(main, "Download book", root = Shelf.dialog())
        // Waits until the entry stops being cloud-only; the local file must then hold the uploaded
        // text.
        ReaderTestSupport.waitUntil { !runBlocking { Shelf.books.getBookById("tide")!!.isCloudOnly } }
        assertEquals(text, File(runBlocking { Shelf.books.getBookById("tide")!!.filePath }).readText())
    }
}
