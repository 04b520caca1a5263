/*
 * Fills contentState with a chapter's cached HTML, sized to the given pixel bounds. Without usable
 * cached HTML it clears the state and seeks the page to the matching table-of-contents entry.
 * Cache and lookup calls run on the IO dispatcher; the state writes happen back on the caller's
 * context.
 */
package app.reader

import androidx.compose.runtime.MutableState
import app.book.toc.TocEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageContentLoader(private val viewModel: ReaderViewModel, private val chapterIndex: Int, private val chapterKey: String, private val widthPx: Float, private val heightPx: Float, private val contentState: MutableState<ContentWrapper?>, private val chapterRepository: ChapterRepository, private val pageState: MutableState<Int>) {
    suspend fun load() {
        val exists: Boolean = withContext(Dispatchers.IO) { viewModel.hasCachedChapter(chapterIndex, chapterKey) }
        if (exists) {
            val cachedHtml: String? = withContext(Dispatchers.IO) { viewModel.loadCachedChapter(chapterIndex, chapterKey) }
            // A cache hit whose read returns null falls through to the uncached path below.
            if (cachedHtml != null) {
                contentState.value = ContentWrapper(cachedHtml, widthPx, heightPx)
                return
            }
        }
        // Cleared before the lookup, so no earlier content stays shown while it runs.
        contentState.value = null
        val chapter: TocEntry? = withContext(Dispatchers.IO) { viewModel.findTocEntry(chapterIndex, chapterKey) }
        // With no matching entry, content stays null and the page is not moved.
        if (chapter != null) { seekToPage(viewModel, chapterRepository, pageState, chapter.index, 0.0f) }
    }
}
