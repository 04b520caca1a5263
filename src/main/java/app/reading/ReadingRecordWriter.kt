package app.reading

import android.util.Log
import com.alrevio.lumibooks.domain.model.ReadingRecord
import com.alrevio.lumibooks.domain.repository.ReadingRepository

/**
 * Adds one stretch of reading to the book's record for the day [key] ("yyyy-MM-dd"). The reader
 * runs it from its session: `ReadingRecordWriter(readingRepository, bookId, key, elapsedMs, durationMs)()`.
 */
class ReadingRecordWriter(
    private val repository: ReadingRepository,
    private val bookId: String,
    private val key: String,
    private val elapsedMs: Long,
    private val durationMs: Long
) {
    suspend operator fun invoke(): Int {
        val existingRecord = repository.getRecordByBookAndDate(
            bookId, key,
        )
        // One record per book and date: the first call inserts, later calls pass the elapsed and
        // detailed durations to the update.
        return if (existingRecord == null) {
            // The repository fills in this device's id (sourceDeviceId), the one it looks records up by.
            val newRecord = ReadingRecord(
                bookId = bookId,
                date = key,
                duration = elapsedMs,
                detailedDuration = durationMs,
            )
            repository.insertRecord(
                newRecord,
            )
            Log.e("READING", "Record inserted: ${newRecord.date} ${newRecord.duration}ms")
        } else {
            repository.updateRecordDuration(
                existingRecord.id, elapsedMs, durationMs,
            )
            // The logged total is the stored duration plus this call's elapsed time; it does not
            // re-read the record.
            Log.e("READING", "Record updated: +${elapsedMs}ms, total=${existingRecord.duration + elapsedMs}ms")
        }
    }
}
