/*
 * Two callbacks each take a BookDeleteMode and fill four shared states from a fixed book list: the
 * mode, the books, the set of their ids, and a confirmation flag set back to false. They differ
 * only in how that flag is cleared, one by assigning value and one through setFlag.
 */
package app.library.ui

import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookDeleteMode
import java.util.LinkedHashSet

private class BookDeleteModeSelection(
    private val books: List<Book>,
    private val modeState: b1.g1_2<BookDeleteMode>,
    private val booksState: b1.g1_2<Iterable<Book>?>,
    private val selectedIdsState: b1.g1_2<Collection<String>?>,
    private val confirmState: b1.g1_2<Boolean>,
) : (BookDeleteMode) -> Unit {
    override fun invoke(mode: BookDeleteMode) {
        modeState.value = mode
        booksState.value = books
        // LinkedHashSet keeps list order and drops repeated ids, so books with ids a, b, a select
        // {a, b}.
        selectedIdsState.value = books.mapTo(LinkedHashSet()) { it.id }
        confirmState.value = false
    }
}

private class BookDeleteSelection(
    private val books: List<Book>,
    private val modeState: b1.g1_2<BookDeleteMode>,
    private val booksState: b1.g1_2<Iterable<Book>?>,
    private val selectedIdsState: b1.g1_2<Collection<String>?>,
    private val confirmState: b1.g1_2<Boolean>,
) : (BookDeleteMode) -> Unit {
    override fun invoke(mode: BookDeleteMode) {
        modeState.value = mode
        booksState.value = books
        selectedIdsState.value = books.mapTo(LinkedHashSet()) { it.id }
        setFlag(confirmState, false)
    }
}
