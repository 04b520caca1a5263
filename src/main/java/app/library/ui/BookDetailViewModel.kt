/*
 * Holds the detail screen state for one book, whose id comes from the saved "bookId" argument.
 * Three coroutines started at construction write into one shared state flow: a one-shot book load
 * that clears the loading flag, and two collectors that replace the bookmarks and the notes on
 * every repository emission. Export reads a snapshot of that state and uses the exporting flag to
 * keep runs from overlapping.
 */
package app.library.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.work.ExportContext
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.alrevio.lumibooks.domain.repository.ReadingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val bookRepository: BookRepository,
    private val readingRepository: ReadingRepository,
    private val exportContext: ExportContext?,
) : ViewModel() {
    private val bookId: String = savedStateHandle["bookId"] ?: ""

    private val _uiState = MutableStateFlow(BookNotesUiState(loading = true))
    val uiState: StateFlow<BookNotesUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            val book = bookRepository.getBook(bookId)
            // update with copy changes only the book and loading fields, so bookmarks or notes
            // written by the other collectors at the same time are kept.
            _uiState.update { it.copy(book = book, loading = false) }
        }
        viewModelScope.launch {
            readingRepository.getBookmarksForBook(bookId).collect { bookmarks ->
                _uiState.update { it.copy(bookmarks = bookmarks) }
            }
        }
        viewModelScope.launch {
            readingRepository.getNotesForBook(bookId).collect { notes ->
                _uiState.update { it.copy(notes = notes) }
            }
        }
    }

    fun addNote(note: Note) {
        // The note reaches uiState through the notes flow of the repository.
        viewModelScope.launch { readingRepository.insertNote(note) }
    }

    /**
     * Builds the text export of the book's notes and bookmarks off the main thread and hands it to
     * [onResult]. A book not loaded yet is a failure; a call while an export runs does nothing.
     */
    fun exportNotes(onResult: (Result<BookNotesExportDocument>) -> Unit) {
        // The state is read once here, so the export covers the bookmarks and notes present at
        // call time; later emissions are not included.
        val state = _uiState.value
        val book = state.book
        if (book == null) {
            onResult(Result.failure(IllegalStateException("Book is not loaded")))
            return
        }
        if (state.exporting) return
        _uiState.update { it.copy(exporting = true) }
        viewModelScope.launch {
            val result = runCatching {
                // If exportContext is null, requireNotNull throws inside runCatching, so the
                // caller gets a failure rather than a crash.
                withContext(Dispatchers.IO) { requireNotNull(exportContext).export(book, state.bookmarks, state.notes) }
            }
            // exporting is cleared before onResult on both success and failure, so the callback
            // can start another export.
            _uiState.update { it.copy(exporting = false) }
            onResult(result)
        }
    }
}
