/*
 * Declares the store behind the reader's bookmarks, notes and reading statistics. Per-book lists
 * arrive as flows, and single edits and batch changes are suspending calls. Reading time is kept
 * as per-book, per-date records, which the total, daily and most-read flows read over dates and
 * books.
 */
package com.alrevio.lumibooks.domain.repository

import com.alrevio.lumibooks.domain.model.AnnotationEditPlan
import com.alrevio.lumibooks.domain.model.BookReadingTotal
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.DailyTotal
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReadingRecord
import kotlinx.coroutines.flow.Flow

/** Bookmarks, notes and reading time. Dates are "yyyy-MM-dd". */
interface ReadingRepository {
    fun getBookmarksForBook(bookId: String): Flow<List<Bookmark>>
    fun getNotesForBook(bookId: String): Flow<List<Note>>
    suspend fun insertBookmark(bookmark: Bookmark): Long
    suspend fun updateBookmark(bookmark: Bookmark)
    suspend fun deleteBookmark(bookmark: Bookmark)
    suspend fun insertNote(note: Note): Long
    suspend fun updateNote(note: Note)
    suspend fun deleteNote(note: Note)
    /** Writes one edit plan in a single transaction. */
    suspend fun applyAnnotationEdit(plan: AnnotationEditPlan)
    /** Writes the bookmarks and notes moved onto a new TXT chapter layout in a single transaction. */
    suspend fun applyTxtResegmentation(bookmarks: List<Bookmark>, updatedNotes: List<Note>, splitNotes: List<Note>)
    suspend fun deleteLegacyPdfAnnotationsByBookId(bookId: String)

    /** This device's record of the book on that date. */
    suspend fun getRecordByBookAndDate(bookId: String, date: String): ReadingRecord?
    suspend fun insertRecord(record: ReadingRecord): Long
    /**
     * Updates a record by its id, with the elapsed and detailed durations passed as separate
     * values.
     */
    suspend fun updateRecordDuration(id: Long, elapsed: Long, detailed: Long)
    /**
     * The total is nullable, so a collector must handle null as well as a number.
     */
    fun getTotalDurationByDate(date: String): Flow<Long?>
    fun getTotalDurationBetweenDates(startDate: String, endDate: String): Flow<Long?>
    /**
     * Both bounds use the yyyy-MM-dd form, which sorts in the same order as the dates themselves.
     */
    fun getDailyTotalsBetween(startDate: String, endDate: String): Flow<List<DailyTotal>>
    /**
     * limit caps how many books each emitted list holds.
     */
    fun getMostReadBooks(limit: Int): Flow<List<BookReadingTotal>>
}
