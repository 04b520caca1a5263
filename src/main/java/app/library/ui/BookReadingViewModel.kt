package app.library.ui

import androidx.lifecycle.ViewModel
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.alrevio.lumibooks.domain.repository.ReadingRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BookReadingViewModel(
    private val bookRepository: BookRepository,
    private val readingRepository: ReadingRepository,
) : ViewModel() {
    /**
     * Only this view model writes the details; callers get a read-only StateFlow.
     */
    private val _details = MutableStateFlow(BookDetailsUiState(null, 0L, 0, 0, 0, true))
    val details: StateFlow<BookDetailsUiState> = _details.asStateFlow()
}
