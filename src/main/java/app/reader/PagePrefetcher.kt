/*
 * Fills missing page texts around a centre page, one page at a time on the IO dispatcher.
 */
package app.reader

import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PagePrefetcher(private val centerPage: Int, private val pageCount: Int, private val loadedPages: SnapshotStateMap<Int, CharSequence>, private val bookState: ReaderViewModel) {
    suspend fun prefetch() {
        // One page before the centre through two after, kept in range and not yet loaded: centre 0
        // with 3 pages gives -1..2, leaving 0, 1 and 2.
        val pagesToLoad = (centerPage-1..centerPage+2).filter { page ->
            page in 0..<pageCount && !loadedPages.containsKey(page)
        }
        pagesToLoad.forEach { pageIndex ->
            withContext(Dispatchers.IO) {
                fillPageText(pageIndex, loadedPages, bookState)
            }
        }
    }
}
