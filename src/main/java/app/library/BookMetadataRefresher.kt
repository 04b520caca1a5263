/*
 * Saves a book's metadata through the view model's repository, in one mode first setting its cover
 * from the String result of a block run on the IO dispatcher. Any exception is caught and its
 * message copied into the view model's state.
 */
package app.library

import app.ui.ReaderCoroutine
import com.alrevio.lumibooks.domain.model.Book
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BookMetadataRefresher(
    private val viewModel: LibraryViewModel,
    private val book: Book,
    private val variant: Int
) {
    suspend fun run() {
        // Only variant 0 takes the cover path; every other value, negative ones included, saves
        // the book unchanged.
        if (variant == 0) {
            refreshWithCover()
        } else {
            refreshMetadata()
        }
    }

    private suspend fun refreshWithCover() {
        try {
            val app = viewModel.application
            val coverFile = withContext(Dispatchers.IO, ReaderCoroutine(book, app, null, 13))
            // The block's result must be a String; anything else makes this cast throw, and the
            // catch below records the error.
            val absolutePath = coverFile as String
            val updatedBook = book.copy(coverUri = absolutePath)
            viewModel.repository.updateBookMetadata(updatedBook)
            withContext(Dispatchers.IO, PageView(viewModel, book, null, 4))
        } catch (e: Exception) {
            val current = viewModel.state.value
            viewModel.state.value = current.copy(error = e.message)
        }
    }

    private suspend fun refreshMetadata() {
        try {
            viewModel.repository.updateBookMetadata(book)
        } catch (e: Exception) {
            val current = viewModel.state.value
            viewModel.state.value = current.copy(error = e.message)
        }
    }
}
