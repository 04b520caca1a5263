package app.library.ui

import com.alrevio.lumibooks.domain.model.Book

/**
 * Both isLoading and isExporting can be set at once; book stays null until it is known.
 */
data class BookNotesUiState(
    val book: Book?,
    val bookmarks: List<Bookmark>,
    val notes: List<Note>,
    val isLoading: Boolean,
    val isExporting: Boolean,
)
