/*
 * Runs WebDAV sync for the app and tracks its progress for the UI. fullSync holds a mutex while it
 * makes the books folder, uploads local book files not yet in the cloud, merges the library
 * through WebdavPortableStateSync, deletes cloud files of removed books, and records which books
 * have cloud files. isSyncing is true during that work. downloadStates holds one entry per book
 * being fetched by downloadBook. syncBook and syncNote start a fullSync only in the automatic
 * mode; detachLibrary shares the mutex, so it never runs in the middle of a sync.
 */
package com.alrevio.lumibooks.data.sync

import android.content.Context
import android.net.Uri
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.backup.PortableSnapshot
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.WebdavTokenStore
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.WebdavConfig
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.alrevio.lumibooks.domain.repository.ReadingRepository
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** How a sync or a connection test ended, with the text to show. */
data class SyncResult(val success: Boolean, val message: String)

/** A cloud book being fetched; a book with no entry in the download states is not downloading. */
sealed interface BookDownloadState {
    /**
     * progress runs from 0 to 1.
     */
    data class Downloading(val progress: Float) : BookDownloadState
}

/** A cloud book's download: the book as now stored when it succeeded. */
data class CloudBookDownloadResult(val success: Boolean, val book: Book?, val message: String)

/**
 * WebDAV sync of the library: book files go to the `books` folder of the configured sync folder,
 * everything else through [WebdavPortableStateSync]; cloud-only books are fetched on demand.
 */
