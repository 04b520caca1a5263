/*
 * Five unrelated suspend blocks live in one class. Each secondary constructor packs its arguments
 * into kind, target, argument and the three ints. invoke dispatches on kind and casts those fields
 * back, so an instance only works through the constructor that matches its block. The blocks run a
 * worker conversion, react to a page change reported during TTS playback, animate a lazy-list
 * scroll, apply one chapter edit to a document, and load the TXT editor's initial state.
 */
package app.pdf

import app.book.toc.BookDocument
import app.book.toc.ChapterPages
import app.reader.TxtEditorUiState
import app.editor.TxtEditorViewModel
import app.editor.findParagraphRange
import app.tts.CrossPageMergeState
import app.tts.PlaybackState2
import app.tts.TtsPageLocation
import app.tts.TtsPlayer
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.pdfconversion.MineruPdfConversionWorker
import gestures.ScrollingScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lazylayout.LazyItemScrollScope
import lazylist.LazyScrollState
import scrolling.animateScrollToItem

/**
 * Several suspend blocks sharing one class; [kind] selects which block [invoke] runs.
 */
class PdfTextConversionCoroutine private constructor(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?,
    private val first: Int,
    private val second: Int,
    private val third: Int
) {
    /**
     * Kind 0 stores the page count in third; invoke's input must be a Number, and it becomes
     * convert's second argument.
     */
    constructor(worker: MineruPdfConversionWorker, sourceName: String, pageCount: Int) :
        this(0, worker, sourceName, 0, 0, pageCount)

    /**
     * Kind 1 stores the chapter and page indexes in second and third, and invoke rebuilds them
     * into a TtsPageLocation.
     */
    constructor(player: TtsPlayer, bookId: String, chapterIndex: Int, pageIndex: Int) :
        this(1, player, bookId, 0, chapterIndex, pageIndex)

    constructor(state: LazyScrollState, index: Int, scrollOffset: Int) :
        this(2, null, state, 0, index, scrollOffset)

    /**
     * Kind 3 stores the text in argument and the chapter index in first, which leaves start and
     * end for second and third.
     */
    constructor(document: BookDocument, chapterIndex: Int, start: Int, end: Int, text: String) :
        this(3, document, text, chapterIndex, start, end)

    constructor(viewModel: TxtEditorViewModel) :
        this(4, null, viewModel, 0, 0, 0)

    /**
     * Kind 3 returns the result of applyEdits and every other kind returns Unit; an input of the
     * wrong type fails with a ClassCastException.
     */
    suspend operator fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val worker = target as MineruPdfConversionWorker
                worker.convert(argument as String, (input as Number).toInt(), third)
                return Unit
            }
            1 -> {
                val player = target as TtsPlayer
                // Page changes are ignored when they belong to a book other than the one the
                // player has loaded.
                if (player.currentBookId.value != argument as String) {
                    return Unit
                }
                val state = player.playbackState.value
                if (state != PlaybackState2.PLAYING && state != PlaybackState2.PAUSED) {
                    return Unit
                }
                val location = TtsPageLocation(second, third)
                val pendingTurn = player.pendingPageTurn
                // A pending turn is confirmed only when both the session and the location match;
                // it then becomes a cross-page merge timed from now. Any other report is dropped
                // while a turn is pending.
                if (pendingTurn != null) {
                    val turnTarget = pendingTurn.target
                    if (turnTarget.session != player.session || turnTarget.location != location) {
                        return Unit
                    }
                    player.crossPageMerge = CrossPageMergeState(pendingTurn.fromLocation, turnTarget.location, System.nanoTime())
                    player.pendingPageTurn = null
                    return Unit
                }
                val merge = player.crossPageMerge
                if (merge != null) {
                    // A page change reported within a second of a merged page turn belongs to that turn
                    if (System.nanoTime() - merge.startedAt <= 1000000000L &&
                        (location == merge.fromLocation || location == merge.toLocation)
                    ) {
                        return Unit
                    }
                    // A report outside the one-second window, or for a third page, ends the merge.
                    // For example, toLocation reported 0.4 s after the merge started is ignored,
                    // while at 1.2 s the merge is cleared and the change is handled.
                    player.crossPageMerge = null
                }
                if (player.currentSegment.value?.location == location) {
                    return Unit
                }
                if (player.pendingPageRequest?.location == location) {
                    return Unit
                }
                // When loadPage returns false, the last error, or a generic one, is emitted and
                // playback stops.
                if (player.loadPage(location, false, false, null)) {
                    return Unit
                }
                player.errors.tryEmit(player.lastError ?: IllegalStateException("No readable text found"))
                player.stop(false)
                return Unit
            }
            2 -> {
                val state = argument as LazyScrollState
                // input must be the ScrollingScope; the scroll animates to item second with pixel
                // offset third.
                LazyItemScrollScope(input as ScrollingScope, state, 1)
                    .animateScrollToItem(second, third, 100, state.layoutInfoState.value.density)
                return Unit
            }
            3 -> {
                val document = target as BookDocument
                return document.applyEdits(listOf(ChapterPages(first, second, third, argument as String)), true)
            }
            else -> {
                val viewModel = argument as TxtEditorViewModel
                val state = viewModel.state
                // Loading is flagged before the IO work starts. On success the state is replaced
                // by a new TxtEditorUiState instead of being copied.
                state.value = state.value.copy(isLoading = true)
                try {
                    // Opening the document and reading the text run on Dispatchers.IO; the
                    // view-model fields are assigned back in the caller's context.
                    val (book, document, structure) = withContext(Dispatchers.IO) { viewModel.openDocument() }
                    viewModel.document = document
                    val chapterTitles = structure.chapters.map { it.title }
                    viewModel.chapterTitles = chapterTitles
                    val chapterCount = chapterTitles.size
                    // An empty chapter list is thrown so the catch below reports it the same way
                    // as any other load error.
                    if (chapterCount <= 0) {
                        throw IllegalArgumentException("TXT has no editable chapters")
                    }
                    // The chapter index is clamped: 7 with three chapters becomes 2, and -1
                    // becomes 0.
                    val chapterIndex = viewModel.initialChapterIndex.coerceIn(0, chapterCount - 1)
                    val text = withContext(Dispatchers.IO) { document.readChapterText(chapterIndex) }
                    // The cursor is clamped to the chapter text, so 500 on a 120-character chapter
                    // becomes 120 and selects nothing.
                    val cursor = viewModel.initialCursor.coerceIn(0, text.length)
                    val paragraphRange = if (viewModel.highlightParagraph) findParagraphRange(cursor, text) else null
                    viewModel.cursorPositions[chapterIndex] = cursor
                    val titles = viewModel.chapterTitles
                    val chapterTitle = if (chapterIndex >= 0 && chapterIndex < titles.size) titles[chapterIndex] else ""
                    state.value = TxtEditorUiState(
                        bookTitle = book.title,
                        chapterTitle = chapterTitle,
                        chapterIndex = chapterIndex,
                        chapterCount = chapterCount,
                        text = text,
                        selectionStart = cursor,
                        selectionEnd = cursor,
                        paragraphRange = paragraphRange
                    )
                } catch (e: Exception) {
                    // Any failure keeps the earlier state, clears loading and sets a formatted
                    // error; a null message is formatted as an empty string.
                    val message = e.message
                    state.value = state.value.copy(
                        isLoading = false,
                        errorMessage = viewModel.context.getString(R.string.error_load_failed_detail, message ?: "")
                    )
                }
                return Unit
            }
        }
    }
}
