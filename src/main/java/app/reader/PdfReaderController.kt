/*
 * Keeps the open PDF book's state as flows, all keyed on bookId. open sets the id, which switches
 * the bookmark and note flows to that book, loads the PdfRenderer document and starts a collector
 * that maps the book's unique conversion work into conversionState. close releases the document,
 * and a later open of the same id reloads it. Ink strokes are stored as notes with JSON locators
 * and read back by pdfInkStroke. Manual imports run as a job in scope, and consumeConversionResult
 * keeps a shown work result from showing again.
 */
package app.reader

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.book.importer.BookImporter
import app.book.importer.FailureKind
import app.book.importer.MineruMode
import app.book.importer.MineruTokenStore
import app.book.importer.PdfConversionException
import app.book.importer.SpanLookup
import app.book.toc.createBookParser
import app.book.toc.localBookFile
import app.library.ui.buildExportFileName
import app.pdf.ConversionCancelled
import app.pdf.ConversionFailed
import app.pdf.ConversionIdle
import app.pdf.ConversionSucceeded
import app.pdf.LoadResult
import app.pdf.ParsedBookIdResolver
import app.pdf.PdfTextExtractor
import app.pdf.RunningState
import app.tts.TtsPageLocation
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.PdfPageMode
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.alrevio.lumibooks.domain.repository.ReadingRepository
import com.alrevio.lumibooks.pdfconversion.MineruPdfConversionWorker
import com.alrevio.lumibooks.pdfconversion.PdfConversionWorker
import com.alrevio.lumibooks.service.TtsForegroundService
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The PDF reader's part of [ReaderViewModel]: the open document, its page mode, reading
 * position, bookmarks and ink notes, and the conversions of the PDF (on this device, through the
 * conversion service, or from a result the user downloaded).
 */
