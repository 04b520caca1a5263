/*
 * Implements ReadingRecordDao over reading_records. Totals are computed in SQL with SUM and GROUP
 * BY, and every Flow reruns its query when Room reports a write to the tables it lists.
 */
package com.alrevio.lumibooks.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import com.alrevio.lumibooks.domain.model.BookReadingTotal
import com.alrevio.lumibooks.domain.model.DailyTotal
import com.alrevio.lumibooks.domain.model.ReadingRecord
import kotlinx.coroutines.flow.Flow

@Suppress("ClassName")
class ReadingRecordDao_Impl(private val db: RoomDatabase) : ReadingRecordDao {
    private val records = Tables.readingRecords
    private val tables = arrayOf("reading_records")

    override suspend fun getRecordByBookAndDate(bookId: String, date: String, sourceDeviceId: String): ReadingRecord? =
        performSuspending(db, true, false) {
            // There is no ORDER BY, so if several rows share book, date and device, the one
            // returned is whichever SQLite yields first.
            records.all(it, "WHERE bookId = ? AND date = ? AND sourceDeviceId = ?", bookId, date, sourceDeviceId)
                .firstOrNull()
        }

    override suspend fun insertRecord(record: ReadingRecord): Long =
        performSuspending(db, false, true) { records.insert(it, record) }

    override suspend fun updateRecordDuration(id: Long, elapsed: Long, detailed: Long): Int =
        performSuspending(db, false, true) {
            // Adding inside SQL instead of reading, summing and writing back means two concurrent
            // additions both count: a duration of 120 plus an elapsed of 30 becomes 150.
            it.execute(
                "UPDATE reading_records SET duration = duration + ?, detailedDuration = detailedDuration + ? WHERE id = ?",
                elapsed, detailed, id,
            )
        }

    override fun getTotalDurationByDate(date: String): Flow<Long?> = createFlow(db, false, tables) {
        // SUM over no rows yields NULL, which longOrNull passes on as the null the interface
        // promises.
        it.queryOne("SELECT SUM(duration) AS total FROM reading_records WHERE date = ?", date) { row ->
            row.longOrNull("total")
        }
    }

    override fun getTotalDurationBetweenDates(startDate: String, endDate: String): Flow<Long?> =
        createFlow(db, false, tables) {
            // BETWEEN on text works because yyyy-MM-dd strings sort in date order, and both ends
            // are included.
            it.queryOne(
                "SELECT SUM(duration) AS total FROM reading_records WHERE date BETWEEN ? AND ?",
                startDate, endDate,
            ) { row -> row.longOrNull("total") }
        }

    override fun getDailyTotalsBetween(startDate: String, endDate: String): Flow<List<DailyTotal>> =
        createFlow(db, false, tables) {
            // Days without records produce no row, so the list has gaps rather than zero entries.
            it.queryList(
                "SELECT date, SUM(duration) AS totalDuration FROM reading_records " +
                    "WHERE date BETWEEN ? AND ? GROUP BY date ORDER BY date",
                startDate, endDate,
            ) { row -> DailyTotal(row.text("date"), row.long("totalDuration")) }
        }

    /**
     * The inner join drops records whose book has no books row. Watching books as well makes a
     * title change re-emit.
     */
    override fun getMostReadBooks(limit: Int): Flow<List<BookReadingTotal>> =
        createFlow(db, false, arrayOf("reading_records", "books")) {
            it.queryList(
                "SELECT r.bookId AS bookId, b.title AS title, SUM(r.duration) AS totalDuration " +
                    "FROM reading_records r JOIN books b ON b.id = r.bookId " +
                    "GROUP BY r.bookId ORDER BY totalDuration DESC LIMIT ?",
                limit,
            ) { row -> BookReadingTotal(row.text("bookId"), row.text("title"), row.long("totalDuration")) }
        }

    override suspend fun deleteRecordsByBookId(bookId: String): Int =
        performSuspending(db, false, true) { it.execute("DELETE FROM reading_records WHERE bookId = ?", bookId) }
}
