/*
 * Drives the reader screen of one book. loadBook finds the book, downloads a cloud-only copy,
 * applies the stored look settings, parses the text and then keeps following the settings store.
 * Everything the screen draws lives in the single uiState flow, which is always replaced by a
 * copy. Parsing and every chapter read through textAt share one parser under parserLock. Positions
 * leave through saveProgress and onContinuousPosition as a JSON location, skipped when it equals
 * lastSavedLocation, and come back through parseLocation as a pending position. Bookmarks, notes,
 * search and the TXT resplit all work on character offsets within chapters, and read aloud takes
 * its pages from the shared PageLayoutCache.
 */
package app.reader

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.book.importer.BookImporter
import app.book.importer.MineruTokenStore
import app.book.toc.BookDocument
import app.book.toc.BookParser
import app.book.toc.BuiltinTocRules
import app.book.toc.EpubReader
import app.book.toc.ParsedBook
import app.book.toc.TocItem
import app.book.toc.TocRule
import app.book.toc.TocRuleMatch
import app.book.toc.TxtEncoding
import app.book.toc.createBookParser
import app.ebook.EpubLocation
import app.pdf.ParsedBookIdResolver
import app.pdf.PdfTextExtractor
import app.reader2.PageLayoutCache
import app.reader2.SearchHighlight
import app.text.TextPreferences
import app.tts.PlaybackState
import app.tts.ReadingRecordWriter
import com.alrevio.lumibooks.service.TtsForegroundService
import app.tts.TtsPageLocation
import app.tts.TtsPlayer
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.ReaderPreferencesSnapshot
import com.alrevio.lumibooks.data.sync.WebdavAutoSyncScheduler
import com.alrevio.lumibooks.data.sync.WebdavSyncManager
import com.alrevio.lumibooks.domain.model.AnnotationEditPlan
import com.alrevio.lumibooks.domain.model.AnnotationNoteEditPlanner
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.bookmarkPositionForCharacterOffset
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.alrevio.lumibooks.domain.repository.ReadingRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The reader of one book (the saved-state `bookId`): its chapters through the format's parser,
 * the position shown and saved, bookmarks and notes, search, the look settings of the data store,
 * the TXT contents rule and encoding, read aloud and the reading time of the session.
 */
