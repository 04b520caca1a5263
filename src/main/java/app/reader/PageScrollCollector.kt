/*
 * Moves the reader to the chapter that TTS asks to turn to, but only for this book and only while
 * its playback is not idle. Each emission rereads listState and filters the request. It then hands
 * the chapter index as start page, with the page count, mode and held scroll objects, to
 * loadPagesForModeReversed.
 */
package app.reader

import androidx.compose.runtime.MutableState
import app.tts.PlaybackState2
import app.tts.TtsPageTurnRequest
import com.alrevio.lumibooks.domain.model.PdfPageMode
import kotlinx.coroutines.flow.FlowCollector

/** Collector: observes TTS page turn requests and scrolls the correct pager page. */
internal class PageScrollCollector(
    private val bookId: String,
    private val pageCount: Int,
    private val listState: MutableState<PlaybackState>,
    private val pagerState: Boolean,
    private val pageMode: PdfPageMode,
    private val scrollState: a0.t0_2,
    private val forceRefresh: a0.t0_2,
    private val collectorScope: x.y_2,
) : FlowCollector<TtsPageTurnRequest> {
    override suspend fun emit(value: TtsPageTurnRequest) {
        if (value.bookId != bookId) return
        val state = listState.value
        if (state.activeBookId != bookId || state.playbackState == PlaybackState2.IDLE) return
        val location = value.location
        // Only page 0 of a chapter inside 0 until pageCount passes; with pageCount 10 that means
        // chapters 0 to 9.
        if (location.pageIndex != 0 || location.chapterIndex !in 0 until pageCount) return
        loadPagesForModeReversed(
            pages = pageCount,
            startPage = location.chapterIndex,
            state = scrollState,
            animate = forceRefresh,
            mode = pageMode,
            pageScrollState = collectorScope,
            preload = pagerState,
        )
    }
}
