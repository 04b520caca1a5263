/*
 * Filters TTS page-turn requests down to those for this book that are newer than the last one
 * handled, then either reports the location to the view model when the reader already shows it or
 * moves the reader there. Paging mode issues an EpubPageRequest through selectionResult; otherwise
 * the collector waits for a ReaderView in pageState and scrolls it. lastPosition and lastOffset
 * persist between emissions as the last accepted session and request id.
 */
package app.reader

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.reader2.ReaderView
import app.tts.TtsPageTurnRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects TTS page-turn requests and moves the reader to the requested location.
 */
internal class LocationPageCollector(
    private val settingsState: MutableState<ReaderUiState>,
    private val bookId: String,
    private val viewModel: ReaderViewModel,
    private val pagingEnabled: MutableState<Boolean>,
    private val isLocked: MutableState<Boolean>,
    private val pageState: MutableState<ReaderView?>,
    private val isSnapEnabled: MutableState<Boolean>,
    private val lastPosition: MutableLongState,
    private val lastOffset: MutableLongState,
    private val selectionState: MutableState<Any?>,
    private val requestCounter: MutableIntState,
    private val selectionResult: MutableState<EpubPageRequest?>,
) : FlowCollector<TtsPageTurnRequest> {
    override suspend fun emit(value: TtsPageTurnRequest) = processLocationChange(value)

    private suspend fun processLocationChange(request: TtsPageTurnRequest) {
        val tts = viewModel.ttsPlayer
        val state = settingsState.value
        val limit = ImageLoadLimit

        val targetChapter = request.location.chapterIndex
        val targetPage = request.location.pageIndex
        val sessionId = request.sessionId
        val requestId = request.requestId

        if (request.bookId != bookId) return
        // Requests are ordered by session id, then request id, and only a strictly newer pair
        // passes: with last (3, 7), the requests (3, 7) and (2, 9) are dropped while (3, 8) and
        // (4, 0) pass.
        if (!tts.isDuplicateRequest(request) || sessionId < lastPosition.longValue) return
        if (sessionId == lastPosition.longValue && requestId <= lastOffset.longValue) return

        // Recorded before any branch, so a request that later returns early from the wait loop
        // still counts as handled.
        lastPosition.longValue = sessionId
        lastOffset.longValue = requestId

        if (pagingEnabled.value) {
            // Paging mode (uses pageIndex)
            if (targetChapter == state.currentChapterIndex && targetPage == state.currentPageIndex) {
                viewModel.handleLocationChange(request)
            } else {
                selectionState.value = null
                // Incrementing first gives each EpubPageRequest a fresh id, even when the same
                // target is requested twice.
                requestCounter.intValue++
                selectionResult.value = EpubPageRequest(
                    requestId = requestCounter.intValue,
                    targetChapterIndex = targetChapter,
                    targetPageIndex = targetPage,
                    startAnchorId = null as String?,
                )
                if (targetChapter != state.currentChapterIndex) {
                    viewModel.onChapterChange(targetChapter)
                }
            }
            return
        }

        if (isLocked.value) {
            viewModel.handleLocationChange(request)
            return
        }

        // Wait for the reader view to become available.
        while (pageState.value == null && tts.isDuplicateRequest(request)) {
            delay(16L)
        }
        val currentVisible = pageState.value ?: return

        if (!tts.isDuplicateRequest(request)) return

        val newTarget = request.location

        val currentPosition = currentVisible.getCurrentLocation()
        val targetPosition = Pair(newTarget.chapterIndex, newTarget.pageIndex)
        if (currentPosition == targetPosition) {
            viewModel.handleLocationChange(request)
        } else {
            // Snapping or not, an adjacent page or one further away, the view moves to the target.
            currentVisible.scrollToLocation(newTarget.chapterIndex, newTarget.pageIndex)
        }
    }
}
