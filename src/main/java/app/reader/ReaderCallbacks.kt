package app.reader

import androidx.compose.runtime.MutableState
import app.reader2.PageContentView
import app.reader2.ReaderImageHit
import app.reader2.ReaderListener
import app.reader2.ReaderView
import app.reader2.SelectionInfo
import com.alrevio.lumibooks.domain.model.Note

internal class ReaderCallbacks(
        val viewModel: ReaderViewModel,
        val selection: MutableState<SelectionState?>,
        val busy: MutableState<Boolean>,
        val dismissCallback: MutableState<() -> Unit>,
        val toggleCallback: MutableState<(Boolean) -> Unit>,
        val locationState: MutableState<ReaderView?>,
        val pendingUrl: MutableState<String?>,
        val searchResultCallback: (EpubImagePreviewRequest) -> Unit,
        val bookmarkCallback: MutableState<() -> Unit>,
) : ReaderListener {
    /** The pending position last sent to the view; it is not sent twice. */
    private var requested: ReaderPositionLocator? = null

    /** Opens the page of the view model's pending position, once per position. */
    fun showPending() {
        val pos = viewModel.uiState.value.pendingReaderPosition ?: return
        if (requested === pos) return
        requested = pos
        locationState.value?.showPosition(pos.chapterIndex, pos.characterOffset ?: 0)
    }

    override fun onPagesChanged(pageIndex: Int, contentHeight: Int) {
        val draftRef = viewModel.uiState
        val d = draftRef.value
        // The right page of a spread: its chapter and page.
        draftRef.value = d.copy(rightChapterIndex = pageIndex, rightPageIndex = contentHeight)
    }

    override fun onTextSelected(path: Int, hit: ReaderImageHit) {
        // Without a resolvable source the hit is dropped and no request is sent.
        if (hit.source.isBlank()) return
        val req =
                EpubImagePreviewRequest(
                        source = hit.source,
                        altText = null,
                        leftPx = hit.leftPx,
                        topPx = hit.topPx,
                        rightPx = hit.rightPx,
                        bottomPx = hit.bottomPx,
                        naturalWidth = hit.naturalWidth,
                        naturalHeight = hit.naturalHeight
                )
        searchResultCallback(req)
    }

    override fun onLinkClicked(href: String, x: Float, y: Float) {
        // Links accepted by isSafeUrl are handed out as a pending URL for the user to confirm.
        if (isSafeUrl(href)) pendingUrl.value = href
    }

    override fun onLongPressSelectionStarted(pageIndex: Int, selection: SelectionInfo) {
        // While busy, selection events are ignored so an active selection is not replaced.
        if (busy.value) return
        val result2 = selection
        val chapIdx = result2.chapterIndex
        // Page bounds are made chapter-absolute by adding the chapter start offset, matching how
        // highlights are filtered.
        val pageStart = result2.chapterStartOffset + result2.pageStart
        val pageEnd = result2.chapterStartOffset + result2.pageEnd
        val notes = viewModel.notes.value
        this.selection.value = SelectionState(
                chapterIndex = chapIdx,
                pageInChapter = pageIndex,
                charStart = pageStart,
                charEnd = pageEnd,
                selectedText = result2.selectedText,
                touchX = result2.selStartX,
                touchY = result2.selTopY,
                overlappingHighlights = filterNotesInRange(notes, chapIdx, pageStart, pageEnd, "highlight"),
                overlappingUnderlines = filterNotesInRange(notes, chapIdx, pageStart, pageEnd, "underline"),
                selTopY = result2.selTopY,
                selBottomY = result2.selBottomY,
                selStartX = result2.selStartX,
                selEndX = result2.selEndX,
                startLocatorJson = null,
                endLocatorJson = null
        )
    }

    override fun onPageReady(pageView: PageContentView) {}

    override fun onTap() {
        dismissCallback.value()
    }

    override fun onBookmarkPull() {
        bookmarkCallback.value()
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        toggleCallback.value(isLoading)
    }

    override fun onViewportChanged(
            viewportWidth: Int,
            chapterIndex: Int,
            pageIndex: Int,
            pageTotal: Int
    ) {

        // Any layout change drops the selection and busy flag, since their coordinates belong to
        // the old layout.
        selection.value = null
        busy.value = false

        val d = viewModel
        val draftOfUi = d.uiState
        val draft = draftOfUi.value

        val pos = draft.pendingReaderPosition
        val range = d.readerState.getPage(chapterIndex, pageIndex)

        // The pending position is consumed once the shown page actually contains it
        var posValid = false
        // The pending position is only checked against the chapter now shown; a different chapter
        // leaves it pending.
        if (pos != null && pos.chapterIndex == chapterIndex) {
            val offset = pos.characterOffset
            // Without a character offset the chapter itself was the target.
            if (offset == null) {
                posValid = true
            } else if (range != null && offset >= range.startCharOffset &&
                    (offset < range.endCharOffset || pageIndex == pageTotal - 1)) {
                // The end offset is exclusive, so a position on a page boundary belongs to the
                // following page.
                posValid = true
            }
        }
        // A position already sent to the view ends where the view went.
        if (pos != null && !posValid && requested === pos) posValid = true

        draftOfUi.value =
                draft.copy(
                        currentChapterIndex = chapterIndex,
                        currentPageIndex = pageIndex,
                        totalPages = pageTotal,
                        globalPageIndex = viewportWidth,
                        pageReady = true,
                        pendingReaderPosition = if (posValid) null else pos,
                        isLoading = false,
                )
        d.currentPageStart = range?.startCharOffset

        d.onPageShown(chapterIndex, pageIndex)
        // The position is saved only once nothing is pending; while a position is still unmet,
        // the page shown is a step on the way to it.
        if (pos == null || posValid) {
            d.saveProgress(chapterIndex, pageIndex, pageTotal, range?.startCharOffset)
        } else {
            showPending()
        }
    }
}

/** Notes of [type] in a chapter that overlap [start, end). */
internal fun filterNotesInRange(notes: List<Note>, chapterIndex: Int, start: Int, end: Int, type: String): ArrayList<Note> =
        notes.filterTo(ArrayList()) {
            it.chapterIndex == chapterIndex && it.type == type && it.startPosition < end && it.endPosition > start
        }

/** Only web links leave the book. */
internal fun isSafeUrl(href: String): Boolean =
        href.startsWith("https://", ignoreCase = true) || href.startsWith("http://", ignoreCase = true)
