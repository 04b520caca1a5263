/*
 * Collects emitted books and opens one only when its id matches the currently selected id,
 * clearing that id and the dialog book before calling openBook.
 */
package app.bookshelf.ui

import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.domain.model.Book
import kotlinx.coroutines.flow.FlowCollector

class SelectedBookCollector(
    private val selectedIdState: MutableState<String?>,
    private val dialogState: MutableState<Book?>,
    private val openBook: (Book) -> Unit,
) : FlowCollector<Book> {
    override suspend fun emit(value: Book) {
        val selectedId = selectedIdState.value
        if (selectedId == value.id) {
            // Clearing the id before openBook means a later emission of the same book no longer
            // matches and is ignored.
            selectedIdState.value = null
            dialogState.value = null
            openBook(value)
        }
    }

}
