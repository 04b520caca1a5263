/*
 * Binds a chapter index, a start-end range and an optional note type, then on invoke returns what
 * AnnotationNoteEditPlanner.removeRange gives for that range, the given notes, the chapter text
 * and the book's id.
 */
package app.reader

import com.alrevio.lumibooks.domain.model.AnnotationNoteEditPlanner
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.Note

class NoteRangeRemover(
    private val chapterIndex: Int,
    private val startPosition: Int,
    private val endPosition: Int,
    private val type: String?,
) : (String, List<Note>, Book) -> Any? {
    override operator fun invoke(chapterText: String, existing: List<Note>, book: Book): Any? {
        return AnnotationNoteEditPlanner.removeRange(
            existing,
            chapterText,
            book.id,
            chapterIndex,
            startPosition,
            endPosition,
            type,
        )
    }
}
