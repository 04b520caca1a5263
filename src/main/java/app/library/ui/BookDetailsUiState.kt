package app.library.ui

import com.alrevio.lumibooks.domain.model.Book

/**
 * What the book details screen shows besides the book itself: its total reading time in
 * milliseconds, its progress in percent, and how many bookmarks and notes it has.
 */
data class BookDetailsUiState(
    val book: Book?,
    val totalReadingTime: Long,
    val progressPercent: Int,
    val bookmarkCount: Int,
    val noteCount: Int,
    val isLoading: Boolean,
)