class WebdavSyncManager(
    private val bookRepository: BookRepository,
    private val readingRepository: ReadingRepository,
    private val webdavClient: WebdavClient,
    private val tokenStore: WebdavTokenStore,
    private val dataStoreManager: DataStoreManager,
    private val portableStateSync: WebdavPortableStateSync,
    private val context: Context,
) {
    /**
     * SupervisorJob keeps one failed background sync from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * A Kotlin Mutex is not reentrant, so nothing holding it may call fullSync or detachLibrary.
     */
    private val syncMutex = Mutex()

    private val _isSyncing = MutableStateFlow(false)
    val isSyncing: StateFlow<Boolean> = _isSyncing.asStateFlow()

    private val _downloadStates = MutableStateFlow<Map<String, BookDownloadState>>(emptyMap())
    val downloadStates: StateFlow<Map<String, BookDownloadState>> = _downloadStates.asStateFlow()

    /** Book files up first, then the library both ways; one sync runs at a time. */
    suspend fun fullSync(): SyncResult = syncMutex.withLock {
        val config = dataStoreManager.webdavConfig.first().normalized()
        // These early returns happen before isSyncing is set, so a missing setup never flashes the
        // syncing state.
        if (!config.enabled || config.serverUrl.isBlank()) return SyncResult(false, "WebDAV sync is not set up")
        val password = tokenStore.read()?.takeIf { it.isNotBlank() } ?: return SyncResult(false, "No WebDAV password saved")
        _isSyncing.value = true
        try {
            val auth = WebdavClient.auth(config.username, password)
            // Makes the sync folder and its books folder before any PUT into them, including the
            // later library.json upload.
            webdavClient.ensureDirectories(config.serverUrl, "${config.syncPath}/${WebdavPortableStateSync.BOOKS_FOLDER}", auth)
            // Files go up before the library merge, so the remote names and hashes just stored on
            // the book rows are part of the snapshot that gets uploaded.
            val uploaded = if (config.syncBookFiles) uploadBookFiles(config, auth) else 0
            val library = portableStateSync.sync(config, auth)
            // Runs after the merge, so tombstones from every device are known.
            if (config.syncBookFiles) deleteRemovedBookFiles(config, auth, library)
            dataStoreManager.saveWebdavSyncedBookIds(library.books.filter { it.remoteFileName != null }.mapTo(linkedSetOf()) { it.id })
            dataStoreManager.updateWebdavLastSyncTime(System.currentTimeMillis())
            SyncResult(true, "Sync complete: ${library.books.size} books, $uploaded uploaded")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Other errors become text, for example "Sync failed: MKCOL 401 Unauthorized".
            SyncResult(false, "Sync failed: ${e.message ?: e.javaClass.simpleName}")
        } finally {
            _isSyncing.value = false
        }
    }

    /** Whether the server answers these credentials. */
    suspend fun testConnection(serverUrl: String, username: String, password: String): SyncResult = try {
        // Depth 0 touches only the given URL, so a reachable folder with valid credentials passes,
        // and a 401 raises WebdavException and reports failure.
        webdavClient.list(serverUrl.trim(), WebdavClient.auth(username.trim(), password), depth = 0)
        SyncResult(true, context.getString(R.string.webdav_test_success))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        SyncResult(false, "${context.getString(R.string.webdav_test_failed)}: ${e.message ?: e.javaClass.simpleName}")
    }

    /** Unlinks the library from [config]'s cloud folder (before switching to another or removing it). */
    suspend fun detachLibrary(config: WebdavConfig) {
        syncMutex.withLock {
            portableStateSync.detach(config)
            dataStoreManager.saveWebdavSyncedBookIds(emptySet())
        }
    }

    /** Fetches the file of a cloud-only book into the app's books folder, reporting progress in [downloadStates]. */
    suspend fun downloadBook(bookId: String): CloudBookDownloadResult {
        val book = bookRepository.getBookById(bookId) ?: return CloudBookDownloadResult(false, null, "Book not found")
        val remoteName = book.remoteFileName ?: return CloudBookDownloadResult(false, book, "The book file is not in the cloud")
        val config = dataStoreManager.webdavConfig.first().normalized()
        val password = tokenStore.read()?.takeIf { it.isNotBlank() }
        if (config.serverUrl.isBlank() || password == null) return CloudBookDownloadResult(false, book, "WebDAV sync is not set up")
        setDownloadState(bookId, BookDownloadState.Downloading(0f))
        return try {
            val url = webdavClient.resolve(config.serverUrl, "${config.syncPath}/${WebdavPortableStateSync.BOOKS_FOLDER}/$remoteName")
            // Files land in filesDir/books under their cloud name, for example "b1.epub".
            val target = File(File(context.filesDir, "books"), remoteName)
            webdavClient.downloadToFile(url, WebdavClient.auth(config.username, password), target) { received, total ->
                val size = if (total > 0) total else book.remoteFileSize
                if (size > 0) setDownloadState(bookId, BookDownloadState.Downloading((received.toFloat() / size).coerceIn(0f, 1f)))
            }
            // The book is pointed at the file only after downloadToFile has moved it into place.
            bookRepository.markBookDownloaded(bookId, target.absolutePath)
            // The book is read again so the caller gets the row as markBookDownloaded stored it.
            CloudBookDownloadResult(true, bookRepository.getBookById(bookId), "Downloaded ${book.title}")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            CloudBookDownloadResult(false, book, "Download failed: ${e.message ?: e.javaClass.simpleName}")
        } finally {
            // The entry is removed on success, failure and cancellation alike, so an absent entry
            // always means no download.
            setDownloadState(bookId, null)
        }
    }

    /** A book added or changed here goes up with a sync of its own, when sync runs automatically. */
    fun syncBook(book: Book) {
        // A cloud-only book has no local file to send.
        if (book.isCloudOnly) return
        // The mode is checked inside the launched coroutine, so the caller returns at once and
        // never waits for the sync.
        scope.launch { if (automatic()) fullSync() }
    }

    /** A note written here goes up with the reading data, when sync runs automatically. */
    suspend fun syncNote(note: Note): SyncResult? {
        // Returns null when no sync ran: a note without a sync id, or sync not in automatic mode.
        if (note.syncId.isEmpty() || !automatic()) return null
        return fullSync()
    }

    private suspend fun automatic(): Boolean {
        val config = dataStoreManager.webdavConfig.first()
        return config.enabled && config.syncMode == "auto"
    }

    /** Uploads each local book file the cloud does not have yet; returns how many went up. */
    private suspend fun uploadBookFiles(config: WebdavConfig, auth: String): Int {
        var count = 0
        // Takes one current list of books: those with a local file that has no cloud name yet.
        bookRepository.getAllBooks().first().filter { !it.isCloudOnly && it.remoteFileName == null }.forEach { book ->
            val (length, open) = bookSource(book) ?: return@forEach
            // The name is id plus format, so id "b1" in EPUB becomes "b1.epub";
            // deleteRemovedBookFiles relies on the part before the last dot being the book id.
            val name = "${book.id}.${book.format.name.lowercase()}"
            val url = webdavClient.resolve(config.serverUrl, "${config.syncPath}/${WebdavPortableStateSync.BOOKS_FOLDER}/$name")
            val sha256 = webdavClient.uploadStream(url, auth, length, open)
            // Read again, so progress saved during the upload is kept.
            val current = bookRepository.getBookById(book.id) ?: return@forEach
            bookRepository.updateBook(current.copy(remoteFileName = name, remoteFileSize = length, webDavSyncId = sha256))
            count++
        }
        return count
    }

    /** The size and a stream opener of a book's local file (a path or a content URI), or null when it cannot be read. */
    private fun bookSource(book: Book): Pair<Long, () -> InputStream>? {
        val file = File(book.filePath)
        // A plain file path is read directly.
        if (file.isFile) return file.length() to { file.inputStream() }
        if (!book.filePath.startsWith("content://")) return null
        val uri = Uri.parse(book.filePath)
        // A provider may report -1 for an unknown length, and that also yields null, since
        // uploadStream needs the exact length up front.
        val length = runCatching { context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } }.getOrNull()
        if (length == null || length < 0) return null
        // Each call of the opener opens a new stream, as uploadStream's body needs on every
        // attempt.
        return length to { context.contentResolver.openInputStream(uri) ?: error("Cannot open ${book.title}") }
    }

    /** Removes cloud files of books deleted on some device and no longer in the library. */
    private suspend fun deleteRemovedBookFiles(config: WebdavConfig, auth: String, library: PortableSnapshot) {
        val deleted = library.tombstones.filter { it.entityType == SyncIdentityStore.TYPE_BOOK }.mapTo(hashSetOf()) { it.entityId }
        // Without book tombstones the folder is not even listed.
        if (deleted.isEmpty()) return
        // A file still named by any book in the library is never deleted, even if its id has a
        // tombstone.
        val kept = library.books.mapNotNullTo(hashSetOf()) { it.remoteFileName }
        val folderUrl = webdavClient.resolve(config.serverUrl, "${config.syncPath}/${WebdavPortableStateSync.BOOKS_FOLDER}") + "/"
        // "b1.epub" is deleted when b1 has a tombstone and no book names that file; folders and
        // files of unknown ids are left alone.
        webdavClient.list(folderUrl, auth)
            .filter { !it.isDirectory && it.name !in kept && it.name.substringBeforeLast('.') in deleted }
            .forEach { webdavClient.delete(webdavClient.resolve(folderUrl, it.name), auth) }
    }

    private fun setDownloadState(bookId: String, state: BookDownloadState?) {
        // update retries until its change lands, so parallel downloads never overwrite each
        // other's entries.
        _downloadStates.update { if (state == null) it - bookId else it + (bookId to state) }
    }
}
