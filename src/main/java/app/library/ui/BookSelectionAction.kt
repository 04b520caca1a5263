/*
 * Turns a callback on a book's id, cover path, title and bounds into one that takes the Book
 * itself.
 */
package app.library.ui

import com.alrevio.lumibooks.domain.model.Book

private class BookSelectionAction(
    private val callback: (String, String?, String, x1.b_2) -> Unit,
) : (Book, x1.b_2) -> Unit {
    override fun invoke(book: Book, bounds: x1.b_2) {
        callback(book.id, book.coverPath, book.title, bounds)
    }
}
