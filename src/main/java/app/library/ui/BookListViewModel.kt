package app.library.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.alrevio.lumibooks.domain.repository.BookRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class BookListViewModel(private val repository: BookRepository, application: Application) : AndroidViewModel(application) {
    val books: StateFlow<List<Book>> = repository.getAllBooks().stateIn(
        viewModelScope, kb.w0_2.a(2), listOf()
    )

    private val events = kb.s0.b(1, 5, null)
    val eventFlow = events
}
