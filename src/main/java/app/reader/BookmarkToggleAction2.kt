/*
 * Adds or removes a bookmark for one page index when invoked with no arguments. When
 * removeExisting is true it deletes the first stored bookmark whose chapterIndex equals pageIndex.
 * Otherwise it builds a new bookmark for the view model's current book and inserts it
 * asynchronously.
 */
package app.reader

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.Bookmark
import kotlinx.coroutines.launch

class BookmarkToggleAction2(
    val removeExisting: Boolean,
    val viewModel: ReaderViewModel,
    val pageIndex: Int,
    val book: Book?,
    val bookmarksState: MutableState<List<Bookmark>>
) : () -> Unit {
    override fun invoke() {
            if (removeExisting) {
                // Only the first match is deleted, so if two bookmarks share this index, one is
                // left behind.
                val existingBookmark = bookmarksState.value.firstOrNull { it.chapterIndex == pageIndex }
                if (existingBookmark != null) {
                    viewModel.deleteBookmark(existingBookmark)
                }
            } else {
                // A null book still yields a title, with an empty string in the book-title slot.
                val bookTitle = book?.title ?: ""
                // The bookmark's bookId comes from the view model's state, not from the book
                // parameter, and nothing is inserted while that state has no book.
                val currentBook = viewModel.uiState.value.book ?: return
                val bookmarkId = currentBook.id
                val bookTitleStr =
                    viewModel.appContext.getString(
                        R.string.pdf_bookmark_default_title,
                        pageIndex + 1,
                        bookTitle
                    )
                val currentTime = System.currentTimeMillis()

                val newBookmark = Bookmark(
                    bookId = bookmarkId,
                    chapterIndex = pageIndex,
                    title = bookTitleStr,
                    createdAt = currentTime,
                    progressPercent = 0.0f,
                    excerpt = null,
                    tags = null,
                    id = 0L
                )
                // The insert runs in a coroutine on the view model's scope, while the delete above
                // is called directly.
                viewModel.viewModelScope.launch { viewModel.insertBookmark(newBookmark) }
            }
    }
}
