package app.library.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.alrevio.lumibooks.domain.repository.ReadingRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class BookReadingViewModel(
    private val bookRepository: BookRepository,
    private val readingRepository: ReadingRepository,
) : ViewModel() {
    /**
     * Only this view model writes the details; callers get a read-only StateFlow.
     */
    private val _details = MutableStateFlow(BookDetailsUiState(null, 0L, 0, 0, 0, true))
    val details: StateFlow<BookDetailsUiState> = _details.asStateFlow()

    private var loadJob: Job? = null

    /**
     * Follows [bookId]'s book, its reading time summed over every day and device, and its
     * bookmarks and notes, until another book is loaded. A book that is not there leaves the
     * details without a book once loading ends.
     */
    fun load(bookId: String) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            combine(
                bookRepository.getAllBooks().map { books -> books.firstOrNull { it.id == bookId } },
                readingRepository.getMostReadBooks(Int.MAX_VALUE)
                    .map { totals -> totals.firstOrNull { it.bookId == bookId }?.totalDuration ?: 0L },
                readingRepository.getBookmarksForBook(bookId),
                readingRepository.getNotesForBook(bookId),
            ) { book, readingTime, bookmarks, notes ->
                BookDetailsUiState(
                    book,
                    readingTime,
                    ((book?.progress ?: 0f).coerceIn(0f, 1f) * 100).toInt(),
                    bookmarks.size,
                    notes.size,
                    false,
                )
            }.collect { _details.value = it }
        }
    }
}
