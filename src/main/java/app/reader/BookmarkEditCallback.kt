package app.reader

import androidx.lifecycle.viewModelScope
import com.alrevio.lumibooks.domain.model.Bookmark
import kotlinx.coroutines.launch

/** Renames a bookmark to the title given. */
class BookmarkEditCallback(
    val viewModel: ReaderViewModel
) : (Bookmark, String) -> Unit {
    override fun invoke(bookmark: Bookmark, newTitle: String) {
        val title = newTitle.trim()
        // Blank titles after trimming and unchanged titles are ignored, so no task
        // launches for a no-op rename.
        if (title.length > 0 && title != bookmark.title) {
            // The rename runs as a coroutine in the view model scope, so it is cancelled
            // when the view model is cleared.
            viewModel.viewModelScope.launch {
                viewModel.repository.updateBookmark(bookmark.copy(title = title))
            }
        }
    }
}
