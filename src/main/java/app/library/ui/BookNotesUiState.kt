/*
 * Immutable snapshot of the book detail screen that the view model replaces by copy; loading
 * starts true and exporting starts false.
 */
package app.library.ui

import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.Note

data class BookNotesUiState(
    val book: Book? = null,
    val bookmarks: List<Bookmark> = emptyList(),
    val notes: List<Note> = emptyList(),
    val loading: Boolean = true,
    val exporting: Boolean = false,
)