class PdfReaderController(
    private val scope: CoroutineScope,
    private val context: Context,
    private val bookRepository: BookRepository,
    private val readingRepository: ReadingRepository,
    private val dataStoreManager: DataStoreManager,
    private val parsedBookIdResolver: ParsedBookIdResolver,
    private val bookImporter: BookImporter,
    private val mineruTokenStore: MineruTokenStore,
    private val pdfTextExtractor: PdfTextExtractor = PdfTextExtractor,
) {
    /**
     * Null until open; every change switches the bookmark and note flows through flatMapLatest.
     */
    private val bookId = MutableStateFlow<String?>(null)
    /**
     * Set by open and updated in memory by saveProgress.
     */
    val book = MutableStateFlow<Book?>(null)
    /**
     * Null until open succeeds and after close; open skips reloading while a document is set for
     * the same id.
     */
    val document = MutableStateFlow<PdfDocument?>(null)
    val loadError = MutableStateFlow<String?>(null)

    /**
     * Eager sharing starts reading DataStore at construction; until the first value arrives, the
     * mode is HORIZONTAL_PAGING.
     */
    val pageMode: StateFlow<PdfPageMode> =
        dataStoreManager.pdfPageMode.map(PdfPageMode::fromKey).stateIn(scope, SharingStarted.Eagerly, PdfPageMode.HORIZONTAL_PAGING)

    /**
     * A null id maps to emptyFlow, which emits nothing, so the list keeps its last value.
     */
    val bookmarks: StateFlow<List<Bookmark>> = bookId
        .flatMapLatest { id -> if (id == null) emptyFlow() else readingRepository.getBookmarksForBook(id) }
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    /**
     * Read by the ink strokes below and by deleteInkStroke to find a stroke's note.
     */
    private val notes: StateFlow<List<Note>> = bookId
        .flatMapLatest { id -> if (id == null) emptyFlow() else readingRepository.getNotesForBook(id) }
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    /** The ink notes of the book as strokes (notes of type "pdf_ink_pen" or "pdf_ink_highlighter"). */
    val inkStrokes: StateFlow<List<PdfInkStroke>> = notes
        .map { list -> list.filter(::isPdfInkNote).mapNotNull(::pdfInkStroke) }
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    /**
     * Set by the work collector in open, by startConversion, importResult and
     * consumeConversionResult.
     */
    val conversionState = MutableStateFlow<LoadResult>(ConversionIdle)
    private var lastWorkId: java.util.UUID? = null
    /**
     * consumedWorkId is the work whose result was already shown; the collector does not show that
     * work again.
     */
    private var consumedWorkId: java.util.UUID? = null
    /**
     * Held so that cancelConversion can stop a running import.
     */
    private var activeImport: Job? = null

    /**
     * Opens the book [id] and its document (PdfRenderer over the file or content uri); the same
     * book opens again once its document was closed (back from a converted book).
     */
    fun open(id: String) {
        // If this book is already open with a document, nothing happens. The same id without a
        // document is a reopen, which reloads the document.
        if (bookId.value == id && document.value != null) return
        val reopen = bookId.value == id
        bookId.value = id
        // A new open clears the error of the previous one.
        loadError.value = null
        scope.launch {
            val found = bookRepository.getBookById(id)
            book.value = found
            if (found == null) {
                loadError.value = "Book not found"
                return@launch
            }
            // Opening runs on IO. Any failure sets loadError to its message, or to its toString
            // when there is none, and leaves the document null.
            document.value = withContext(Dispatchers.IO) {
                runCatching {
                    val descriptor = if (found.filePath.startsWith("content://")) {
                        context.contentResolver.openFileDescriptor(Uri.parse(found.filePath), "r")
                            ?: throw IllegalStateException("Unable to open book document")
                    } else {
                        ParcelFileDescriptor.open(File(found.filePath), ParcelFileDescriptor.MODE_READ_ONLY)
                    }
                    // The descriptor is closed when the renderer can't read it, so it is not leaked.
                    try {
                        PdfDocument(descriptor, PdfRenderer(descriptor))
                    } catch (e: Throwable) {
                        descriptor.close()
                        // Rethrown so that runCatching records the failure after the descriptor is
                        // closed.
                        throw e
                    }
                }.onFailure { loadError.value = it.message ?: it.toString() }.getOrNull()
            }
            // The last read time is updated even when the document failed to open.
            bookRepository.updateLastReadTime(id, System.currentTimeMillis())
            // The collector started by the first open keeps running in scope, so a reopen does not
            // start a second one.
            if (reopen) return@launch
            // collect suspends for as long as scope lives, following the unique work named for
            // this book.
            WorkManager.getInstance(context).getWorkInfosForUniqueWorkFlow(workName(id)).collect { infos ->
                val info = infos.lastOrNull() ?: return@collect
                lastWorkId = info.id
                // Each new conversion has a new id, so it shows even after an earlier result was
                // consumed.
                if (info.id != consumedWorkId) conversionState.value = info.toLoadResult()
            }
        }
    }

    /** The text of the PDF's pages (PageTextExtractor); PDFBox is made ready on first use. */
    val extractor: PdfTextExtractor
        get() {
            // PDFBox's resources are loaded on the first read of this property.
            if (!PDFBoxResourceLoader.isReady()) PDFBoxResourceLoader.init(context)
            return pdfTextExtractor
        }

    /** The reading time of the book recorded so far. */
    fun readingTime(): Flow<Long> = bookId.flatMapLatest { id ->
        readingRepository.getMostReadBooks(Int.MAX_VALUE).map { totals -> totals.firstOrNull { it.bookId == id }?.totalDuration ?: 0L }
    }

    /** Closes the document; called when the reader leaves. */
    fun close() {
        // Releasing the document lets a later open of the same book load it again.
        document.value?.close()
        document.value = null
    }

    /** The page the book was left at (its saved location). */
    fun savedPage(): Int = book.value?.location?.toIntOrNull() ?: 0

    /**
     * Progress counts the current page as read: page 4 of 10 gives 0.5. Without a book or with a
     * page count of 0 or less, nothing is saved. The in-memory book changes at once, so savedPage
     * sees the page before the repository write finishes.
     */
    fun saveProgress(page: Int, pageCount: Int) {
        val id = bookId.value ?: return
        if (pageCount <= 0) return
        val progress = (page + 1).toFloat() / pageCount
        book.value = book.value?.copy(progress = progress, location = page.toString())
        scope.launch { bookRepository.updateReadingProgress(id, progress, page.toString()) }
    }

    fun setPageMode(mode: PdfPageMode) {
        // The saved key comes back through pageMode once DataStore emits it.
        scope.launch { dataStoreManager.savePdfPageMode(mode.key) }
    }

    /** Adds a bookmark at [page], or removes the one there. */
    fun toggleBookmark(page: Int, title: String) {
        val id = bookId.value ?: return
        scope.launch {
            // The lookup uses the current bookmark state, so a page has at most one bookmark and a
            // second toggle removes it.
            val existing = bookmarks.value.firstOrNull { it.chapterIndex == page }
            if (existing != null) {
                readingRepository.deleteBookmark(existing)
            } else {
                // The page goes into chapterIndex, with position 0.
                readingRepository.insertBookmark(Bookmark(bookId = id, chapterIndex = page, position = 0L, title = title, createdAt = System.currentTimeMillis()))
            }
        }
    }

    fun deleteBookmark(bookmark: Bookmark) {
        scope.launch { readingRepository.deleteBookmark(bookmark) }
    }

    /** Saves [stroke] as an ink note of its page; the points go into the note's locator as JSON. */
    fun addInkStroke(stroke: PdfInkStroke) {
        val id = bookId.value ?: return
        // The tool is stored lowercased and the width and coordinates as doubles, which is the
        // shape pdfInkStroke reads back.
        val locator = JSONObject()
            .put("page", stroke.page)
            .put("tool", stroke.tool.name.lowercase())
            .put("color", stroke.color)
            .put("width", stroke.width.toDouble())
            .put("points", JSONArray(stroke.points.map { JSONObject().put("x", it.x.toDouble()).put("y", it.y.toDouble()) }))
        scope.launch {
            // The stroke has no text range, so the start, end and selected text are empty. Any
            // tool other than HIGHLIGHTER is stored with the pen type.
            readingRepository.insertNote(
                Note(
                    bookId = id,
                    chapterIndex = stroke.page,
                    startPosition = 0,
                    endPosition = 0,
                    selectedText = "",
                    color = stroke.color,
                    type = if (stroke.tool == DrawTool.HIGHLIGHTER) "pdf_ink_highlighter" else "pdf_ink_pen",
                    startLocatorJson = locator.toString(),
                    createdAt = System.currentTimeMillis(),
                ),
            )
        }
    }

    fun deleteInkStroke(stroke: PdfInkStroke) {
        // The note is found by the stroke's id among the current notes; a stroke that is not there
        // is ignored.
        val note = notes.value.firstOrNull { it.id == stroke.id } ?: return
        scope.launch { readingRepository.deleteNote(note) }
    }

    /** The service mode in use, DISABLED when a precise mode has no token. */
    suspend fun mineruMode(): MineruMode {
        // The stored mode key goes through SpanLookup.findSpan.
        val mode = SpanLookup.findSpan(dataStoreManager.mineruMode.first())
        // A token that cannot be read counts as missing.
        val hasToken = withContext(Dispatchers.IO) { runCatching { !mineruTokenStore.read().isNullOrBlank() }.getOrDefault(false) }
        return if (mode == MineruMode.PRECISE && !hasToken) MineruMode.DISABLED else mode
    }

    /** Where the conversion service answers (its website for the manual way). */
    fun serviceAddress(): Flow<String> = dataStoreManager.mineruBaseUrl

    /** The id of an earlier conversion of this book, if there is one. */
    suspend fun existingConversion(): String? = bookId.value?.let { parsedBookIdResolver.findParsedBookId(it) }

    /** The converted book of this PDF as a file to export or share, and as text to save. */
    suspend fun exportOptions(): PdfExportOptions {
        // Without an earlier conversion, or when its book is missing, the default options are
        // returned.
        val converted = existingConversion()?.let { bookRepository.getBookById(it) } ?: return PdfExportOptions()
        // The .txt suffix is removed so the name can take the format's own extension or .txt. For
        // example, a base of Title.txt with format EPUB gives Title.epub and Title.txt.
        val name = buildExportFileName(converted.title, "").removeSuffix(".txt")
        return PdfExportOptions(converted.filePath, "$name.${converted.format.name.lowercase(Locale.ROOT)}", "$name.txt")
    }

    /** Writes the converted book's file ([asText]: the text of its chapters) to [uri]. */
    suspend fun writeConverted(uri: Uri, asText: Boolean) = withContext(Dispatchers.IO) {
        // Without an earlier conversion, nothing is written.
        val converted = existingConversion()?.let { bookRepository.getBookById(it) } ?: return@withContext
        val bytes = if (asText) {
            // As text, chapters are loaded uncached and joined by a blank line; the finally closes
            // the parser even when parsing throws.
            val parser = createBookParser(converted.format, context)
            try {
                parser.parse(converted.filePath).chapters.indices.joinToString("\n\n") { parser.loadChapter(it, false) }.toByteArray()
            } finally {
                parser.close()
            }
        } else {
            // Otherwise the converted file's bytes are copied as they are.
            localBookFile(context, converted.filePath).readBytes()
        }
        // A null stream throws inside use, and the stream is closed after the write.
        context.contentResolver.openOutputStream(uri).use { checkNotNull(it) { "Unable to open destination" }.write(bytes) }
    }

    /** Starts converting on this device ([mineru] false) or through the service. */
    fun startConversion(mineru: Boolean) {
        val id = bookId.value ?: return
        // Both workers get their input under PdfConversionWorker.KEY_BOOK_ID.
        val worker = if (mineru) MineruPdfConversionWorker::class.java else PdfConversionWorker::class.java
        // The work runs expedited when quota allows and as normal work otherwise.
        val request = OneTimeWorkRequest.Builder(worker)
            .setInputData(workDataOf(PdfConversionWorker.KEY_BOOK_ID to id))
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()
        // The state shows running at once, before WorkManager reports. The last flag is false here
        // and true for a manual import.
        conversionState.value = RunningState(0, 0, 0, false)
        // REPLACE cancels any conversion of the same book that is still queued or running and
        // starts this one.
        WorkManager.getInstance(context).enqueueUniqueWork(workName(id), ExistingWorkPolicy.REPLACE, request)
    }

    /** Builds the result the user downloaded ([uri]) into this PDF's converted book. */
    fun importResult(uri: Uri, overwrite: Boolean) {
        val id = bookId.value ?: return
        // The running state is set before the job starts, so the reader shows progress at once.
        conversionState.value = RunningState(0, 0, 0, true)
        activeImport = scope.launch {
            // The failure reason is "mineru_manual_import" unless the exception tells more.
            conversionState.value = try {
                val outcome = bookImporter.convert(uri, id, overwrite)
                // The import gives only a chapter count, which fills both counts.
                ConversionSucceeded(outcome.bookId, outcome.chapterCount, outcome.chapterCount, true)
            } catch (e: CancellationException) {
                // A cancelled import sets the state to Cancelled instead of leaving it running.
                ConversionCancelled
            } catch (e: PdfConversionException) {
                ConversionFailed(
                    when (e.kind) {
                        FailureKind.TOO_LARGE -> "mineru_manual_too_large"
                        FailureKind.FORMAT -> "mineru_manual_format"
                        else -> "mineru_manual_import"
                    },
                )
            } catch (e: FileNotFoundException) {
                // FileNotFoundException is caught before its parent IOException, so a missing file
                // is reported apart from other storage errors.
                ConversionFailed("file_missing")
            } catch (e: IOException) {
                ConversionFailed("storage")
            } catch (e: Throwable) {
                ConversionFailed("mineru_manual_import")
            } finally {
                // Cleared on every outcome, so a later cancel does not reach a finished job.
                activeImport = null
            }
        }
    }

    fun cancelConversion() {
        // Stops both the manual import and this book's unique work, whichever is running.
        activeImport?.cancel()
        bookId.value?.let { WorkManager.getInstance(context).cancelUniqueWork(workName(it)) }
    }

    /** Forgets a finished conversion once the reader has shown it. */
    fun consumeConversionResult() {
        // A later update of the same work is ignored by the collector in open; a new conversion
        // has a new id.
        consumedWorkId = lastWorkId
        conversionState.value = ConversionIdle
    }

    private fun WorkInfo.toLoadResult(): LoadResult = when (state) {
        // A success takes the new book id and the page counts from the worker's output, with an
        // empty id or 0 where a value is missing.
        WorkInfo.State.SUCCEEDED -> ConversionSucceeded(
            outputData.getString(PdfConversionWorker.KEY_BOOK_ID).orEmpty(),
            outputData.getInt("text_pages", 0),
            outputData.getInt("total_pages", 0),
            false,
        )
        // A failure without an error code becomes "unknown".
        WorkInfo.State.FAILED -> ConversionFailed(outputData.getString(PdfConversionWorker.KEY_ERROR_CODE) ?: "unknown")
        WorkInfo.State.CANCELLED -> ConversionCancelled
        else -> RunningState(progress.getInt("current_page", 0), progress.getInt("total_pages", 0), progress.getInt("progress", 0), false)
    }

    /**
     * One unique work per book; for example, id 42 gives pdf_conversion_42.
     */
    private fun workName(id: String) = "pdf_conversion_$id"
}

