/*
 * Builds two click handlers. One opens BookNotesActivity for a book, passing the book's id as the
 * "bookId" extra. The other shows a long toast when the structure changed, then confirms.
 */
package app.library.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.ui.bookshelf.BookNotesActivity

fun openBookNotes(
    context: Context,
    onError: (String) -> Unit,
): (Book) -> Unit = { book ->
    runCatching {
        val intent = Intent(context, BookNotesActivity::class.java).putExtra("bookId", book.id)
        // A failure to start the activity goes to onError, with a fallback text when the error has
        // no message.
        context.startActivity(intent)
    }.onFailure { error ->
        onError(error.message ?: "Unable to open bookmarks and notes")
    }
}

// Warns when the edited structure changed, then confirms the edit.
fun confirmStructureEdit(
    context: Context,
    onConfirm: (Boolean) -> Unit,
): (Boolean) -> Unit = { structureChanged ->
    if (structureChanged) {
        Toast.makeText(context, R.string.txt_editor_structure_changed_warning, Toast.LENGTH_LONG).show()
    }
    onConfirm(true)
}
