/*
 * Restores a reading position from a PageLocator: it makes sure the page text is cached, turns the
 * character offset into a 0–1 fraction of that text, and scrolls the list so that fraction of the
 * page's height sits mid-viewport. Heights come from pageWidths; without an entry for the page, an
 * estimated jump is followed by an animated correction once the entry appears.
 */
package app.reader

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class PageProgressUpdater(
    private val initialLocator: PageLocator?,
    private val pageCount: Int,
    private val pageTextCache: SnapshotStateMap<Int, CharSequence>,
    private val scrollController: LazyListState,
    private val pageWidths: SnapshotStateMap<Int, Int>,
    private val repository: ReaderViewModel,
    private val progressState: MutableState<Boolean>,
    private val timestampStore: MutableLongState
) {
    suspend fun update() {
        val loc = initialLocator ?: return
        val idx = loc.pageIndex
        // A missing locator or an index outside 0 until pageCount ends the call with nothing
        // scrolled.
        if (idx < 0 || idx >= pageCount) return

        // Text is loaded off the main thread only on a cache miss; a null result leaves the cache
        // as it was, and the next line then returns.
        if (pageTextCache.get(idx) == null) {
            val page = withContext(Dispatchers.IO) {
                loadPageText(repository, loc)
            }
            if (page != null) {
                pageTextCache.put(idx, page)
            }
        }
        val pageText = pageTextCache.get(idx) ?: return
        // At least 1, so empty text does not divide by zero; the clamp makes an offset past the
        // end count as 1.
        val totalChars = pageText.length.coerceAtLeast(1)
        val textProgress = (loc.charOffset.toFloat() / totalChars).coerceIn(0f, 1f)

        // setFlagState is called with false in finally, so it runs even when scrolling throws, is
        // cancelled or returns early.
        setFlagState(progressState, true)
        try {
            val viewportHeight = scrollController.layoutInfo.viewportSize.height
            val knownHeight = pageWidths.get(idx)
            // Falls back from this page's entry to the average of all known entries, then to the
            // viewport height when none are known.
            val pageHeight = knownHeight?.toFloat() ?: pageWidths.values
            .takeIf { it.isNotEmpty() }
            ?.average()?.toFloat()
            ?: viewportHeight.toFloat()
            // Centers the target point: height 4000, progress 0.25 and viewport 1600 give 1000 −
            // 800 = 200; a negative result near the page top is clamped to 0.
            var scrollY = (pageHeight * textProgress - viewportHeight / 2).toInt()
            if (scrollY < 0) scrollY = 0
            scrollController.scrollToItem(idx, scrollY)

            // The page was not measured yet: wait for its height and correct the offset
            if (knownHeight == null) {
                val maxScroll = snapshotFlow { pageWidths.get(loc.pageIndex) }
                    .first { it != null } ?: return
                val correctedY = (maxScroll * textProgress - viewportHeight / 2).toInt().coerceAtLeast(0)
                // Measured from where the first jump actually landed; shifts of 1px or less are
                // skipped.
                val delta = correctedY.toFloat() - scrollController.firstVisibleItemScrollOffset
                if (abs(delta) > 1f) {
                    scrollController.animateScrollBy(delta)
                }
            }
            // Set only after the scroll and any correction have completed.
            timestampStore.longValue = System.currentTimeMillis()
        } finally {
            setFlagState(progressState, false)
        }
    }
}