/**
 * These extensions forward the view model's calls to its pdf controller.
 */
fun ReaderViewModel.addPdfInkStroke(stroke: PdfInkStroke) = pdf.addInkStroke(stroke)

fun ReaderViewModel.deletePdfInkStroke(stroke: PdfInkStroke) = pdf.deleteInkStroke(stroke)

fun ReaderViewModel.cancelPdfConversion() = pdf.cancelConversion()

fun ReaderViewModel.consumePdfConversionResult() = pdf.consumeConversionResult()

/** Reads the PDF [filePath] aloud from [page] on, page after page; a page without text is passed over. */
fun ReaderViewModel.readPdfAloud(title: String, filePath: String, pageCount: Int, page: Int) {
    // The foreground service starts before playback is handed to the player.
    val pages = PageTextExtractor(pdf, filePath, pageCount)
    TtsForegroundService.start(context)
    // Pages are extracted on demand. Any failure other than cancellation gives empty text, so that
    // page is passed over, while cancellation still propagates.
    val source = TextPageCache(pageCount, null) { index ->
        runCatching { pages.extractTextInBackground(index) }.getOrElse { if (it is CancellationException) throw it else "" }
    }
    // Playback starts at the given page, at offset 0.
    ttsPlayer.play(bookId, title, source, TtsPageLocation(page, 0), 0)
}

