package app.reader

import com.alrevio.lumibooks.domain.model.Bookmark

/**
 * Inserts or deletes a bookmark through the reading repository.
 */
class BookmarkOperation(
    private val viewModel: ReaderViewModel,
    private val bookmark: Bookmark,
    private val deleteMode: Boolean,
) {
    /**
     * deleteMode picks the operation; the bookmark is passed to the repository as given.
     */
    suspend fun invoke() {
        if (deleteMode) {
            viewModel.repository.deleteBookmark(bookmark)
        } else {
            viewModel.repository.insertBookmark(bookmark)
        }
    }
}
