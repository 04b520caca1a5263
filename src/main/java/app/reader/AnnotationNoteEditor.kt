/*
 * Hands the stored range, note text and colour, with the book's id and the current time, to
 * AnnotationNoteEditPlanner.replaceRange and returns its plan untyped.
 */
package app.reader

import com.alrevio.lumibooks.domain.model.AnnotationNoteEditPlanner
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.Note

class AnnotationNoteEditor(private val startIndex: Int, private val startOffset: Int, private val endOffset: Int, private val noteText: String, private val noteColor: String) {
    fun planNoteEdit(chapterText: String, existing: List<Note>, book: Book): Any {
        val bookId = book.id
        // Wall-clock milliseconds, read once per call.
        val now = System.currentTimeMillis()
        return AnnotationNoteEditPlanner.replaceRange(existing, chapterText, bookId, startIndex, startOffset, endOffset, noteText, noteColor, now)
    }
}