/** Whether [note] is an ink note of a PDF page. */
internal fun isPdfInkNote(note: Note): Boolean {
    // Only these two note types are treated as ink strokes.
    return note.type == "pdf_ink_pen" || note.type == "pdf_ink_highlighter"
}

/** The stroke an ink note holds in its locator JSON, or null when the locator has no usable points. */
internal fun pdfInkStroke(note: Note): PdfInkStroke? {
    val locator = note.startLocatorJson
    val id = note.id
    val chapter = note.chapterIndex
    val fallbackColor = note.color
    val resolvedStroke: PdfInkStroke? = locator?.let {
        if (!it.isBlank()) {
            // Malformed JSON and any other parse error yield null through getOrNull
            // instead of throwing.
            return@let runCatching {
                // The locator is parsed fresh for each note; nothing is cached between calls.
                val root = JSONObject(it)
                // Without a "points" array the note produces no stroke.
                val array = root.optJSONArray("points") ?: return@runCatching null
                val parsedPoints = buildList {
                    for (index in 0 until array.length()) {
                        // Non-object entries are skipped instead of failing the whole
                        // stroke.
                        val entry = array.optJSONObject(index) ?: continue
                        // A missing or non-numeric x or y reads as NaN, which the finiteness check
                        // below drops.
                        val x = entry.optDouble("x", Double.NaN).toFloat()
                        val y = entry.optDouble("y", Double.NaN).toFloat()
                        // Only finite coordinates are kept; NaN and infinities are skipped
                        if (Math.abs(x) <= Float.MAX_VALUE && Math.abs(y) <= Float.MAX_VALUE) {
                            // Kept coordinates are clamped into 0..1: 1.2 becomes 1.0 and -0.1
                            // becomes 0.
                            add(
                                PdfInkPoint(
                                    x.coerceIn(0.0f, 1.0f),
                                    y.coerceIn(0.0f, 1.0f)))
                        }
                    }
                }
                // A locator whose points are all missing or non-finite yields no
                // stroke rather than an empty one.
                return@runCatching parsedPoints
                    .takeIf<List<PdfInkPoint>> { !it.isEmpty() }
                    ?.let { points ->
                        val toolName = root.optString("tool")
                        val lowerCase = toolName.lowercase(Locale.ROOT)
                        // Tool names are compared in lowercase with Locale.ROOT, so
                        // "Marker" and "MARKER" both map to HIGHLIGHTER. Unknown or
                        // missing names fall back to PEN.
                        val defaultStroke = when (lowerCase) {
                            "highlighter" -> DrawTool.HIGHLIGHTER
                            "marker", "fluorescent" -> DrawTool.HIGHLIGHTER
                            "eraser" -> DrawTool.ERASER
                            else -> DrawTool.PEN
                        }
                        // A missing "page" uses the note's chapter index, and negative
                        // pages are clamped to 0.
                        val page = root.optInt("page", chapter).coerceAtLeast(0)
                        // A blank JSON color falls back to the note color, as a
                        // missing one does.
                        val colorHex = root.optString("color", fallbackColor).takeUnless {
                            it.isBlank()
                        } ?: fallbackColor
                        // A missing width defaults to 0.006, and any value is clamped
                        // to 0.001..0.08; for example, 0.5 becomes 0.08.
                        val width = root.optDouble("width", 0.006).toFloat()
                            .coerceIn(0.001f, 0.08f)
                        // The note's id becomes the stroke's id, which deleteInkStroke uses to
                        // find the note again.
                        PdfInkStroke(
                            id = id,
                            page = page,
                            points = points,
                            tool = defaultStroke,
                            color = colorHex,
                            width = width)
                    }
            }.getOrNull()
        }
        // A null or blank locator yields no stroke.
        return@let null
    }
    // Stays null when the locator gave no stroke.
    var stroke = resolvedStroke
    if (resolvedStroke != null) {
        // The parsed tool and color are always replaced by the note's own type and
        // color, so the JSON "tool" and "color" only matter inside the parse. Any type
        // other than "pdf_ink_highlighter" becomes PEN here, including an "eraser"
        // read from JSON.
        stroke = resolvedStroke.copy(createdAt = note.createdAt,
            tool = if (note.type == "pdf_ink_highlighter") DrawTool.HIGHLIGHTER else DrawTool.PEN,
            color = note.color)
    }
    return stroke
}
