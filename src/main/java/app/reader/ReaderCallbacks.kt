package app.reader

import android.os.Handler
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.ebook.SpanLocator
import app.ebook.ChapterLocator
import app.reader2.ReaderImageHit
import app.reader2.ReaderListener
import app.reader2.ReaderView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReaderCallbacks(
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
        val readerState: MutableState<ReaderUiState>,
        val contentState: MutableState<ReaderContent?>,
        val textResolver: MutableState<SpanLocator?>,
        val searchResultCallback: (ReaderImageRequest) -> Unit,
        val handler: Handler,
        val highlightVisible: MutableState<Boolean>,
        val highlights: MutableState<List<Highlight>>,
        val pendingHideTask: MutableState<Runnable?>,
        val dismissState: MutableState<(() -> Unit)?>,
        val dismissDelayState: MutableState<Boolean>
) : ReaderListener {
    override fun onPagesChanged(pageIndex: Int, contentHeight: Int) {
        val draftRef = viewModel.uiState
        val d = draftRef.value

        // In continuous-scroll modes page estimates are not tracked, so the draft is left
        // untouched.
        if (d.readerWritingMode.usesContinuousScroll(d.pageTransition, d.eInkModeEnabled)) return
        // Negative values from the view mean unknown and are stored as null rather than as a count
        // or offset.
        draftRef.value =
                d.copy(
                        estimatedPageCount = if (contentHeight >= 0) contentHeight else null,
                        currentPageOffset = if (pageIndex >= 0) pageIndex else null
                )
    }
     override fun onTextSelected(path: Int, hit: ReaderImageHit) {
            val resolver = textResolver.value ?: return
            // Without a resolver or a resolvable source the hit is dropped and no request is sent.
            val span = resolver.resolveImageSource(path, hit.source) ?: return
            val req =
                    ReaderImageRequest(
                            span = span,
                            text = "",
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
        // Links accepted by isSafeUrl are handed out as a pending URL; all others are treated as
        // in-book navigation.
        if (isSafeUrl(href)) {
            pendingUrl.value = href
            return
        }
        val v = locationState.value ?: return
        // The current location is recorded as the return target before navigating away.
        val targetLocation = v.getCurrentLocation() ?: return
        val targetChapterIndex = targetLocation.first.toInt()
        val targetPageIndex = targetLocation.second.toInt()
        val target = ReaderLinkLocation(targetChapterIndex, targetPageIndex, null)
        // Tap coordinates are view-relative; adding the view's window position gives a
        // window-space point for the link popup.
        val absLocation = locationState.value?.let { view ->
            val win = IntArray(2)
            view.getLocationInWindow(win)
            Offset(win[0] + x, win[1] + y)
        }
        // Only one link navigation runs at a time; a new click cancels the previous job.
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

    override fun onPageReady(chapterIndex: ChapterLocator?) {
        // While busy, page-ready events are ignored so an active selection is not replaced.
        if (busy.value) return
        setHighlightVisible(highlightVisible, false)
        val v = locationState.value ?: return
        val result2 = v.selectionFor(chapterIndex)
        if (result2 != null) {
            val chapIdx = result2.chapterIndex
            // Page bounds are made chapter-absolute by adding the chapter start offset, matching
            // how highlights are filtered.
            val pageStart = result2.chapterStartOffset + result2.pageStart
            val pageEnd = result2.chapterStartOffset + result2.pageEnd
            val filteredHighlights = filterNotesInRange(highlights.value, chapIdx, pageStart, pageEnd, "highlight")
            val filteredUnderlines = filterNotesInRange(highlights.value, chapIdx, pageStart, pageEnd, "underline")
            selection.value = SelectionState(
                    chapterIndex = result2.chapterIndex,
                    pageIndex = 0,
                    chapterStartOffset = pageStart,
                    chapterEndOffset = pageEnd,
                    selectedText = result2.selectedText,
                    selStartX = result2.selStartX,
                    selTopY = result2.selTopY,
                    highlights = filteredHighlights,
                    underlines = filteredUnderlines,
                    anchorX = result2.selTopY,
                    anchorTopY = result2.selBottomY,
                    activeStartX = result2.selStartX,
                    activeEndX = result2.selEndX
            )
            // A previously scheduled hide task is removed so only the newest watcher runs.
            pendingHideTask.value?.let { handler.removeCallbacks(it) }
            val task = SpanWatcherInstaller(chapterIndex, dismissState, handler, selection, busy, pendingHideTask, locationState, highlights, dismissDelayState)
            // The watcher runs after 100 ms, giving the view time to settle before it is
            // installed.
            handler.postDelayed(task, 100L)
        }
    }

    override fun onTap() {
        dismissCallback.value()
    }

    override fun onRefresh() {
        selection.value = null
        setBusy(busy, false)
        linkState.value = null
        viewModel.refresh()
    }

    override fun onScrollChanged(scrollY: Float, isDragging: Boolean) {
        brightnessCallback.value(scrollY, isDragging)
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

        // Any layout change drops the selection, busy flag and link popup, since their coordinates
        // belong to the old layout.
        selection.value = null
        setBusy(busy, false)
        linkState.value = null

        val d = viewModel
        val draftOfUi = d.uiState
        val draft = draftOfUi.value

        val mode = draft.readerWritingMode
        val pos = draft.pendingReaderPosition

        if (mode.usesContinuousScroll(draft.pageTransition, draft.eInkModeEnabled)) return

        // The pending position is consumed once the shown page actually contains it
        var posValid = false
        // The pending position is only checked against the chapter now shown; a different chapter
        // leaves it pending.
        if (pos != null && pos.chapterIndex == chapterIndex) {
            val offset = pos.characterOffset
            val range = d.paginator.pageRange(chapterIndex, pageIndex)
            // Without a character offset the page is matched by fraction, so only the page that
            // the fraction's start anchor maps to clears it.
            if (if (offset == null) {
                        pageIndex == pageIndexForFraction(pos.chapterFraction, pageTotal, PageAnchor.START)
                    } else {
                        // The end offset is exclusive, so a position on a page boundary belongs to
                        // the following page.
                        range != null && offset >= range.startCharOffset && offset < range.endCharOffset
                    }
            ) {
                posValid = true
            }
        }

        // Consuming the position also resets the kept fraction to 0 and the anchor to START, so a
        // later layout pass does not jump back.
        draftOfUi.value =
                draft.copy(
                        currentChapterIndex = chapterIndex,
                        currentPageIndex = pageIndex,
                        totalPages = pageTotal,
                        pageLayoutReady = true,
                        pendingPageFractionKept = if (posValid) 0f else draft.pendingPageFractionKept,
                        pendingPageAnchor = if (posValid) PageAnchor.START else draft.pendingPageAnchor,
                        pendingReaderPosition = if (posValid) null else pos,
                        viewportWidth = viewportWidth,
                        estimatedPageCount = null,
                        currentPageOffset = null
                )

        d.progressStore.onPageShown(chapterIndex, d.bookId, pageIndex)
        // Settling only happens once nothing is pending; while a position is still unmet, loading
        // stays on.
        if (pos == null || posValid) {
            // If loading already finished, the page is simply settled; otherwise the loading flag
            // is cleared first.
            if (!draftOfUi.value.isLoading) {
                d.onPageSettled()
                return
            }
            draftOfUi.value = draftOfUi.value.copy(isLoading = false)
            // A kept fraction above zero means a fractional restore is still due, so the position
            // is not committed yet.
            if (draftOfUi.value.pendingPageFractionKept <= 0f) d.commitReadingPosition()
        }
    }
}
