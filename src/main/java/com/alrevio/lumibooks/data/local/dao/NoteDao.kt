/*
 * Declares note storage keyed by book: a Flow of one book's notes that re-emits on change,
 * one-shot reads, batch insert, update and delete, and removal by book id. The Long and Int
 * results are the values the implementation's insert and execute report.
 */
package com.alrevio.lumibooks.data.local.dao

import com.alrevio.lumibooks.domain.model.Note
import kotlinx.coroutines.flow.Flow

interface NoteDao {
    suspend fun getAll(): List<Note>
    fun getNotesByBookId(bookId: String): Flow<List<Note>>
    suspend fun getNotesByBookIdOnce(bookId: String): List<Note>
    suspend fun insertNote(note: Note): Long
    suspend fun insertNotes(notes: List<Note>): List<Long>
    suspend fun updateNotes(notes: List<Note>): Int
    suspend fun deleteNotes(notes: List<Note>): Int
    suspend fun deleteAllNotesByBookId(bookId: String): Int
    /** Annotations of the text-mode PDF reader: every note of the book except PDF ink strokes. */
    suspend fun deleteLegacyPdfAnnotationsByBookId(bookId: String): List<Note>
    suspend fun deleteAll()
}
