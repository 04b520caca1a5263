/*
 * Declares the reading-time log: records are looked up by book, date and source device, and their
 * durations grow as time is added. Totals come per day, over a date range and per book, each as a
 * Flow that re-emits when records change.
 */
package com.alrevio.lumibooks.data.local.dao

import com.alrevio.lumibooks.domain.model.BookReadingTotal
import com.alrevio.lumibooks.domain.model.DailyTotal
import com.alrevio.lumibooks.domain.model.ReadingRecord
import kotlinx.coroutines.flow.Flow

interface ReadingRecordDao {
    suspend fun getRecordByBookAndDate(bookId: String, date: String, sourceDeviceId: String): ReadingRecord?
    suspend fun insertRecord(record: ReadingRecord): Long
    /** Adds elapsed to duration and detailed to detailedDuration. */
    suspend fun updateRecordDuration(id: Long, elapsed: Long, detailed: Long): Int
    /** Null when nothing was read that day. */
    fun getTotalDurationByDate(date: String): Flow<Long?>
    /** Dates are "yyyy-MM-dd", both ends included. */
    fun getTotalDurationBetweenDates(startDate: String, endDate: String): Flow<Long?>
    fun getDailyTotalsBetween(startDate: String, endDate: String): Flow<List<DailyTotal>>
    /**
     * Returns at most limit books, the longest-read first.
     */
    fun getMostReadBooks(limit: Int): Flow<List<BookReadingTotal>>
    suspend fun deleteRecordsByBookId(bookId: String): Int
}