class ReaderViewModel(
    val savedStateHandle: SavedStateHandle,
    val context: Context,
    val bookRepository: BookRepository,
    private val readingRepository: ReadingRepository,
    val dataStoreManager: DataStoreManager,
    val ttsPlayer: TtsPlayer,
    private val parsedBookIdResolver: ParsedBookIdResolver,
    private val pdfTextExtractor: PdfTextExtractor,
    private val bookImporter: BookImporter,
    private val mineruTokenStore: MineruTokenStore,
    private val webdavSyncManager: WebdavSyncManager,
    private val webdavAutoSyncScheduler: WebdavAutoSyncScheduler,
    private val textSegmenter: TextPreferences,
) : ViewModel() {
    /** The PDF reader's part (PdfReaderController.kt). */
    val pdf = PdfReaderController(viewModelScope, context, bookRepository, readingRepository, dataStoreManager, parsedBookIdResolver, bookImporter, mineruTokenStore, pdfTextExtractor)

    /**
     * Read once at construction; every repository query and data-store key in this view model uses
     * this id.
     */
    val bookId: String = savedStateHandle.get<String>("bookId").orEmpty()

    /** The layouts of the paged reader's chapters, shared by the ReaderView the screen builds. */
    val readerState = PageLayoutCache()

    /**
     * Every change replaces the whole state with a copy of uiState.value, so fields that a step
     * does not name keep their values.
     */
    val uiState = MutableStateFlow(ReaderUiState())

    /** Bookmarks, notes and reading records. */
    val repository: ReadingRepository get() = readingRepository

    /**
     * Null until the first parse has finished, and textAt returns null while it is null. It is
     * replaced only inside parseBook, under parserLock.
     */
    var bookParser: BookParser? = null
        private set

    /** Parsing and chapter reads share the parser, which is not thread safe for a reparse. */
    private val parserLock = Mutex()

    /**
     * Shared eagerly, so bookmarksOn and reloadTxt can read value synchronously without a
     * collector; the list is empty until the repository's first emission.
     */
    val bookmarks: StateFlow<List<Bookmark>> =
        readingRepository.getBookmarksForBook(bookId).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Read synchronously by updateNote's edit plans and by reloadTxt; as with bookmarks, it is
     * empty until the first emission.
     */
    val notes: StateFlow<List<Note>> =
        readingRepository.getNotesForBook(bookId).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The last query passed to search, kept even when it is blank.
     */
    val searchQuery = MutableStateFlow("")

    /** The search result last opened, marked on its page. */
    val searchHighlight = MutableStateFlow<SearchHighlight?>(null)
    /**
     * Grows chapter by chapter while a search runs, so matches in early chapters appear before the
     * scan ends.
     */
    val searchResults = MutableStateFlow<List<SearchResult>>(emptyList())
    /**
     * Set to true when a search job starts and to false when its loop ends.
     */
    val isSearching = MutableStateFlow(false)
    /**
     * Cancelled by each new call to search, so only the latest query's scan keeps writing results.
     */
    private var searchJob: Job? = null

    /** The message of the last read-aloud failure, until the screen has shown it. */
    private val ttsError = MutableStateFlow<String?>(null)

    /** Read aloud, as the player reports it for this book. */
    internal val ttsState: StateFlow<ReaderTtsState> = combine(
        ttsPlayer.playbackState, ttsPlayer.speechRateState, ttsPlayer.currentBookId, ttsError, ttsPlayer.sleepTimerRemaining,
    ) { state, rate, activeBook, error, timer -> ReaderTtsState(state, rate, activeBook, error, timer) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ReaderTtsState(PlaybackState.IDLE, 1f, null, null, null))

    /**
     * Falls back to toString when the throwable has no message, so the text is never null.
     */
    fun errorMessageOf(error: Throwable): String = error.message ?: error.toString()

    /**
     * Called once the screen has shown the read-aloud error; ttsState then reports no error.
     */
    fun dismissError() {
        ttsError.value = null
    }

    /**
     * The page source handed to the player by startTts. The previous one is closed before a new
     * one is made, and again in onCleared.
     */
    private var ttsPages: TextPageCache? = null

    /** Start of the reading time not yet recorded. */
    var sessionStart: Long = System.currentTimeMillis()

    /** Set while the app is in the background, so a stop records the session only once. */
    var isBackgrounded: Boolean = false

    /**
     * The encoded location written last. saveProgress and onContinuousPosition skip a write equal
     * to it, and persistProgress clears it to force one.
     */
    private var lastSavedLocation: String? = null

    /**
     * Loading starts as soon as the view model is built. Errors from the player are turned into
     * messages for ttsState for as long as the view model lives.
     */
    init {
        // From now on a change to the library or the reading data queues an automatic WebDAV sync.
        webdavAutoSyncScheduler.start()
        viewModelScope.launch { loadBook() }
        // Each new error replaces the previous message, even when the screen has not shown that
        // message yet.
        viewModelScope.launch { ttsPlayer.errors.collect { ttsError.value = errorMessageOf(it) } }
    }

    /** Loads the book: downloads a cloud-only copy, parses it and restores the saved position. */
    suspend fun loadBook() {
        // A var because a cloud-only book is replaced below by the downloaded copy.
        var book = bookRepository.getBookById(bookId)
        if (book == null) {
            // A missing book ends loading with an error before any parser exists, so textAt keeps
            // returning null.
            uiState.value = uiState.value.copy(isLoading = false, error = "Book not found")
            return
        }
        if (book.isCloudOnly) {
            val download = webdavSyncManager.downloadBook(bookId)
            // On a failed download the stored book is still put into the state, so the screen can
            // show it with the download's message.
            if (!download.success || download.book == null) {
                uiState.value = uiState.value.copy(book = book, isLoading = false, error = download.message)
                return
            }
            book = download.book
        }
        // Recorded before the parse, so it is saved even when the book then fails to open.
        dataStoreManager.saveLastReadBook(bookId)
        // The stored settings are brought to the current layout before they are read (ReaderPreferencesLoader).
        dataStoreManager.ensureReaderMigrations()
        // first() takes one snapshot for the initial layout; the collector launched at the end of
        // this method delivers later changes.
        val preferences = dataStoreManager.readerPreferences(bookId).first()
        applyReaderPreferences(preferences)
        // The book is in the state before parsing, so a parse failure below still leaves it
        // available to the screen.
        uiState.value = uiState.value.copy(book = book)
        // A PDF is shown by the PDF reader, which reads its pages itself.
        if (book.format == BookFormat.PDF) {
            uiState.value = uiState.value.copy(isLoading = false)
            // This return also skips the preference collector at the end, so here a PDF gets only
            // the snapshot applied above.
            return
        }
        try {
            val parsed = parseBook(book)
            // Null when the book has no saved location or the location can't be read; the book
            // then opens at chapter 0.
            val saved = parseLocation(book.location)
            // Kept at least 1, so the clamp below has a valid range even when the parser finds no
            // chapters.
            val chapterCount = parsed.chapters.size.coerceAtLeast(1)
            // A saved chapter outside the book is clamped; for example, index 12 in a 10-chapter
            // book opens chapter 9.
            val chapter = (saved?.chapterIndex ?: 0).coerceIn(0, chapterCount - 1)
            // isLoading stays true on success; the reader's callbacks clear it, for example
            // onContinuousPosition and onWebPaginationComplete. A saved position is kept as
            // pending only when it has a character offset above 0, or no offset and a fraction
            // above 0. A position at the very start opens page 0 directly. Without a table of
            // contents, each chapter becomes a level-1 entry, and the higher contentRevision tells
            // the reader that the text changed.
            uiState.value = uiState.value.copy(
                chapterCount = chapterCount,
                chapterTitles = parsed.chapters.map { it.title },
                tocEntries = parsed.toc.ifEmpty { parsed.chapters.map { TocItem(it.title, 1, it.index) } },
                currentChapterIndex = chapter,
                currentPageIndex = 0,
                // A position without a character offset (kept by the book layout) is placed by its fraction.
                pendingReaderPosition = saved?.takeIf { (it.characterOffset ?: 0) > 0 || (it.characterOffset == null && it.chapterFraction > 0f) }
                    ?.copy(chapterIndex = chapter),
                showTxtEncodingHint = book.format == BookFormat.TXT && !preferences.txtEncodingHintShown && !preferences.readerFirstOpenHintsDisabled,
                showEpubLayoutHint = book.format == BookFormat.EPUB && !preferences.epubLayoutHintShown && !preferences.readerFirstOpenHintsDisabled,
                showMobiLayoutHint = book.format == BookFormat.MOBI && !preferences.mobiLayoutHintShown && !preferences.readerFirstOpenHintsDisabled,
                contentRevision = uiState.value.contentRevision + 1,
                error = null,
            )
            // Restarted so that the time spent downloading and parsing is not counted as reading.
            sessionStart = System.currentTimeMillis()
        } catch (e: Exception) {
            Log.e("ReaderViewModel", "Cannot open book $bookId", e)
            // Falls back to the exception's class name when it has no message.
            uiState.value = uiState.value.copy(isLoading = false, error = e.message ?: e.javaClass.simpleName)
        }
        // Runs after success or failure alike and lives as long as the view model, reapplying
        // every later settings change.
        viewModelScope.launch {
            dataStoreManager.readerPreferences(bookId).collect { applyReaderPreferences(it) }
        }
    }

    /** Opens the book with its format's parser, a TXT book with its encoding and contents rule. */
    private suspend fun parseBook(book: Book): ParsedBook = parserLock.withLock {
        // Runs on the IO dispatcher while holding parserLock, so textAt, which waits on the same
        // lock, never reads from the parser while it is being closed and replaced.
        withContext(Dispatchers.IO) {
            // The old parser is closed before a new one is made, which releases whatever it holds
            // open.
            bookParser?.close()
            val parser = createBookParser(book.format, context)
            // Encoding and contents rule must be set before parse, because the TXT text is decoded
            // and split with them.
            if (parser is BookDocument) {
                parser.encoding = TxtEncoding.from(dataStoreManager.txtEncoding(bookId).first())
                parser.tocRule = resolveTxtTocRule()
            }
            val parsed = parser.parse(book.filePath)
            // Published only after parse returns.
            bookParser = parser
            if (parser is BookDocument) {
                // Reports the TXT parse back to the screen. The diagnostic pairs the stored
                // selection with the chapter count and with the number of contents entries beyond
                // the chapters, floored at 0: 40 entries over 35 chapters gives 5.
                uiState.value = uiState.value.copy(
                    txtEncoding = parser.encoding,
                    txtActiveCharsetName = parser.activeCharsetName(),
                    txtTocRuleId = dataStoreManager.txtTocRuleSelection(bookId).first(),
                    txtTocRuleName = parser.tocRule?.name,
                    txtTocCustomRules = dataStoreManager.txtTocCustomRules().first(),
                    txtTocDiagnostics = listOf(
                        TocRuleMatch(
                            dataStoreManager.txtTocRuleSelection(bookId).first(),
                            parsed.chapters.size,
                            (parsed.toc.size - parsed.chapters.size).coerceAtLeast(0),
                        ),
                    ),
                )
            }
            // The parsed book is the result of both withContext and withLock, so the lock is held
            // until parsing and the state update are done.
            parsed
        }
    }

    /** The rule the book's selection names: a built-in or custom rule, or null for automatic detection. */
    private suspend fun resolveTxtTocRule(): TocRule? {
        // The stored selection is read fresh on every parse, so a selection saved just before
        // reloadTxt takes effect.
        val selection = dataStoreManager.txtTocRuleSelection(bookId).first()
        // A built-in rule whose id matches the selection wins; any other selection is resolved by
        // the data store.
        return BuiltinTocRules.rules.firstOrNull { it.id == selection } ?: dataStoreManager.resolveTxtTocRule(bookId)
    }

    /** Text of a chapter as the reader shows it; the content provider of the ReaderView. */
    suspend fun textAt(index: Int): CharSequence? = parserLock.withLock {
        // Null before the first parse finishes; callers such as search and findChapter then skip
        // the chapter or return null.
        val parser = bookParser ?: return@withLock null
        // A chapter that fails to load is read as null instead of throwing. Layout optimisation is
        // applied after the lock is released, and only to TXT text.
        withContext(Dispatchers.IO) { runCatching { parser.loadChapter(index, true) }.getOrNull() }
    }?.let { text -> if (uiState.value.optimizeLayout && bookParser is BookDocument) optimizeLayout(text) else text }

    /** The look settings of the data store, as the reader shows them. */
    fun applyReaderPreferences(snapshot: ReaderPreferencesSnapshot) {
        // The highlight palette is selected on every snapshot, before the state is copied.
        HighlightPalettes.selectPalette(snapshot.activeHighlightPaletteId, snapshot.highlightPalettes)
        // A theme suite chosen for this book alone brings its own text style and background.
        val bookSuite = snapshot.readerThemeSuiteBookActiveId
            ?.takeIf { snapshot.readerThemeSuiteBookScoped && it != snapshot.readerThemeSuiteState.activeSuiteId }
            ?.let { id -> snapshot.readerThemeSuiteState.suites.firstOrNull { it.id == id } }
        // The suite's text style, margins, text colour and background override the snapshot; every
        // other field still comes from the snapshot.
        val preferences = bookSuite?.settings?.let { theme ->
            snapshot.copy(
                fontSize = theme.fontSize, fontType = theme.fontType, lineHeight = theme.lineHeight,
                letterSpacing = theme.letterSpacing, textAlignment = theme.textAlignment,
                paragraphSpacing = theme.paragraphSpacing, firstLineIndent = theme.firstLineIndent,
                marginL = theme.marginLeft, marginR = theme.marginRight, marginT = theme.marginTop, marginB = theme.marginBottom,
                bodyFontWeight = theme.bodyFontWeight, customTextColor = theme.textColor,
                readerBackgroundSelection = theme.backgroundSelection,
                readerBackgroundColorSelection = theme.backgroundColorSelection,
            )
        } ?: snapshot
        // Only look fields are copied in; the book, the position and the chapters in the state are
        // kept.
        val state = uiState.value
        uiState.value = state.copy(
            fontSize = preferences.fontSize,
            lineHeight = preferences.lineHeight,
            letterSpacing = preferences.letterSpacing,
            textAlignment = preferences.textAlignment,
            fontType = preferences.fontType,
            marginLeftDp = preferences.marginL,
            marginRightDp = preferences.marginR,
            marginTopDp = preferences.marginT,
            marginBottomDp = preferences.marginB,
            readerTheme = preferences.readerTheme,
            brightness = preferences.brightness,
            customFontPath = preferences.customFontPath,
            customFonts = preferences.customFonts,
            readerBackgroundSelection = preferences.readerBackgroundSelection,
            readerBackgroundColorSelection = preferences.readerBackgroundColorSelection ?: ReaderBackgroundColorOptions.SYSTEM_ID,
            readerBackgroundImageOpacity = preferences.readerBackgroundImageOpacity,
            readerBackgroundImageBlurDp = preferences.readerBackgroundImageBlurDp,
            customReaderBackgrounds = preferences.customReaderBackgrounds,
            preserveEpubBackground = preferences.preserveEpubBackground,
            readerTextColor = preferences.customTextColor,
            readerThemeSuites = preferences.readerThemeSuiteState.suites,
            activeReaderThemeSuiteId = if (preferences.readerThemeSuiteBookScoped) {
                // With book scoping on, the book's own suite id is reported as active, and the
                // global one when the book has none.
                preferences.readerThemeSuiteBookActiveId ?: preferences.readerThemeSuiteState.activeSuiteId
            } else {
                preferences.readerThemeSuiteState.activeSuiteId
            },
            globalActiveReaderThemeSuiteId = preferences.readerThemeSuiteState.activeSuiteId,
            readerThemeSuiteBookScoped = preferences.readerThemeSuiteBookScoped,
            renderMode = preferences.epubRenderMode,
            useEpubCss = preferences.useEpubCss,
            optimizeLayout = preferences.optimizeLayout,
            chineseMode = preferences.chineseMode,
            pageTransition = preferences.pageTransition,
            pageAnimationSettings = preferences.pageAnimationSettings,
            readerDisplayMode = preferences.readerDisplayMode,
            paragraphSpacing = preferences.paragraphSpacing,
            firstLineIndent = preferences.firstLineIndent,
            pdfPageMode = preferences.pdfPageMode,
            showReaderChapterProgress = preferences.showReaderChapterProgress,
            showReaderPageNumber = preferences.showReaderPageNumber,
            showReaderBattery = preferences.showReaderBattery,
            volumeKeyPageTurnEnabled = preferences.volumeKeyPageTurnEnabled,
            bionicReadingEnabled = preferences.bionicReadingEnabled,
            comicModeEnabled = preferences.comicModeEnabled,
            bodyFontWeight = preferences.bodyFontWeight,
            eInkModeEnabled = preferences.eInkModeEnabled,
            twoPageSpreadEnabled = preferences.twoPageSpreadEnabled,
            screenSleepTimeoutSeconds = preferences.screenSleepTimeoutSeconds,
            readerEdgeTapMode = preferences.readerEdgeTapMode,
            readerWritingMode = preferences.readerWritingMode,
            readerTopLeftContent = preferences.readerCornerTopLeft,
            readerTopRightContent = preferences.readerCornerTopRight,
            readerBottomLeftContent = preferences.readerCornerBottomLeft,
            readerBottomRightContent = preferences.readerCornerBottomRight,
            selectionMenuItems = preferences.selectionMenuItems,
        )
    }

    /** Saves the position shown: the book's progress and location, and the time it was read. */
    fun saveProgress(chapterIndex: Int, pageIndex: Int, totalPages: Int, characterOffset: Int?) {
        // Kept at least 1 so the progress division never divides by zero.
        val chapterCount = uiState.value.chapterCount.coerceAtLeast(1)
        // The fraction marks the end of the page shown, matching the end-of-page reading of
        // pageIndexForFraction. Page index 1 of 4 gives 2 / 4 = 0.5, and no pages gives 0.
        val chapterFraction = if (totalPages > 0) (pageIndex + 1).toFloat() / totalPages else 0f
        // Progress through the whole book: chapter 3 of 10 at fraction 0.5 gives (3 + 0.5) / 10 =
        // 0.35.
        val progress = ((chapterIndex + chapterFraction) / chapterCount).coerceIn(0f, 1f)
        val location = encodeLocation(ReaderPositionLocator(chapterIndex, chapterFraction, ReaderFlow.PAGINATED, characterOffset))
        // Repeated reports of the same page write nothing.
        if (location == lastSavedLocation) return
        lastSavedLocation = location
        // Written asynchronously, so the book's progress, location and last read time are updated
        // after this call returns.
        viewModelScope.launch {
            bookRepository.updateReadingProgress(bookId, progress, location)
            bookRepository.updateLastReadTime(bookId, System.currentTimeMillis())
        }
    }

    /** The page shown has settled: it is the position saved. */
    fun onPageSettled() {
        val state = uiState.value
        // currentPageStart is null after the web layout has reported a page, so such positions are
        // saved without a character offset.
        saveProgress(state.currentChapterIndex, state.currentPageIndex, state.totalPages, currentPageStart)
    }

    /** Loading ended on the position asked for, which becomes the book's reading position. */
    fun commitReadingPosition() = onPageSettled()

    /** Reads the look settings again, after they were written elsewhere. */
    fun refresh() {
        // Applies one fresh snapshot; the collector started in loadBook also keeps delivering
        // later changes.
        viewModelScope.launch { applyReaderPreferences(dataStoreManager.readerPreferences(bookId).first()) }
    }

    /** A page was shown: read aloud follows it. */
    fun onPageShown(chapterIndex: Int, pageIndex: Int) {
        // Launched in viewModelScope, so the player is not told about pages once the view model is
        // cleared.
        viewModelScope.launch { ttsPlayer.onPageShown(bookId, chapterIndex, pageIndex) }
    }

    fun toggleMenu() {
        uiState.value = uiState.value.copy(isMenuVisible = !uiState.value.isMenuVisible)
    }

    fun hideMenu() {
        // Skips the copy when the menu is already hidden.
        if (uiState.value.isMenuVisible) uiState.value = uiState.value.copy(isMenuVisible = false)
    }

    /** Opens the first page of a chapter. */
    fun jumpToChapter(chapterIndex: Int) {
        val state = uiState.value
        // An index outside the book is ignored, so turning before the first chapter or past the
        // last one does nothing.
        if (chapterIndex !in 0 until state.chapterCount) return
        // The pending position is cleared so that a position still being placed cannot override
        // the jump.
        uiState.value = state.copy(currentChapterIndex = chapterIndex, currentPageIndex = 0, pendingReaderPosition = null)
    }

    /** Opens the page holding a character of a chapter. */
    fun showPosition(chapterIndex: Int, characterOffset: Int) {
        val state = uiState.value
        // Out-of-range chapters are ignored. Only the pending position changes here, with fraction
        // 0 because the character offset places the page.
        if (chapterIndex !in 0 until state.chapterCount) return
        uiState.value = state.copy(
            pendingReaderPosition = ReaderPositionLocator(chapterIndex, 0f, ReaderFlow.PAGINATED, characterOffset),
        )
    }

    /**
     * What a contents entry opens: its chapter, the character its href's anchor names (the start
     * without one) and the passage from there; null when the book has no such chapter.
     */
    suspend fun findChapter(spineIndex: Int, href: String?): ReaderContent? {
        // A spine index outside the chapters gives null, as does a chapter whose text can't be
        // read.
        if (spineIndex !in 0 until uiState.value.chapterCount) return null
        val text = textAt(spineIndex)?.toString() ?: return null
        // The part after the first '#': "ch2.xhtml#sec3" gives "sec3", and an href without '#' or
        // a null href gives an empty id.
        val id = href?.substringAfter('#', "").orEmpty()
        // Only an EPUB parser resolves anchors; other formats, an empty id or an unknown anchor
        // give 0. A found offset is clamped into the text.
        val anchor = (if (id.isEmpty()) null else (bookParser as? EpubReader)?.anchorOffset(spineIndex, id))?.coerceIn(0, text.length) ?: 0
        // The passage ends at the first line break after the anchor, but at most 200 characters
        // in: anchor 1000 with a break at 1500 ends at 1200.
        val end = text.indexOf('\n', anchor).let { if (it < 0) text.length else it }.coerceAtMost(anchor + 200)
        return ReaderContent(spineIndex, anchor, text.substring(anchor, end).trim())
    }

    /** What a link of chapter [fromChapter] opens: a file of the book relative to that chapter's, or "#id" in it. */
    suspend fun resolveLink(fromChapter: Int, href: String): ReaderContent? {
        // A bare "#id" stays in the linking chapter; any other href is resolved against it by the
        // EPUB parser, and other formats or unresolved paths give null.
        val chapter = if (href.startsWith("#")) fromChapter else (bookParser as? EpubReader)?.chapterOf(fromChapter, href) ?: return null
        // The whole href is passed on, so findChapter takes the anchor from its '#' part.
        return findChapter(chapter, href)
    }

    /** Bookmarks of the page range [start, end) of a chapter. */
    fun bookmarksOn(chapterIndex: Int, start: Int, end: Int): List<Bookmark> = bookmarks.value.filter { mark ->
        val offset = mark.characterOffset
        // The range is half-open, and bookmarks without a character offset never match.
        mark.chapterIndex == chapterIndex && offset != null && offset >= start && offset < end
    }

    /** Adds a bookmark at [start] of [chapterIndex], or removes those there; true when one was added. */
    fun toggleBookmark(chapterIndex: Int, start: Int, end: Int, title: String): Boolean {
        // Found before the launch, so the return value reflects the bookmarks at the time of the
        // call while the change is written later.
        val existing = bookmarksOn(chapterIndex, start, end)
        viewModelScope.launch {
            if (existing.isNotEmpty()) {
                // Every bookmark inside the page range is removed, not just one.
                existing.forEach { readingRepository.deleteBookmark(it) }
            } else {
                readingRepository.insertBookmark(
                    Bookmark(
                        bookId = bookId,
                        chapterIndex = chapterIndex,
                        position = bookmarkPositionForCharacterOffset(start),
                        title = title,
                        createdAt = System.currentTimeMillis(),
                    ),
                )
            }
        }
        // True only when no bookmark was in the range, that is, when one is being added.
        return existing.isEmpty()
    }

    /**
     * Adds a bookmark in the chapter shown: at a character of it, or at the page shown when the
     * offset is null; titled by [positionTitle] or else by the chapter.
     */
    fun addBookmark(characterOffset: Int?, positionTitle: String?) {
        // Captured before the launch, so the bookmark goes to the chapter and page shown at the
        // time of the call.
        val state = uiState.value
        viewModelScope.launch {
            // Without a character offset the page index is stored as the position; a chapter
            // without a title gives an empty title.
            readingRepository.insertBookmark(
                Bookmark(
                    bookId = bookId,
                    chapterIndex = state.currentChapterIndex,
                    position = characterOffset?.let(::bookmarkPositionForCharacterOffset) ?: state.currentPageIndex.toLong(),
                    title = positionTitle ?: state.chapterTitles.getOrElse(state.currentChapterIndex) { "" },
                    createdAt = System.currentTimeMillis(),
                ),
            )
        }
    }

    fun deleteBookmark(bookmark: Bookmark) {
        viewModelScope.launch { readingRepository.deleteBookmark(bookmark) }
    }

    /**
     * Marks the selected text as a highlight or an underline ([type]) in [color], with an optional
     * note. Marks of the same type under the selection give way to it, so a new colour does not
     * stack a second mark; the note of a mark it covers whole is kept.
     */
    fun addHighlight(selection: SelectionState, color: String, type: String, noteText: String = "") {
        // A palette colour is kept as its slot, so it follows the palette chosen later.
        val stored = HighlightPalettes.DEFAULT_HEX_COLORS.indexOf(color).takeIf { it >= 0 }
            ?.let { HighlightPalettes.buildSlotTag(it, type) } ?: color
        // The plan is built from the chapter's text and the current notes, and then the new mark
        // is added to it.
        updateNote(selection.chapterIndex) { text, existing, book ->
            val plan = AnnotationNoteEditPlanner.removeRange(
                existing, text, book.id, selection.chapterIndex, selection.charStart, selection.charEnd, type,
            )
            // An empty note text inherits the first non-empty note of the marks being removed, so
            // recolouring a noted highlight keeps its note.
            val added = Note(
                bookId = bookId,
                chapterIndex = selection.chapterIndex,
                startPosition = selection.charStart,
                endPosition = selection.charEnd,
                selectedText = selection.selectedText,
                note = noteText.ifEmpty { plan.deletes.firstOrNull { it.note.isNotEmpty() }?.note.orEmpty() },
                color = stored,
                type = type,
                startLocatorJson = selection.startLocatorJson,
                endLocatorJson = selection.endLocatorJson,
                createdAt = System.currentTimeMillis(),
            )
            // The new mark is added to the plan's inserts, so the removals and the insert are
            // applied as one edit.
            plan.copy(inserts = plan.inserts + added)
        }
    }

    /**
     * Edits the notes of a chapter by a plan made from the chapter's text, the book's notes and
     * the book (a range unmarked, a note written over a range); an empty plan writes nothing.
     */
    fun updateNote(chapterIndex: Int, edit: (String, List<Note>, Book) -> Any?) {
        // Nothing happens before a book is loaded.
        val book = uiState.value.book ?: return
        viewModelScope.launch {
            // A chapter whose text can't be read writes nothing.
            val text = textAt(chapterIndex)?.toString() ?: return@launch
            // The edit must return an AnnotationEditPlan; this cast fails otherwise.
            val plan = edit(text, notes.value, book) as AnnotationEditPlan
            // An empty plan makes no repository call.
            if (!plan.isEmpty()) readingRepository.applyAnnotationEdit(plan)
        }
    }

    fun updateNote(note: Note, text: String) {
        // Only the note's text changes; its range, colour and type are kept.
        viewModelScope.launch { readingRepository.updateNote(note.copy(note = text)) }
    }

    fun deleteNote(note: Note) {
        viewModelScope.launch { readingRepository.deleteNote(note) }
    }

    /** Finds [query] in every chapter, ignoring case. */
    fun search(query: String) {
        // Recorded before anything else, so the search field keeps even a blank query.
        searchQuery.value = query
        // The previous scan stops before a new one starts or the results are cleared.
        searchJob?.cancel()
        // A blank query clears the results without scanning.
        if (query.isBlank()) {
            searchResults.value = emptyList()
            return
        }
        searchJob = viewModelScope.launch {
            isSearching.value = true
            val results = ArrayList<SearchResult>()
            val titles = uiState.value.chapterTitles
            // The chapter count is read once, when the loop starts.
            for (chapterIndex in 0 until uiState.value.chapterCount) {
                // A chapter that can't be read is skipped and the scan continues.
                val text = textAt(chapterIndex)?.toString() ?: continue
                var from = 0
                while (true) {
                    // Offsets refer to the text as textAt gives it, which includes any layout
                    // optimisation.
                    val at = text.indexOf(query, from, ignoreCase = true)
                    if (at < 0) break
                    // The snippet runs from 20 characters before the match to 40 after it, clamped
                    // to the text. Line breaks and object-replacement characters become spaces.
                    // For example, a match at 5 of length 4 gives the snippet 0 to 49.
                    val context = text.substring((at - 20).coerceAtLeast(0), (at + query.length + 40).coerceAtMost(text.length))
                        .replace('\n', ' ').replace('\uFFFC', ' ')
                    // An EPUB match also names its place in the chapter's file, for the book layout.
                    val locator = epubChapterPath(chapterIndex)?.let { EpubLocation(it, at.toFloat() / text.length, text.substring(at, at + query.length)) }
                    // A chapter without a title is listed with an empty title.
                    results.add(SearchResult(chapterIndex, titles.getOrElse(chapterIndex) { "" }, at, context, query.length, locator))
                    // The search continues after the match, so overlapping matches count once:
                    // "aa" is found once in "aaa".
                    from = at + query.length
                }
                // A copy is published after every chapter, so the list handed to the screen is
                // never changed later.
                searchResults.value = results.toList()
            }
            // Reached only when the scan ends.
            isSearching.value = false
        }
    }

    /** The search result the EPUB book layout is to find in its chapter, until it reports back. */
    internal val epubSearchRequest = mutableStateOf<EpubSearchRequest?>(null)

    /** The number of the last such request. */
    internal val epubSearchSequence = mutableIntStateOf(0)

    /** The book layout's page script found (or failed to find) the result of request [token]. */
    fun onEpubSearchLocated(token: Int, located: Boolean) = onSearchLocated(context, epubSearchRequest, uiState)(token, located)

    /** The apps that look a text up (the selection menu's dictionary), their names, and the lookup to start. */
    val lookupApps = MutableStateFlow<List<ResolveInfo>>(emptyList())
    val lookupAppsResult = MutableStateFlow<List<String>>(emptyList())
    val lookupResult = MutableStateFlow<Intent?>(null)

    /** The parser of a TXT book, whose text a replace edits. */
    val txtParser: BookDocument? get() = bookParser as? BookDocument

    /** A chapter's text as the pages show it, when its pages are laid out. */
    fun displayedChapterText(chapterIndex: Int): String? = readerState.getChapter(chapterIndex)?.staticLayout?.text?.toString()

    /** Selects a TXT contents rule ("auto", a built-in or a custom id) and splits the book anew. */
    fun selectTxtTocRule(ruleId: String) {
        viewModelScope.launch {
            // Saved before the reload, because parseBook reads the selection from the store.
            dataStoreManager.saveTxtTocRuleSelection(bookId, ruleId)
            reloadTxt()
        }
    }

    /** Saves a custom TXT contents rule and selects it. */
    fun saveTxtTocCustomRule(rule: TocRule) {
        viewModelScope.launch {
            // A rule with the same id is replaced, and the new or edited rule goes at the end of
            // the list.
            val rules = dataStoreManager.txtTocCustomRules().first().filter { it.id != rule.id } + rule
            dataStoreManager.saveTxtTocCustomRules(rules)
            // The saved rule is also selected, so the reload splits the book with it.
            dataStoreManager.saveTxtTocRuleSelection(bookId, rule.id)
            reloadTxt()
        }
    }

    fun saveTxtEncoding(encoding: TxtEncoding) {
        viewModelScope.launch {
            // Stored before the reload, because parseBook reads the encoding from the store.
            dataStoreManager.saveTxtEncoding(bookId, encoding.value)
            reloadTxt()
        }
    }

    /** Closes a book's first-open hint; "don't show again" marks it seen and turns the first-open hints off. */
    fun dismissTxtEncodingHint(remember: Boolean) {
        // The hint closes at once; with remember, it is also marked seen for this book and every
        // first-open hint is turned off.
        uiState.value = uiState.value.copy(showTxtEncodingHint = false)
        if (remember) viewModelScope.launch {
            dataStoreManager.markTxtEncodingHintShown(bookId)
            dataStoreManager.saveReaderFirstOpenHintsDisabled(true)
        }
    }

    fun dismissEpubLayoutHint(remember: Boolean) {
        // Works like the TXT hint, for the EPUB layout hint.
        uiState.value = uiState.value.copy(showEpubLayoutHint = false)
        if (remember) viewModelScope.launch {
            dataStoreManager.markEpubLayoutHintShown(bookId)
            dataStoreManager.saveReaderFirstOpenHintsDisabled(true)
        }
    }

    fun dismissMobiLayoutHint(remember: Boolean) {
        // Works like the TXT hint, for the MOBI layout hint.
        uiState.value = uiState.value.copy(showMobiLayoutHint = false)
        if (remember) viewModelScope.launch {
            dataStoreManager.markMobiLayoutHintShown(bookId)
            dataStoreManager.saveReaderFirstOpenHintsDisabled(true)
        }
    }

    /** The TXT editor wrote the book: its chapters are read again (the reader then lays the shown text out anew). */
    suspend fun reloadEditedTxt() {
        val book = uiState.value.book ?: return
        try {
            // Unlike reloadTxt, this keeps the position, bookmarks and notes as they are and
            // replaces only the chapter list.
            val parsed = parseBook(book)
            uiState.value = uiState.value.copy(
                chapterCount = parsed.chapters.size.coerceAtLeast(1),
                chapterTitles = parsed.chapters.map { it.title },
                tocEntries = parsed.toc.ifEmpty { parsed.chapters.map { TocItem(it.title, 1, it.index) } },
                contentRevision = uiState.value.contentRevision + 1,
            )
        } catch (e: Exception) {
            Log.e("ReaderViewModel", "Cannot read the edited book", e)
            // A failed reparse keeps the previous chapters in the state and only reports the
            // error.
            uiState.value = uiState.value.copy(error = e.message)
        }
    }

    /**
     * Splits the TXT book into chapters again (rule or encoding changed) and moves the bookmarks,
     * the notes and the position shown onto the new chapters by their offset in the whole text.
     */
    private suspend fun reloadTxt() {
        val book = uiState.value.book ?: return
        // The flag is raised before the old chapter starts are read, so the screen shows the
        // change in progress for the whole reload.
        uiState.value = uiState.value.copy(isTxtTocChanging = true)
        // Measured with the old parser, before parseBook replaces it.
        val oldStarts = chapterStarts()
        val state = uiState.value
        // A position still pending wins over the page start last reported.
        val shown = state.pendingReaderPosition?.characterOffset ?: currentPageStart
        // Offset in the whole text: with old starts [0, 5000, 12000], chapter 1 at offset 300
        // gives 5300. It is null when the chapter is unknown.
        val shownGlobal = oldStarts.getOrNull(state.currentChapterIndex)?.plus(shown ?: 0)
        try {
            val parsed = parseBook(book)
            // Measured after the reparse, through the new parser.
            val newStarts = chapterStarts(parsed.chapters.size.coerceAtLeast(1))
            fun relocate(global: Int): Pair<Int, Int> {
                // The last chapter starting at or before the offset: new starts [0, 4000, 9000]
                // place 5300 in chapter 1 at offset 1300.
                val chapter = newStarts.indexOfLast { it <= global }.coerceAtLeast(0)
                return chapter to (global - newStarts.getOrElse(chapter) { 0 })
            }
            // A bookmark without a character offset, or in a chapter the old starts do not cover,
            // keeps its old chapter and position.
            val marks = bookmarks.value.map { mark ->
                val start = oldStarts.getOrNull(mark.chapterIndex)
                val offset = mark.characterOffset
                if (start == null || offset == null) mark else {
                    val (chapter, at) = relocate(start + offset)
                    mark.copy(chapterIndex = chapter, position = bookmarkPositionForCharacterOffset(at))
                }
            }
            // A note in an unknown chapter is left out, and a moved note keeps its length.
            val moved = notes.value.mapNotNull { note ->
                val start = oldStarts.getOrNull(note.chapterIndex) ?: return@mapNotNull null
                val (chapter, at) = relocate(start + note.startPosition)
                note.copy(chapterIndex = chapter, startPosition = at, endPosition = at + (note.endPosition - note.startPosition))
            }
            readingRepository.applyTxtResegmentation(marks, moved, emptyList())
            // Null when the old position couldn't be measured; the reader then opens chapter 0.
            val position = shownGlobal?.let(::relocate)
            // The cached page layouts belong to the old chapters and are dropped.
            readerState.invalidate()
            uiState.value = uiState.value.copy(
                chapterCount = parsed.chapters.size.coerceAtLeast(1),
                chapterTitles = parsed.chapters.map { it.title },
                tocEntries = parsed.toc.ifEmpty { parsed.chapters.map { TocItem(it.title, 1, it.index) } },
                currentChapterIndex = position?.first ?: 0,
                currentPageIndex = 0,
                pendingReaderPosition = position?.let { ReaderPositionLocator(it.first, 0f, ReaderFlow.PAGINATED, it.second) },
                isTxtTocChanging = false,
                contentRevision = uiState.value.contentRevision + 1,
            )
        } catch (e: Exception) {
            Log.e("ReaderViewModel", "Cannot split the book again", e)
            // The flag is also cleared on failure, so the screen does not stay in its changing
            // state.
            uiState.value = uiState.value.copy(isTxtTocChanging = false, error = e.message)
        }
    }

    /** Offset of each of the first [count] chapters' first character in the whole text. */
    private suspend fun chapterStarts(count: Int = uiState.value.chapterCount): List<Int> {
        // Running totals of chapter lengths: lengths 5000 and 7000 give [0, 5000, 12000]. An
        // unreadable chapter counts as 0 characters.
        val starts = ArrayList<Int>()
        var total = 0
        for (index in 0 until count) {
            starts.add(total)
            total += textAt(index)?.length ?: 0
        }
        return starts
    }

    /** Saves a look setting in the data store; the reader follows the store. */
    fun saveReaderSetting(block: suspend DataStoreManager.() -> Unit) {
        // Only the store is written; uiState follows once the collector started in loadBook sees
        // the change.
        viewModelScope.launch { dataStoreManager.block() }
    }

    /**
     * Lays the chapters out again from their text, at the same place, once the stored settings
     * that changed how the text is formed are in the state (ReaderPrefsSaver).
     */
    suspend fun reloadCurrentChapter() {
        // The new settings are put into the state first, so the layout rebuilt next uses them.
        applyReaderPreferences(dataStoreManager.readerPreferences(bookId).first())
        // Cached layouts are dropped and the text revision is raised, so the chapters are fetched
        // and laid out again.
        readerState.invalidate()
        textRevision.value++
        uiState.value = uiState.value.copy(contentRevision = uiState.value.contentRevision + 1)
    }

    /** Counts the times the chapters' text was formed anew; the paged reader fetches it again. */
    val textRevision = MutableStateFlow(0)

    /** Uses a theme suite: for this book alone when the book keeps its own, else for every book. */
    fun selectReaderThemeSuite(suiteId: String) = saveReaderSetting {
        // With book scoping on, the choice is saved for this book only; otherwise it changes the
        // global active suite.
        if (uiState.value.readerThemeSuiteBookScoped) saveReaderThemeSuiteBookActiveId(bookId, suiteId)
        else setActiveReaderThemeSuite(suiteId)
    }

    fun setReaderThemeSuiteBookScoped(enabled: Boolean) = saveReaderSetting {
        // The current active suite id is passed along with the change.
        setReaderThemeSuiteBookScoped(bookId, enabled, uiState.value.activeReaderThemeSuiteId)
    }

    /** Saves the position the reader shows now. */
    fun persistProgress() {
        val state = uiState.value
        // Nothing is saved before a book is loaded or while the page is not ready.
        if (state.book == null || !state.pageReady) return
        // Cleared so that the same location is written again, which also updates the last read
        // time.
        lastSavedLocation = null
        saveProgress(state.currentChapterIndex, state.currentPageIndex, state.totalPages, currentPageStart)
    }

    /** The continuous reader's top: a chapter, the character at the top of the screen and the fraction scrolled. */
    fun onContinuousPosition(chapterIndex: Int, characterOffset: Int, fraction: Float) {
        val state = uiState.value
        // A chapter outside the book is ignored.
        if (chapterIndex !in 0 until state.chapterCount) return
        currentPageStart = characterOffset
        // The continuous reader is treated as a single page per chapter, and its first report also
        // ends loading.
        uiState.value = state.copy(currentChapterIndex = chapterIndex, currentPageIndex = 0, totalPages = 1, pageReady = true, isLoading = false)
        // While a pending position is being placed, scroll reports update the state but are not
        // saved, so they can't overwrite the saved position.
        if (state.pendingReaderPosition != null) return
        // Chapter 2 of 8 scrolled a quarter in gives (2 + 0.25) / 8 = 0.28125.
        val progress = ((chapterIndex + fraction.coerceIn(0f, 1f)) / state.chapterCount.coerceAtLeast(1)).coerceIn(0f, 1f)
        val location = encodeLocation(ReaderPositionLocator(chapterIndex, fraction, ReaderFlow.SCROLLED, characterOffset))
        // Identical reports are not written again.
        if (location == lastSavedLocation) return
        lastSavedLocation = location
        viewModelScope.launch {
            bookRepository.updateReadingProgress(bookId, progress, location)
            bookRepository.updateLastReadTime(bookId, System.currentTimeMillis())
        }
    }

    /** The zip path of an EPUB chapter, shown by the WebView layout. */
    fun epubChapterPath(index: Int): String? = (bookParser as? EpubReader)?.epubPackage?.spine?.getOrNull(index)?.manifestItem?.path

    /** The bytes of a file of the EPUB, or null when it has none by that path. */
    fun readEpubEntry(path: String): ByteArray? {
        // Only an EPUB parser with an open zip can serve files.
        val reader = bookParser as? EpubReader ?: return null
        val zip = reader.openZipFile ?: return null
        // Paths arrive URL-encoded; a path that can't be decoded is used as it is.
        val name = runCatching { java.net.URLDecoder.decode(path, "UTF-8") }.getOrDefault(path)
        // Reads of the shared zip are serialised on the parser's zipLock; a missing entry returns
        // null from the method.
        return synchronized(reader.zipLock) {
            val entry = reader.findEntry(zip, name) ?: return null
            zip.getInputStream(entry).use { it.readBytes() }
        }
    }

    /** The page script of the WebView layout reports the screen shown of the chapter. */
    fun onWebPageChanged(page: Int, total: Int) {
        val state = uiState.value
        // The book layout has no character offsets: its position is the page's fraction.
        currentPageStart = null
        uiState.value = state.copy(currentPageIndex = page, totalPages = total, pageReady = true)
        // Saved at once with the fraction of the web page; the last-location check drops repeats.
        saveProgress(state.currentChapterIndex, page, total, null)
    }

    fun onWebPaginationComplete() {
        // Only the first completion changes the state.
        if (uiState.value.isLoading) uiState.value = uiState.value.copy(isLoading = false)
    }

    /** The WebView layout went past the start or the end of its chapter. */
    fun turnWebChapter(forward: Boolean) {
        // At the first or last chapter, jumpToChapter ignores the index, so nothing happens.
        jumpToChapter(uiState.value.currentChapterIndex + if (forward) 1 else -1)
    }

    /** An image of the book for the preview: a data uri or a file of the EPUB. */
    suspend fun loadPreviewImage(source: String): Bitmap? = withContext(Dispatchers.IO) {
        runCatching {
            // A data uri is decoded from the Base64 after its first comma; any other source is
            // read as a zip path without its leading slash.
            val bytes = if (source.startsWith("data:", ignoreCase = true)) {
                Base64.decode(source.substringAfter(','), Base64.DEFAULT)
            } else {
                readEpubEntry(source.removePrefix("/"))
            }
            // Any failure, or bytes that don't decode as an image, gives null.
            bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        }.getOrNull()
    }

    /** Saves an image into the pictures of the device; false when it could not be written. */
    suspend fun saveImageToGallery(bitmap: Bitmap): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            val values = ContentValues().apply {
                // The name is made unique by the current time in milliseconds.
                put(MediaStore.Images.Media.DISPLAY_NAME, "lumibooks_${System.currentTimeMillis()}.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            }
            val resolver = context.contentResolver
            // A refused insert gives false.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@runCatching false
            // PNG is lossless, so the quality value is ignored; a missing output stream gives
            // false.
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
        }.getOrDefault(false)
    }

    /** First character of the page last reported shown. */
    var currentPageStart: Int? = null

    /** Starts reading aloud from the page shown; a page not yet laid out is told with a toast. */
    fun startTts(chapterIndex: Int, pageIndex: Int, startOffset: Int) {
        // Nothing happens before a book is loaded.
        val book = uiState.value.book ?: return
        // The page must already be in the layout cache, because reading starts from its offsets.
        if (readerState.getPage(chapterIndex, pageIndex) == null) {
            Toast.makeText(context, R.string.tts_page_not_ready, Toast.LENGTH_SHORT).show()
            return
        }
        // The previous page source is closed before the new one replaces it.
        ttsPages?.close()
        val pages = TextPageCache(
            uiState.value.chapterCount,
            { chapter, page ->
                val text = textAt(chapter)?.toString()
                val layout = readerState.getPage(chapter, page)
                if (text == null || layout == null) null else {
                    // Offsets are clamped to the text, with the end never before the start, so
                    // substring can't throw on a layout laid out from different text.
                    val start = layout.startCharOffset.coerceIn(0, text.length)
                    val end = layout.endCharOffset.coerceIn(start, text.length)
                    EpubPageText(chapter, page, readerState.getPageCount(chapter), text.substring(start, end), text, start, end)
                }
            },
            { chapter -> textAt(chapter)?.toString() },
        )
        ttsPages = pages
        // The foreground service is started before playback begins.
        TtsForegroundService.start(context)
        // Reading starts at startOffset on the given page of the chapter.
        ttsPlayer.play(bookId, book.title, pages, TtsPageLocation(chapterIndex, pageIndex), startOffset)
    }

    /**
     * These calls pass straight to the player, whose states ttsState combines.
     */
    fun toggleTtsPlayPause() = ttsPlayer.togglePlayPause()

    fun stopTts() = ttsPlayer.stop()

    fun ttsSkipForward() = ttsPlayer.skipForward()

    fun ttsSkipBackward() = ttsPlayer.skipBackward()

    fun setSleepTimer(minutes: Int) = ttsPlayer.setSleepTimer(minutes)

    fun cancelSleepTimer() = ttsPlayer.cancelSleepTimer()

    /** Records the reading time since the session started, and starts counting anew. */
    fun saveSession() {
        // The clock restarts even when this session is too short to record.
        val now = System.currentTimeMillis()
        val elapsed = now - sessionStart
        sessionStart = now
        // Less than a second, or no loaded book, records nothing.
        if (elapsed < 1000L || uiState.value.book == null) return
        // The local date as yyyy-MM-dd, formatted with Locale.US so the digits are ASCII.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(now))
        // Run on sessionScope, so it can still finish after the view model is cleared.
        sessionScope.launch { ReadingRecordWriter(this@ReaderViewModel, date, elapsed, elapsed)() }
    }

    override fun onCleared() {
        // The session is recorded first; then the read-aloud pages and the parser are closed.
        saveSession()
        ttsPages?.close()
        bookParser?.close()
        super.onCleared()
    }

    companion object {
        /** Outlives the view model, so the last session is written after the reader closed. */
        private val sessionScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /**
         * Produces, for example,
         * {"chapterIndex":3,"chapterFraction":0.5,"flow":"PAGINATED","characterOffset":120}.
         * putOpt leaves out the key when the offset is null.
         */
        fun encodeLocation(locator: ReaderPositionLocator): String = JSONObject()
            .put("chapterIndex", locator.chapterIndex)
            .put("chapterFraction", locator.chapterFraction.toDouble())
            .put("flow", locator.flow.name)
            .putOpt("characterOffset", locator.characterOffset)
            .toString()

        /** The saved location, or null when there is none or it can't be read. */
        fun parseLocation(location: String?): ReaderPositionLocator? = runCatching {
            // A null location returns null at once. Malformed JSON, a missing chapterIndex or an
            // unknown flow name makes runCatching return null; a missing fraction reads 0 and a
            // missing flow reads PAGINATED.
            val json = JSONObject(location ?: return null)
            ReaderPositionLocator(
                json.getInt("chapterIndex"),
                json.optDouble("chapterFraction", 0.0).toFloat(),
                ReaderFlow.valueOf(json.optString("flow", ReaderFlow.PAGINATED.name)),
                if (json.has("characterOffset")) json.getInt("characterOffset") else null,
            )
        }.getOrNull()
    }
}
