/*
 * When invoked, toggles the selection: it passes null when the book is already the current one and
 * passes the book's id otherwise. Both branches of actionIndex make this same call.
 */
package app.library.ui

import com.alrevio.lumibooks.domain.model.Book

class BookIdChangeAction(
    private val onBookIdChange: (String?) -> Unit,
    private val currentBookId: String?,
    private val book: Book,
    private val actionIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (actionIndex) {
            0 -> {
                onBookIdChange(if (currentBookId == book.id) null else book.id)
            }
            else -> {
                onBookIdChange(if (currentBookId == book.id) null else book.id)
            }
        }
    }
}
