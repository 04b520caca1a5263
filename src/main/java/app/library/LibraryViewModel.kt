package app.library

import android.app.Application
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.files.queryDisplayName
import app.startup.SharedBookImportCoroutine
import app.storage.BookStorage
import app.text.DocumentUriResolver
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.sync.WebdavSyncManager
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookDeleteMode
import com.alrevio.lumibooks.domain.model.BookFolderLink
import com.alrevio.lumibooks.domain.model.DailyTotal
import com.alrevio.lumibooks.domain.model.FolderMoveResult
import com.alrevio.lumibooks.domain.model.FolderPreviewPlanner
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.LibraryTag
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.alrevio.lumibooks.domain.repository.FolderRepository
import com.alrevio.lumibooks.domain.repository.ReadingRepository
import com.alrevio.lumibooks.domain.repository.TagRepository
import java.io.File
import java.io.InputStream
import java.security.DigestInputStream
import java.security.MessageDigest
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/** A local book copied into a storage folder: the new document and the SHA-256 of its bytes. */
data class ExternalBookCopy(val uri: Uri, val sha256: String)

/**
 * The home and bookshelf tabs' view model: the library (books, folders, tags and their links),
 * reading time and the daily goal, kept in [uiState] by the collectors [LibraryLoader] starts;
 * and the shelf's jobs: sort, search, import, folders, tags, moving and deleting books.
 */
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class LibraryViewModel(
    val bookRepository: BookRepository,
    val tagRepository: TagRepository,
    val folderRepository: FolderRepository,
    val readingRepository: ReadingRepository,
    val dataStoreManager: DataStoreManager,
    val application: Application,
    val syncManager: WebdavSyncManager,
    val documentUriResolver: DocumentUriResolver,
) : ViewModel() {
    val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    val context: Context get() = application

    /** Held while a folder is created. */
    val mutex = Mutex()

    /** Held while books move between folders. */
    val booksMutex = Mutex()

    /** Held while a folder moves. */
    val folderMoveMutex = Mutex()

    val importer = BookFileImporter(application, bookRepository, documentUriResolver)
    val importWiring = ImportWiring(application, importer, bookRepository, folderRepository, dataStoreManager, documentUriResolver, syncManager::syncBook)

    /** A cloud book whose file has just been downloaded, opened if it is the one the user asked for (collectSelectedBook). */
    val _openBookEvents = MutableSharedFlow<Book>(extraBufferCapacity = 1)
    val exportResult: SharedFlow<Book> = _openBookEvents.asSharedFlow()

    /** Set while a reviewed import runs (importBooksTask clears it). */
    var isImporting = false

    /** The key format of reading records ("yyyy-MM-dd"). */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** Short day names, Sunday first. */
    val weekdayLabels: List<String> = DateFormatSymbols.getInstance().shortWeekdays.drop(1)

    /** The books whose title or author holds the search query; empty for a blank query. */
    val searchResults: StateFlow<List<Book>> = _uiState.map { it.searchQuery }.distinctUntilChanged().debounce(250L)
        .flatMapLatest { query -> if (query.isBlank()) flowOf(emptyList()) else bookRepository.searchBooks(query.trim()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        // Cases 3 and 6 are the layout modes' writers, which cases 4 and 7 hand each value to;
        // case 13 is the sync the shelf asks for.
        for (case in intArrayOf(0, 1, 2, 4, 5, 7, 8, 9, 10, 11, 12)) {
            viewModelScope.launch { LibraryLoader(this@LibraryViewModel, case).run(null) }
        }
        viewModelScope.launch { dataStoreManager.bookshelfSortMode.collect { applySortOrder(it) } }
    }

    // Sort and layout.

    fun sortBooks(books: List<Book>, order: BookSortOrder): List<Book> = when (order) {
        // Never-read books follow, newest import first.
        BookSortOrder.LAST_READ -> books.sortedWith(compareByDescending<Book> { it.lastReadTime }.thenByDescending { it.createdAt })
        BookSortOrder.TITLE -> books.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.title })
        BookSortOrder.AUTHOR -> books.sortedWith(compareBy<Book, String>(String.CASE_INSENSITIVE_ORDER) { it.author }.thenBy(String.CASE_INSENSITIVE_ORDER) { it.title })
        BookSortOrder.PROGRESS -> books.sortedByDescending { it.progress }
    }

    /** The stored sort mode applied to the shelf; an unknown name sorts by last read. */
    fun applySortOrder(name: String) {
        val order = runCatching { BookSortOrder.valueOf(name) }.getOrDefault(BookSortOrder.LAST_READ)
        _uiState.update { it.copy(books = sortBooks(it.books, order), sortBy = order) }
    }

    fun setSortOrder(order: BookSortOrder) {
        applySortOrder(order.name)
        viewModelScope.launch { dataStoreManager.saveBookshelfSortMode(order.name) }
    }

    /** 1 shows the shelf as a list, 2 or 3 as a grid of that many columns. */
    fun setBookshelfLayoutMode(mode: Int) {
        viewModelScope.launch { dataStoreManager.saveBookshelfLayoutMode(mode) }
    }

    fun setImportBooksLayoutMode(mode: Int) {
        viewModelScope.launch { dataStoreManager.saveImportBooksLayoutMode(mode) }
    }

    fun setDailyGoal(minutes: Int) {
        viewModelScope.launch { dataStoreManager.saveDailyGoal(minutes) }
    }

    // Search.

    fun searchBooks(query: String) = _uiState.update { it.copy(searchQuery = query) }

    fun setSearchActive(active: Boolean) = _uiState.update { it.copy(isSearchActive = active, searchQuery = if (active) it.searchQuery else "") }

    // Messages.

    fun showMessage(message: String) = _uiState.update { it.copy(message = message) }

    fun showError(message: String) = _uiState.update { it.copy(error = message) }

    /** Clears every message once the shelf has shown it. */
    fun clearMessages() = _uiState.update {
        it.copy(message = null, error = null, importMessage = null, tagMessage = null, folderMessage = null, syncMessage = null)
    }

    // Library state written by the collectors.

    /** The week's days, each day's reading and the goal streak (up to today) from the goal and the daily totals. */
    fun updateReadingStats(goalAndTotals: Pair<Int, List<DailyTotal>>, today: LocalDate, weekStart: Calendar) {
        val (goalMinutes, items) = goalAndTotals
        val totalsByDate = items.associate { it.date to it.totalDuration }
        val dailyTrend = (0..6).map { index ->
            val calendar = weekStart.clone() as Calendar
            calendar.add(Calendar.DAY_OF_YEAR, index)
            val date = dateFormat.format(calendar.time)
            // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday).
            DailyReading(date, totalsByDate[date] ?: 0L, weekdayLabels[calendar[Calendar.DAY_OF_WEEK] - 1])
        }
        val thresholdMs = goalMinutes * 60 * 1000L
        var streakDate = today
        // A streak may still be running if today's goal is not reached yet.
        if (!isReadingGoalMet(totalsByDate, thresholdMs, streakDate)) {
            streakDate = streakDate.minusDays(1)
        }
        var currentStreak = 0
        while (isReadingGoalMet(totalsByDate, thresholdMs, streakDate)) {
            currentStreak++
            streakDate = streakDate.minusDays(1)
        }
        _uiState.value = _uiState.value.copy(dailyGoal = goalMinutes, weeklyData = dailyTrend, streakDays = currentStreak)
    }

    /**
     * Folder cards show their first books when they have no cover of their own: the previews of
     * folders whose books changed are written again (one write round, as the next one finds them
     * current).
     */
    fun updateLinks(books: List<Book>, folders: List<LibraryFolder>, links: List<BookFolderLink>) {
        val stale = folders.any { it.previewBookIds.orEmpty() != FolderPreviewPlanner.selectBookIds(books, folders, links, it.id) }
        if (!stale) return
        viewModelScope.launch { SharedBookImportCoroutine().refreshFolderPreviews(folders, books, links, this@LibraryViewModel) }
    }

    /** The books, folders and their links as stored now. */
    suspend fun loadLibraryLists(): Triple<List<Book>, List<LibraryFolder>, List<BookFolderLink>> = Triple(
        bookRepository.getAllBooks().first(),
        folderRepository.getAllFolders().first(),
        folderRepository.getAllBookFolderLinks().first(),
    )

    /** The loaded books, then those of [current] the load did not see. */
    fun mergeBooks(loaded: List<Book>, current: List<Book>): List<Book> = (loaded + current).distinctBy { it.id }

    fun replaceItems(books: List<Book>, folders: List<LibraryFolder>, links: List<BookFolderLink>) {
        _uiState.update { it.copy(books = sortBooks(books, it.sortBy), folders = folders, bookFolderLinks = links, isLoading = false) }
        updateLinks(_uiState.value.books, folders, links)
    }

    // Import.

    /**
     * Files from the picker; the new books go into folderId when given. [rejected] picked files
     * were of no book format and count as failed.
     */
    fun importBooks(context: Context, uris: List<Uri>, folderId: String?, rejected: Int = 0) {
        viewModelScope.launch {
            _uiState.update { it.copy(importMessage = context.getString(R.string.importing)) }
            val message = try {
                val result = withContext(Dispatchers.IO) { importWiring.importUris(uris, folderId) }
                importSummary(context, ImportResult(result.imported, result.skipped, result.failed + rejected))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                context.getString(R.string.import_failed, e.message.orEmpty())
            }
            _uiState.update { it.copy(importMessage = message) }
        }
    }

    /** The books the user kept on the review sheet. */
    @JvmName("importSelectedBooks")
    fun importBooks(context: Context, books: List<SelectedImportBook>, folderId: String?) {
        viewModelScope.launch {
            isImporting = true
            runCatching { importBooksTask(context, books, folderId) }.onFailure { e ->
                if (e is CancellationException) throw e
                _uiState.update { it.copy(importMessage = context.getString(R.string.import_failed, e.message.orEmpty())) }
            }
        }
    }

    /** As a share's summary (MainActivity.showImportSummary) says it: the books already in the library (skipped) count too. */
    fun importSummary(context: Context, result: ImportResult): String = when {
        result.failed > 0 -> context.getString(R.string.import_summary_with_failures, result.imported, result.failed)
        result.imported == 0 && result.skipped > 0 -> context.getString(R.string.import_already_opened, result.skipped)
        result.skipped > 0 -> context.getString(R.string.import_summary_with_opened, result.imported, result.skipped)
        result.imported > 0 -> context.getString(R.string.import_summary, result.imported)
        else -> context.getString(R.string.import_no_new_books)
    }

    /** A folder the user picked: it joins the authorized folders; its books not yet in the library go to [onFound] for review. */
    fun addAuthorizedFolder(treeUri: Uri, onFound: (List<SelectedImportBook>) -> Unit) {
        viewModelScope.launch {
            runCatching { importWiring.addAuthorizedFolder(treeUri) }
                .onSuccess { books -> onFound(books); if (books.isEmpty()) showMessage(context.getString(R.string.import_no_new_books)) }
                .onFailure { e -> if (e is CancellationException) throw e; showMessage(context.getString(R.string.import_failed, e.message.orEmpty())) }
        }
    }

    /** Rescans the authorized folders; the new books go to [callback] for review, then the summary is shown. */
    fun rescanAuthorizedFolders(context: Context, callback: (List<SelectedImportBook>) -> Unit) {
        viewModelScope.launch {
            runCatching {
                val rescan = dataStoreManager.getAuthorizedBookDirectories().first().map { Uri.parse(it) }
                // With no authorized folders an empty result is used and no rescan runs.
                if (rescan.isEmpty()) {
                    RescanResult()
                } else {
                    withContext(Dispatchers.IO) { importWiring.rescanAuthorizedFolders(rescan, confirmNewBooks = true) }
                }
            }.fold(
                { result ->
                    callback(result.books)
                    _uiState.update { it.copy(message = result.summarize(context)) }
                },
                { e ->
                    if (e is CancellationException) throw e
                    callback(emptyList())
                    _uiState.update { it.copy(message = context.getString(R.string.import_failed, e.message ?: "")) }
                },
            )
        }
    }

    // Tags.

    fun createTag(name: String, parentId: String?) {
        viewModelScope.launch {
            val tag = runCatching { tagRepository.createTag(name, parentId) }.getOrNull()
            if (tag == null) _uiState.update { it.copy(tagMessage = context.getString(R.string.error)) }
        }
    }

    /** The tag named [name] (made when there is none) on every book of [bookIds]. */
    fun addTagToBooks(bookIds: Set<String>, name: String) {
        viewModelScope.launch { TagAssignmentCoroutine(bookIds, this@LibraryViewModel, name).run(this) }
    }

    /** [tag], picked from the list (a sub-tag too), on the book. */
    fun assignTag(bookId: String, tag: LibraryTag) {
        viewModelScope.launch { tagRepository.assignTag(bookId, tag.id) }
    }

    fun deleteTag(tag: LibraryTag, deleteChildren: Boolean) {
        viewModelScope.launch { tagRepository.deleteTag(tag.id, deleteChildren) }
    }

    // Folders.

    /**
     * A new folder under parentId. Inside a folder linked to storage (or with [sourceUri], a
     * granted tree) its directory is made there too; an empty sourceUri makes a plain folder.
     */
    fun createFolder(name: String, parentId: String?, sourceUri: String? = null, onDone: (LibraryFolder?) -> Unit = {}) {
        viewModelScope.launch { CreateFolderCoroutine(this@LibraryViewModel, parentId, sourceUri, name, onDone).run() }
    }

    fun renameFolder(folderId: String, name: String, onDone: (Boolean) -> Unit = {}) {
        viewModelScope.launch { RenameFolderAction(this@LibraryViewModel, name, folderId, onDone)() }
    }

    /** targetId null moves the folder to the top level. */
    fun moveFolder(targetId: String?, folderId: String, onDone: (FolderMoveResult) -> Unit = {}) {
        viewModelScope.launch { MoveFolderAction(this@LibraryViewModel, targetId, folderId, onDone)() }
    }

    /** Deletes the folder and those below it; their books go to the top level. */
    fun deleteFolder(folder: LibraryFolder) {
        viewModelScope.launch {
            runCatching {
                folderRepository.deleteFolder(folder.id)
                withContext(Dispatchers.IO) { deleteFolderCoverFile(folder) }
            }.onFailure { e -> if (e is CancellationException) throw e; showMessage(e.message ?: context.getString(R.string.error)) }
        }
    }

    /** The picked image becomes the folder's cover (a copy under the covers folder). */
    fun updateFolderCover(folder: LibraryFolder, imageUri: Uri) {
        viewModelScope.launch {
            runCatching {
                val cover = withContext(Dispatchers.IO) {
                    val file = File(BookStorage.coversDir(context), "folder_${folder.id}_${System.currentTimeMillis()}.jpg")
                    (context.contentResolver.openInputStream(imageUri) ?: error("Cannot open $imageUri")).use { input ->
                        file.outputStream().use { input.copyTo(it) }
                    }
                    file
                }
                if (!folderRepository.updateFolderCover(folder.id, cover.absolutePath)) {
                    cover.delete()
                    throw IllegalStateException("Folder no longer exists")
                }
                withContext(Dispatchers.IO) { deleteFolderCoverFile(folder) }
            }.onSuccess { showMessage(context.getString(R.string.folder_cover_updated)) }
                .onFailure { e -> if (e is CancellationException) throw e; showMessage(e.message ?: context.getString(R.string.error)) }
        }
    }

    fun removeFolderCover(folder: LibraryFolder, callback: (Boolean) -> Unit = {}) {
        viewModelScope.launch {
            runCatching {
                // A false result means the folder row is gone.
                if (!folderRepository.updateFolderCover(folder.id, null)) throw IllegalStateException("Folder no longer exists")
                // The cover file is deleted only after the database no longer points to it.
                withContext(Dispatchers.IO) { deleteFolderCoverFile(folder) }
            }.onSuccess {
                showMessage(context.getString(R.string.folder_cover_removed))
                callback(true)
            }.onFailure { e ->
                if (e is CancellationException) throw e
                showMessage(e.message ?: context.getString(R.string.error))
                callback(false)
            }
        }
    }

    /** Deletes the folder's own cover file (one under the covers folder). */
    fun deleteFolderCoverFile(folder: LibraryFolder) {
        val cover = folder.coverPath?.let(::File) ?: return
        if (cover.parentFile == BookStorage.coversDir(context)) cover.delete()
    }

    /** A directory named [name] made in the storage directory [parentUri]. */
    suspend fun importFolderCoroutine(parentUri: Uri, name: String): Uri =
        coroutineScope { ImportFolderCoroutine(this@LibraryViewModel, parentUri, name).createDirectory(this) }

    /** Renames a folder's storage directory; the directory's new document uri. */
    fun renameStorageFolder(documentUri: String, name: String): Uri =
        DocumentsContract.renameDocument(context.contentResolver, Uri.parse(documentUri), name)
            ?: Uri.parse(documentUri)

    // Books.

    /**
     * Moves the books into targetFolderId (null: out of every folder). Into a folder linked to
     * storage the book files go there too; a local book goes only with [isCopy] (the cross-storage
     * confirmation).
     */
    fun moveBooks(bookIds: Set<String>, targetFolderId: String?, isCopy: Boolean = false, onDone: (Boolean) -> Unit = {}) {
        viewModelScope.launch { MoveBooksCoroutine(this@LibraryViewModel, targetFolderId, bookIds, isCopy, onDone)(this) }
    }

    /** Whether moving the books into targetFolderId copies local files into storage, which the user confirms first. */
    fun needsMoveConfirmation(bookIds: Set<String>, targetFolderId: String?): Boolean {
        val state = _uiState.value
        val target = state.folders.firstOrNull { it.id == targetFolderId } ?: return false
        return target.storageDocumentUri != null &&
            state.books.any { it.id in bookIds && !(it.sourceParentUri != null && it.filePath.startsWith("content://")) }
    }

    fun computeSha256(uri: Uri): String = open(uri.toString()).use(::sha256)

    fun computeSourceSha256(book: Book): String = open(book.filePath).use(::sha256)

    fun queryDisplayName(uri: Uri): String? = queryDisplayName(context, uri)

    /**
     * A book file of another storage directory brought into destinationTreeUri: moved by its
     * provider when both are in one, else copied and the original removed.
     */
    fun copyBookAcrossStorage(book: Book, sourceParentUri: Uri?, destinationTreeUri: Uri): Uri {
        val source = Uri.parse(book.filePath)
        if (sourceParentUri != null && source.authority == destinationTreeUri.authority) {
            runCatching { documentUriResolver.moveDocument(context, source, sourceParentUri, destinationTreeUri) }.getOrNull()?.let { return it }
        }
        val copy = copyInto(book, destinationTreeUri)
        runCatching { DocumentsContract.deleteDocument(context.contentResolver, source) }
        return copy
    }

    /** A book in the app's storage copied into destinationTreeUri; the app's copy is removed. */
    fun importBookToExternalFolder(book: Book, destinationTreeUri: Uri): ExternalBookCopy {
        val copy = copyInto(book, destinationTreeUri)
        val sha256 = computeSha256(copy)
        File(book.filePath).delete()
        return ExternalBookCopy(copy, sha256)
    }

    private fun copyInto(book: Book, destinationTreeUri: Uri): Uri {
        val name = book.sourceDisplayName ?: "${book.title}.${book.format.name.lowercase(Locale.ROOT)}"
        val target = DocumentsContract.createDocument(context.contentResolver, destinationTreeUri, "application/octet-stream", name)
            ?: error("Cannot create $name")
        open(book.filePath).use { input ->
            (context.contentResolver.openOutputStream(target) ?: error("Cannot write $target")).use { input.copyTo(it) }
        }
        return target
    }

    private fun open(path: String): InputStream =
        if (path.startsWith("content://") || path.startsWith("file://")) {
            context.contentResolver.openInputStream(Uri.parse(path)) ?: error("Cannot open $path")
        } else {
            File(path).inputStream()
        }

    private fun sha256(input: InputStream): String {
        val digest = DigestInputStream(input, MessageDigest.getInstance("SHA-256"))
        digest.copyTo(NullOutputStream)
        return digest.messageDigest.digest().joinToString("") { "%02x".format(it) }
    }

    private object NullOutputStream : java.io.OutputStream() {
        override fun write(b: Int) = Unit
        override fun write(b: ByteArray, off: Int, len: Int) = Unit
    }

    /**
     * Deletes the books. LOCAL_ONLY removes a book's file from this device; a book that is also in
     * the cloud stays in the library as a cloud book, any other leaves it. LOCAL_AND_CLOUD removes
     * the file and the book, whose deletion the next sync carries to the cloud; a file that cannot
     * be removed keeps the book. FORCE_LOCAL_AND_CLOUD removes the book even then.
     */
    fun deleteBooks(books: List<Book>, mode: BookDeleteMode) {
        if (books.isEmpty()) return
        viewModelScope.launch {
            _uiState.update { it.copy(isBookDeleteInProgress = true) }
            var failed = 0
            for (book in books) {
                try {
                    val removed = withContext(Dispatchers.IO) { removeBookFile(book) }
                    when {
                        mode == BookDeleteMode.LOCAL_ONLY && book.remoteFileName != null ->
                            if (removed) bookRepository.markBookCloudOnly(book.id) else failed++
                        !removed && mode != BookDeleteMode.FORCE_LOCAL_AND_CLOUD -> failed++
                        else -> {
                            bookRepository.deleteBook(book)
                            withContext(Dispatchers.IO) { book.coverPath?.let(::File)?.takeIf { it.parentFile == BookStorage.coversDir(context) }?.delete() }
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    failed++
                }
            }
            _uiState.update {
                it.copy(isBookDeleteInProgress = false, message = if (failed > 0) context.getString(R.string.error) else it.message)
            }
        }
    }

    fun deleteBook(book: Book) = deleteBooks(listOf(book), BookDeleteMode.LOCAL_ONLY)

    /** Removes the book's file (its document, for a book kept in a storage folder); true when it is gone. */
    private fun removeBookFile(book: Book): Boolean {
        if (book.isCloudOnly || book.isFileMissing) return true
        if (book.filePath.startsWith("content://")) {
            return runCatching { DocumentsContract.deleteDocument(context.contentResolver, Uri.parse(book.filePath)) }.getOrDefault(false)
        }
        val file = File(book.filePath)
        return !file.exists() || file.delete()
    }

    /** Saves edited title, author or cover. */
    fun updateBookMetadata(book: Book) {
        viewModelScope.launch {
            try {
                bookRepository.updateBookMetadata(book)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                _uiState.value = _uiState.value.copy(error = e.message)
            }
        }
    }

    /** Marks the book a favourite, or no longer one. */
    fun toggleFavorite(book: Book) {
        viewModelScope.launch {
            val current = bookRepository.getBookById(book.id) ?: return@launch
            bookRepository.updateBook(current.copy(isFavorite = !current.isFavorite))
        }
    }

    /** Reads the book's title, author and cover from its file again. */
    fun refreshMetadata(book: Book) {
        viewModelScope.launch {
            try {
                bookRepository.updateBookMetadata(importer.refreshMetadata(book))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                _uiState.value = _uiState.value.copy(error = e.message)
            }
        }
    }

    // Sync.

    /** Syncs with WebDAV; the result's message is shown. */
    fun refresh() {
        viewModelScope.launch { LibraryLoader(this@LibraryViewModel, 13).run(null) }
    }

    /** Fetches a cloud book's file. */
    fun downloadBook(book: Book) {
        viewModelScope.launch {
            val result = syncManager.downloadBook(book.id)
            val downloaded = result.book
            // A success without a book falls through to the message.
            if (result.success && downloaded != null) _openBookEvents.emit(downloaded) else _uiState.update { it.copy(syncMessage = result.message) }
        }
    }
}

/** Whether the reading recorded on [date] reaches the goal; a day with no record does not. */
fun isReadingGoalMet(totalsByDate: Map<String, Long>, thresholdMs: Long, date: LocalDate): Boolean =
    totalsByDate[date.toString()]?.let { it >= thresholdMs } ?: false
