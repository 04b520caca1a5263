/*
 * Runs one of several state updates for a callback, chosen by the integer fixed at construction,
 * so an instance always takes the same branch. It casts the incoming argument to what that branch
 * expects (a Boolean, a String, a Book or a d0_2) and writes into the three shared g1_2 holders.
 * The holders hold different kinds of values depending on the branch. In branches 2 to 7, the
 * first is cleared to null, the second gets the book, and the third is turned on.
 */
package app.ui

import app.books.BookSections
import app.library.ui.setFlag
import app.library.ui.updateState
import app.reader.readFloatState
import b1.g1_2
import com.alrevio.lumibooks.domain.model.Book
import y1.d0_2

/**
 * Shared handler for several callbacks; [branch] selects which one runs.
 */
class BookActionHandler2(
    val errorMessage: g1_2,
    val selectedBook: g1_2,
    val dialogOpen: g1_2,
    val branch: Int,
) : Function1<Any, Unit> {
    /**
     * Every cast uses as, so an argument of the wrong type for this instance's branch throws
     * ClassCastException.
     */
    override fun invoke(value: Any) {
        when (branch) {
            // Only the false path touches the second and third holders; true sets just the first.
            0 -> if (value as Boolean) {
                errorMessage.value = true
            } else {
                selectedBook.value = false
                StateActions.reset(dialogOpen)
            }

            1 -> {
                // Here the first holder receives text, while in branches 2 to 7 the same holder is
                // set to null.
                val bookId = value as String
                errorMessage.value = bookId
                StateActions.reset(selectedBook)
                dialogOpen.value = false
            }

            2 -> {
                // Branches 2 and 7 are identical, as are 3 and 5, and 4 and 6.
                val bookId = value as Book
                errorMessage.value = null
                selectedBook.value = bookId
                dialogOpen.value = true
            }

            3 -> {
                val bookId = value as Book
                errorMessage.value = null
                selectedBook.value = bookId
                updateState(dialogOpen, true)
            }

            4 -> {
                val bookId = value as Book
                errorMessage.value = null
                // This stores the result of BookSections.singletonList rather than the Book, so
                // this holder's type depends on which branch last wrote it.
                selectedBook.value = BookSections.singletonList(bookId)
                setFlag(dialogOpen, true)
            }

            5 -> {
                val bookId = value as Book
                errorMessage.value = null
                selectedBook.value = bookId
                updateState(dialogOpen, true)
            }

            6 -> {
                val bookId = value as Book
                errorMessage.value = null
                selectedBook.value = BookSections.singletonList(bookId)
                setFlag(dialogOpen, true)
            }

            7 -> {
                val bookId = value as Book
                errorMessage.value = null
                selectedBook.value = bookId
                dialogOpen.value = true
            }

            else -> {
                // Graphics layer block: the three states hold float values.
                val layer = value as d0_2
                // Any branch value outside 0 to 7, negatives included, lands here. All three
                // holders must contain Numbers, or the casts below throw. The first holder is read
                // twice, once through readFloatState and once by a direct cast.
                layer.m(readFloatState(errorMessage))
                layer.r((errorMessage.value as Number).toFloat())
                layer.p((selectedBook.value as Number).toFloat())
                layer.k((dialogOpen.value as Number).toFloat())
            }
        }
    }
}
