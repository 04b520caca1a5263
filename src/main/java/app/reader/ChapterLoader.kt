/*
 * Reloads a book's table of contents under a newly chosen encoding and rebuilds the reader state
 * around it, keeping the reader near the same spot. The UI is marked as loading and the session's
 * encoding is switched. The table of contents is then read on the IO dispatcher, and the old
 * chapter index and in-chapter fraction are clamped to the new chapter list. On success the
 * encoding is saved, the chapter and page caches are emptied, and the view model rebuilds pages
 * and restores the position. On any exception the old encoding is put back and an error is shown.
 */
package app.reader

import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import app.book.toc.BookSession
import app.book.toc.ChapterItem
import app.book.toc.ReaderPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadChapters(
    readerState: ReaderUiState,
    viewModel: ReaderViewModel,
    session: BookSession,
    selection: ReaderPosition,
    book: Book
) {
    // Kept so the catch block can restore the session to the encoding that worked before.
    val oldEncoding = readerState.txtEncoding
    viewModel.uiState.value = readerState.copy(hasError = false, isLoading = true)
    try {
        session.encoding = selection
        val toc = withContext(Dispatchers.IO) {
            session.loadTableOfContents(book)
        }
        val titles = toc.chapters.map { it.title }
        val count = titles.size
        // An empty chapter list is routed through the catch block, so it is reported like any
        // other load failure.
        if (count <= 0) {
            val message = viewModel.context.getString(R.string.error_txt_no_chapters)
            throw IllegalArgumentException(message)
        }
        // An index past the new chapter list lands on the last chapter, e.g. index 12 with 5
        // chapters becomes 4.
        val chapter = readerState.currentChapterIndex.coerceIn(0, count - 1)
        val page = readerState.totalPages
        // With no pages laid out yet, the fraction still pending is carried over; otherwise page
        // index 3 of 10 pages gives 0.3.
        val ratio = if (page <= 0) {
            readerState.pendingPageFraction
        } else {
            readerState.currentPageIndex.toFloat() / page.toFloat()
        }
        // Kept in [0, 0.9999], so a pending 1.0 becomes 0.9999 and stays below the chapter's end.
        val fraction = ratio.coerceIn(0f, 0.9999f)
        viewModel.dataStore.saveTxtEncoding(viewModel.bookId, selection.locatorJson)
        // Both caches hold content built under the old encoding and must not serve the new one.
        viewModel.chapterMap.clear()
        viewModel.pageCache.evictAll()
        // Read after the loading flag was set, so the copy below starts from the latest state
        // rather than readerState.
        val state = viewModel.uiState.value
        // With no entries from the table of contents, each title becomes a level-1 entry pointing
        // at its own chapter index.
        val entries = toc.entries.ifEmpty {
            titles.mapIndexed { index, value ->
                ChapterItem(value, 1, index)
            }
        }
        viewModel.uiState.value = state.copy(
            chapterCount = count,
            chapterTitles = titles,
            tocEntries = entries,
            currentChapterIndex = chapter,
            currentPageIndex = 0,
            totalPages = 0,
            pendingPageFraction = fraction,
            pendingPageFractionSemantics = PendingPageFractionSemantics.START,
            streamingContent = null,
            txtEncoding = selection,
            sessionId = session.sessionId(),
            isLoading = false,
            pendingSearchHighlight = null,
            pendingSearchLocation = null,
            contentVersion = viewModel.uiState.value.contentVersion + 1
        )
        // Runs only after the new state is published, so these calls see the new chapter list and
        // the pending fraction.
        viewModel.onChaptersLoaded()
        viewModel.updatePages()
        viewModel.restorePosition()
    } catch (e: Exception) {
        // Go back to the previous encoding and reload the book with it.
        session.encoding = oldEncoding
        // A failure of this reload is dropped, so the error shown stays the one that ended the
        // first attempt.
        runCatching {
            withContext(Dispatchers.IO) {
                session.loadTableOfContents(book)
            }
        }
        viewModel.uiState.value = viewModel.uiState.value.copy(
            hasError = true,
            errorMessage = e.message,
            isLoading = false
        )
    }
}
