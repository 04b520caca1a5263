/*
 * Consumes a flow of nullable triples of page index, scroll offset and viewport height. Once
 * scrolling has settled, it reports a clamped scroll fraction for a loaded page through
 * onPrefetch. For every non-null value, it also fills the missing pageMap entries for the next two
 * pages, one after the other, on the IO dispatcher.
 */
package app.reader

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Reports the scroll progress of the visible page once scrolling has settled
 * and prepares the two pages that follow it.
 */
class PagePrefetchCollector(
    private val pageCount: Int,
    private val loadedPages: SnapshotStateMap<Int, Boolean>,
    private val onPrefetch: (Int, Float) -> Unit,
    private val scrolling: MutableState<Boolean>,
    private val scrollClock: MutableLongState,
    private val pageMap: SnapshotStateMap<Int, *>,
    private val viewModel: ReaderViewModel,
) : FlowCollector<Triple<Int, Int, Int>?> {

    override suspend fun emit(value: Triple<Int, Int, Int>?) {
        prefetchPages(value)
    }

    private suspend fun prefetchPages(state: Triple<Int, Int, Int>?) {
        if (state == null) return
        val pageIdx = state.first
        val scrollOff = state.second
        val viewH = state.third
        val distMs = System.currentTimeMillis() - scrollClock.longValue;
        // Progress is only reported after the last scroll is more than 500 ms old.
        val isScrolling = scrolling.value || distMs <= 500

        if (!isScrolling) {
            if (pageIdx in 0..<pageCount) {
                if (loadedPages[pageIdx] == true) {
                    if (viewH > 0) {
                        // An offset of -300 over a height of 1000 gives 0.3. Positive offsets
                        // clamp to 0, and the 0.9999 cap keeps the fraction below a full page.
                        val scrollPct = (-scrollOff.toFloat() / viewH).coerceIn(0.0f, 0.9999f)
                        onPrefetch(pageIdx, scrollPct)
                    }
                }
            }
        }

        for (nextIdx in listOf(pageIdx + 1, pageIdx + 2)) {
            if (nextIdx in 0..<pageCount) {
                if (nextIdx !in pageMap) {
                    // withContext suspends until each fill ends, so page +1 is done before page
                    // +2, and the next emission waits for both.
                    withContext(Dispatchers.IO, ReaderTextFillCoroutine(nextIdx, 1, null, pageMap, viewModel))
                }
            }
        }
    }
}
