/*
 * Finds the id of a source book's parsed copy, or returns null when the repository holds no such
 * book.
 */
package app.pdf

import android.content.Context
import androidx.work.WorkManager
import com.alrevio.lumibooks.domain.repository.BookRepository

class ParsedBookIdResolver(
    val context: Context,
    val bookRepository: BookRepository
) {
    val workManager: WorkManager = WorkManager.getInstance(context)

    suspend fun findParsedBookId(sourceBookId: String): String? {
        // The lookup id is the source id plus a fixed suffix, so "b1" is looked up as
        // "b1__pdf_parsed".
        val parsedId = sourceBookId + "__pdf_parsed"
        return bookRepository.getBookById(parsedId)?.id
    }
}
