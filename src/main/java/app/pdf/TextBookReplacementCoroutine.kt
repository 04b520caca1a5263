/*
 * Saves the converted text file as a TXT book under bookId. When a book already has that id, its
 * bookmarks and notes are deleted first, and its cover, creation time and favorite flag are kept.
 */
package app.pdf

import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.local.entity.BookEntity
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.pdfconversion.PdfConversionWorker
import java.io.File

/**
 * Stores the converted text book, clearing bookmarks and notes of a previous text version first.
 */
class TextBookReplacementCoroutine(
    val existingBook: Book?,
    val worker: PdfConversionWorker,
    val bookId: String,
    val sourceBook: Book,
    val textFile: File,
    val now: Long,
) {
    suspend fun run() {
        val database = worker.database
        // These deletes run only when an existing book is being replaced; a first insert skips
        // them.
        if (existingBook != null) {
            database.bookmarkDao().deleteAllBookmarksByBookId(bookId)
            database.noteDao().deleteAllNotesByBookId(bookId)
        }

        // The cover and favorite flag fall back to the source book's values, and createdAt falls
        // back to now; the title comes from a string resource formatted with the source title.
        val book = BookEntity(
            bookId,
            worker.applicationContext.getString(R.string.pdf_convert_text_book_title, sourceBook.title),
            sourceBook.author,
            textFile.absolutePath,
            existingBook?.coverPath ?: sourceBook.coverPath,
            "TXT",
            now,
            0.0F,
            null,
            existingBook?.createdAt ?: now,
            existingBook?.isFavorite ?: sourceBook.isFavorite
        )
        
        database.bookDao().insertBook(book)
    }
}
