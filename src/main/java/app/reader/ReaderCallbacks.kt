/*
 * Turns reader view events into Compose state changes and ReaderViewModel calls. Most listener
 * methods write the shared MutableState holders (selection, busy, link state, pending URL) or call
 * lambdas read from MutableState at call time, so the latest callback is always used.
 * onViewportChanged is the main path: it records the shown page in the view model's UI state,
 * clears a pending position once it is met, and then either settles the page or calls showPending
 * to send the view toward the unmet position. The requested field links those two methods, so a
 * position already sent is not sent again.
 */
package app.reader

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import app.reader2.PageContentView
import app.reader2.ReaderImageHit
import app.reader2.ReaderListener
import app.reader2.ReaderView
import app.reader2.SelectionInfo
import com.alrevio.lumibooks.domain.model.Note
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ReaderCallbacks(
        val viewModel: ReaderViewModel,
        val selection: MutableState<SelectionState?>,
        val busy: MutableState<Boolean>,
        val linkState: MutableState<ReaderLinkState?>,
        val dismissCallback: MutableState<() -> Unit>,
        val brightnessCallback: MutableState<(Float, Boolean) -> Unit>,
        val toggleCallback: MutableState<(Boolean) -> Unit>,
        val locationState: MutableState<ReaderView?>,
        val scope: CoroutineScope,
        val pendingUrl: MutableState<String?>,
        val linkJob: MutableState<Job?>,
        val readerState: State<ReaderUiState>,
        val contentState: MutableState<ReaderContent?>,
        val searchResultCallback: (EpubImagePreviewRequest) -> Unit,
        val bookmarkCallback: MutableState<() -> Unit>,
) : ReaderListener {
    /** The pending position last sent to the view; it is not sent twice. */
    private var requested: ReaderPositionLocator? = null

    /** Opens the page of the view model's pending position, once per position. */
    fun showPending() {
        val pos = viewModel.uiState.value.pendingReaderPosition ?: return
        // The check is by identity, so an equal but newly created position object is sent again.
        if (requested === pos) return
        // With no view attached, requested stays unset, so a later call can still send this
        // position.
        val view = locationState.value ?: return
        requested = pos
        val offset = pos.characterOffset
        if (offset != null) {
            view.showPosition(pos.chapterIndex, offset)
        } else {
            // Without a character offset the page is placed by the chapter fraction.
            view.clearSelection()
            view.slotManager.pendingFraction = pos.chapterFraction
            view.slotManager.reposition(pos.chapterIndex, 0)
        }
    }

    override fun onPagesChanged(pageIndex: Int, contentHeight: Int) {
        val draftRef = viewModel.uiState
        val d = draftRef.value

        // In continuous scroll mode, these page figures are not recorded.
        if (d.readerWritingMode.usesContinuousScroll(d.pageTransition, d.eInkModeEnabled)) return
        // Negative values mean unknown and are stored as null.
        draftRef.value =
                d.copy(
                        estimatedPageCount = if (contentHeight >= 0) contentHeight else null,
                        currentPageOffset = if (pageIndex >= 0) pageIndex else null
                )
    }

    /**
     * Turns an image hit into a preview request carrying the hit's bounds and natural size.
     */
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
        // Web links are only handed to the UI through pendingUrl and never navigated inside the
        // book.
        if (isSafeUrl(href)) {
            pendingUrl.value = href
            return
        }
        val v = locationState.value ?: return
        val targetLocation = v.getCurrentLocation() ?: return
        val targetChapterIndex = targetLocation.first.toInt()
        val targetPageIndex = targetLocation.second.toInt()
        val target = ReaderLinkLocation(targetChapterIndex, targetPageIndex, null)
        // Tap coordinates are shifted by the view's window offset so the popup can be placed in
        // window space; for example, a view at (0, 80) with a tap at (10, 20) gives (10, 100).
        val absLocation = locationState.value?.let { view ->
            val win = IntArray(2)
            view.getLocationInWindow(win)
            Offset(win[0] + x, win[1] + y)
        }
        // The previous link job is cancelled so that only the latest click's navigation runs.
        linkJob.value?.cancel()
        linkJob.value =
                scope.launch {
                    LinkNavigationBlock(
                            absLocation = absLocation,
                            viewModel = viewModel,
                            target = target,
                            href = href,
                            locationState = locationState,
                            linkState = linkState,
                            readerState = readerState,
                            contentState = contentState
                    )
                }
    }

    override fun onLongPressSelectionStarted(pageIndex: Int, selection: SelectionInfo) {
        // While busy, selection events are ignored so an active selection is not replaced.
        if (busy.value) return
        val result2 = selection
        val chapIdx = result2.chapterIndex
        // Offsets become chapter-relative; for example, chapterStartOffset 5000 with a page span
        // of 120 to 180 gives 5120 to 5180.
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

    /**
     * Intentionally empty; page readiness is handled through onViewportChanged.
     */
    override fun onPageReady(pageView: PageContentView) {}

    override fun onTap() {
        dismissCallback.value()
    }

    /**
     * Transient selection and link state is cleared before the view model reloads, so no stale
     * popup survives the refresh.
     */
    override fun onRefresh() {
        selection.value = null
        busy.value = false
        linkState.value = null
        viewModel.refresh()
    }

    override fun onScrollChanged(scrollY: Float, isDragging: Boolean) {
        brightnessCallback.value(scrollY, isDragging)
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

        // Any page change dismisses the selection, the busy flag and the link popup before the
        // mode check, even in continuous scroll mode.
        selection.value = null
        busy.value = false
        linkState.value = null

        val d = viewModel
        val draftOfUi = d.uiState
        val draft = draftOfUi.value

        val mode = draft.readerWritingMode
        val pos = draft.pendingReaderPosition

        if (mode.usesContinuousScroll(draft.pageTransition, draft.eInkModeEnabled)) return
        val range = d.readerState.getPage(chapterIndex, pageIndex)

        // The pending position is consumed once the shown page actually contains it
        var posValid = false
        if (pos != null && pos.chapterIndex == chapterIndex) {
            val offset = pos.characterOffset
            // Without an offset, the page must equal the page the fraction maps to. With an
            // offset, it must fall in [start, end), except on the last page, where any offset at
            // or past start counts; for example, offset 9000 matches a last page spanning 8500 to
            // 8900.
            if (if (offset == null) {
                        pageIndex == pageIndexForFraction(pos.chapterFraction, pageTotal, PageFractionSemantics.START)
                    } else {
                        range != null && offset >= range.startCharOffset &&
                                (offset < range.endCharOffset || pageIndex == pageTotal - 1)
                    }
            ) {
                posValid = true
            }
        }
        // A position already sent to the view ends where the view went.
        if (pos != null && !posValid && requested === pos) posValid = true

        // The page estimate fields from onPagesChanged are reset to null whenever a page is shown.
        draftOfUi.value =
                draft.copy(
                        currentChapterIndex = chapterIndex,
                        currentPageIndex = pageIndex,
                        totalPages = pageTotal,
                        pageReady = true,
                        pendingPageFraction = if (posValid) 0f else draft.pendingPageFraction,
                        pendingPageFractionSemantics = if (posValid) PageFractionSemantics.START else draft.pendingPageFractionSemantics,
                        pendingReaderPosition = if (posValid) null else pos,
                        globalPageIndex = viewportWidth,
                        estimatedPageCount = null,
                        currentPageOffset = null
                )
        // This stays null when the view model has no range for the page.
        d.currentPageStart = range?.startCharOffset

        d.onPageShown(chapterIndex, pageIndex)
        // Settling only happens once nothing is pending; while a position is still unmet, loading
        // stays on and the view is sent to it.
        if (pos == null || posValid) {
            // If loading is already off, the page settles and the method returns. Otherwise
            // loading is turned off, and the position is committed only when no page fraction is
            // still pending.
            if (!draftOfUi.value.isLoading) {
                d.onPageSettled()
                return
            }
            draftOfUi.value = draftOfUi.value.copy(isLoading = false)
            if (draftOfUi.value.pendingPageFraction <= 0f) d.commitReadingPosition()
        } else {
            showPending()
        }
    }
}

/** Notes of [type] in a chapter that overlap [start, end). */
internal fun filterNotesInRange(notes: List<Note>, chapterIndex: Int, start: Int, end: Int, type: String): ArrayList<Note> =
        notes.filterTo(ArrayList()) {
            // The overlap is half-open; for example, a note from 100 to 200 overlaps [150, 250),
            // but a note ending exactly at start does not.
            it.chapterIndex == chapterIndex && it.type == type && it.startPosition < end && it.endPosition > start
        }

/** Only web links leave the book. */
internal fun isSafeUrl(href: String): Boolean =
        href.startsWith("https://", ignoreCase = true) || href.startsWith("http://", ignoreCase = true)
