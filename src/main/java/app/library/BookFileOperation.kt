/*
 * Runs one storage action for the book, chosen by kind: deleting its file, reading it, resolving
 * its document URI, or clearing its stored data by id, each using the view model's application as
 * context.
 */
package app.library

import android.app.Application
import com.alrevio.lumibooks.domain.model.Book
import d6.BookStorage

/**
 * Suspended file operations on a book and its stored file.
 */
class BookFileOperation(val viewModel: LibraryViewModel, val book: Book, val kind: Int) {

    suspend fun run(): Any? {
        val context: Application = viewModel.application
        when (kind) {
            0 -> {
                BookStorage.removeFile(context, book.filePath)
                return Unit
            }
            // Kinds 1 and 2 run the same read.
            1 -> return BookStorage.readFile(context, book.filePath)
            2 -> return BookStorage.readFile(context, book.filePath)
            3 -> return viewModel.documentUriResolver.resolve(context, book.filePath)
            else -> {
                BookStorage.clearBookData(context, book.id, null)
                return Unit
            }
        }
    }
}
