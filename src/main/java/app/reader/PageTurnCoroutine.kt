/*
 * Moves a pager to a page plus a fractional offset while a shared flag stays raised. It jumps to
 * the page, waits on awaitPageLayout, and scrolls by the fraction once layout is known, then calls
 * onScrolled before onFinished.
 */
package app.reader

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope

class PageTurnCoroutine(
    private val pagerState: PagerState,
    private val page: Int,
    private val pageOffsetFraction: Float,
    private val onScrolled: (Int, Float) -> Unit,
    private val onFinished: () -> Unit,
    private val isScrolling: MutableState<Boolean>,
    private val layoutSource: p1.u_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isScrolling.value = true
        try {
            pagerState.scrollToPage(page)
            val layoutInfo = awaitPageLayout(layoutSource, pagerState, page)
            if (layoutInfo != null) {
                // The jump is repeated once layout is known so the offset scroll starts from the
                // page itself; pageSize 1000 and fraction 0.25 scroll 250 pixels.
                pagerState.scrollToPage(page)
                if (pageOffsetFraction > 0.0f) {
                    pagerState.scrollBy(layoutInfo.pageSize * pageOffsetFraction)
                }
            }
            onScrolled(page, pageOffsetFraction)
            onFinished()
            // Let one frame pass before clearing the flag.
            withFrameNanos { }
        } finally {
            // Sits in finally, so the flag drops even when a call throws or the coroutine is
            // cancelled.
            isScrolling.value = false
        }
    }
}
