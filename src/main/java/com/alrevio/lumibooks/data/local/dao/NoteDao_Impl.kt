/*
 * Implements NoteDao over the notes table on Room's runtime. Each write method runs as a single
 * transaction, and the by-book Flow reruns whenever notes is written.
 */
package com.alrevio.lumibooks.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import com.alrevio.lumibooks.domain.model.Note
import kotlinx.coroutines.flow.Flow

@Suppress("ClassName")
class NoteDao_Impl(private val db: RoomDatabase) : NoteDao {
    private val notes = Tables.notes
    /**
     * Notes sort by chapter, then start position, then end position, so they come in reading order
     * and ties on start are broken by end.
     */
    private val byBook = "WHERE bookId = ? ORDER BY chapterIndex, startPosition, endPosition"
    /**
     * The backslashes make each underscore literal; unescaped, _ would match any single character.
     * SQLite's LIKE ignores ASCII case, and a row whose type is NULL fails NOT LIKE, so such a row
     * is neither selected nor deleted.
     */
    private val legacyPdf = "WHERE bookId = ? AND type NOT LIKE 'pdf\\_ink\\_%' ESCAPE '\\'"

    override suspend fun getAll(): List<Note> = performSuspending(db, true, false) { notes.all(it) }

    override fun getNotesByBookId(bookId: String): Flow<List<Note>> =
        createFlow(db, false, arrayOf("notes")) { notes.all(it, byBook, bookId) }

    override suspend fun getNotesByBookIdOnce(bookId: String): List<Note> =
        performSuspending(db, true, false) { notes.all(it, byBook, bookId) }

    override suspend fun insertNote(note: Note): Long = performSuspending(db, false, true) { notes.insert(it, note) }

    /**
     * All inserts share one transaction and the ids come back in input order. this.notes names the
     * table, since notes is the argument.
     */
    override suspend fun insertNotes(notes: List<Note>): List<Long> =
        performSuspending(db, false, true) { connection -> notes.map { this.notes.insert(connection, it) } }

    override suspend fun updateNotes(notes: List<Note>): Int =
        performSuspending(db, false, true) { this.notes.updateAll(it, notes) }

    override suspend fun deleteNotes(notes: List<Note>): Int =
        performSuspending(db, false, true) { this.notes.deleteAll(it, notes) }

    override suspend fun deleteAllNotesByBookId(bookId: String): Int =
        performSuspending(db, false, true) { it.execute("DELETE FROM notes WHERE bookId = ?", bookId) }

    /**
     * Reading and then deleting with the same filter inside one transaction makes the returned
     * list exactly the rows removed.
     */
    override suspend fun deleteLegacyPdfAnnotationsByBookId(bookId: String): List<Note> =
        performSuspending(db, false, true) {
            val removed = notes.all(it, legacyPdf, bookId)
            it.execute("DELETE FROM notes $legacyPdf", bookId)
            removed
        }

    override suspend fun deleteAll() {
        performSuspending(db, false, true) { it.execute("DELETE FROM notes") }
    }
}
