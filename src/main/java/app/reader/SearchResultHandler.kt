package app.reader

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.R

internal class SearchResultHandler(
    private val fromLocationSearch: Boolean,
    private val isPageJump: Boolean,
    private val currentLocationState: MutableState<ReaderView?>,
    private val viewModel: ReaderViewModel,
    private val onDone: () -> Unit,
    private val queryState: MutableState<String>,
    private val lastQueryState: MutableState<String>,
    private val context: Context,
    private val readerState: MutableState<ReaderUiState>,
    private val pendingLocation: MutableState<ReaderLinkLocation?>,
    private val requestCount: MutableState<Int>,
    private val sequenceCounter: MutableIntState,
    private val chapterSelection: MutableState<EpubSearchSelection?>,
    private val pageSelection: MutableState<ContinuousSearchSelection?>,
    private val highlightSelection: MutableState<DocumentSearchHighlight?>,
    private val chapterRequest: MutableState<EpubSearchRequest?>,
    private val rangeRequest: MutableState<ContinuousSearchHighlight?>,
    private val repository: kb.k0_2<*>,
    private val loadingFlag: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val pendingHighlights: MutableState<List<SearchHighlight>>,
    private val isRefreshing: MutableState<Boolean>
) : (SearchResult) -> Unit {
    override fun invoke(result: SearchResult) {
        val results = result
        // A result for a query that is no longer the latest one is dropped without touching any
        // state.
        if (queryState.value != lastQueryState.value) return
        val location = if (fromLocationSearch) {
            val matchedLocation = results.epubLocator
            // A location search without a locator cannot be navigated, so the user is told and
            // every flag is left as it was.
            if (matchedLocation == null) {
                Toast.makeText(
                    context,
                    R.string.epub_search_location_failed,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            matchedLocation
        } else {
            null
        }
        // Records where the reader was before the jump so it can go back there; only the page-jump
        // case keeps a chapter fraction, for example page 5 of 20 gives 0.25.
        val returnTo = when {
            fromLocationSearch -> ReaderLinkLocation(
                chapterIndex = readerState.value.currentChapterIndex,
                pageIndex = readerState.value.currentPageIndex,
                chapterFraction = null
            )
            isPageJump -> ReaderLinkLocation(
                chapterIndex = readerState.value.currentChapterIndex,
                pageIndex = readerState.value.currentPageIndex,
                chapterFraction = (readerState.value.currentPageIndex.toFloat() /
                    readerState.value.totalPages.coerceAtLeast(1)).coerceIn(0f, 0.9999f)
            )
            else -> {
                val readerView = currentLocationState.value
                val position = readerView?.getCurrentLocation()
                // The live view's own position is preferred; the stored indices are the fallback
                // when no view or location is available.
                if (readerView != null && position != null) {
                    ReaderLinkLocation(position.first, position.second, null)
                } else {
                    ReaderLinkLocation(
                        chapterIndex = readerState.value.currentChapterIndex,
                        pageIndex = readerState.value.currentPageIndex,
                        chapterFraction = null
                    )
                }
            }
        }
        pendingLocation.value = returnTo
        requestCount.value = requestCount.value + 1
        if (fromLocationSearch) {
            // The sequence is bumped before building the request, so each request gets a distinct
            // number even for the same match.
            sequenceCounter.intValue = sequenceCounter.intValue + 1
            chapterSelection.value = null
            pageSelection.value = null
            highlightSelection.value = null
            chapterRequest.value = EpubSearchRequest(
                sequence = sequenceCounter.intValue,
                chapterIndex = results.chapterIndex,
                location = location!!
            )
            // Jumps only across chapters; in the same chapter the request alone places the match.
            if (results.chapterIndex != readerState.value.currentChapterIndex) {
                viewModel.jumpToChapter(results.chapterIndex)
            }
        } else if (isPageJump) {
            rangeRequest.value = ContinuousSearchHighlight(
                chapterIndex = results.chapterIndex,
                startOffset = results.charOffset,
                endOffsetExclusive = results.charOffset + results.matchLength
            )
            val chapterLength = viewModel.chapterTextLength(results.chapterIndex)
            // Offset 500 in a 2000-character chapter gives 0.25; empty chapters count as length 1,
            // and the cap keeps the fraction below 1.
            val fraction = (results.charOffset.toFloat() / chapterLength.coerceAtLeast(1))
                .coerceIn(0f, 0.9999f)
            seekToPage(
                viewModel = viewModel,
                repository = repository,
                state = readerState,
                targetChapter = results.chapterIndex,
                pageFraction = fraction
            )
        } else {
            currentLocationState.value?.let { readerView ->
                readerView.pendingAnimator?.cancel()
                readerView.highlight = SearchHighlight(
                    chapterIndex = results.chapterIndex,
                    startOffset = results.charOffset.coerceAtLeast(0),
                    endOffset = (results.charOffset + results.matchLength)
                        .coerceAtLeast(results.charOffset + 1)
                )
                readerView.scrollToHighlight(results.chapterIndex, results.charOffset)
            }
        }
        loadingFlag.value = false
        onDone()
        isLoading.value = false
        // Clearing both query values resets the search so a later result for the same text is
        // still checked against an empty query.
        lastQueryState.value = ""
        queryState.value = ""
        pendingHighlights.value = emptyList()
        isRefreshing.value = false
    }
}
