/*
 * Saves reading time for the book and the date key. When no record exists it inserts a new
 * ReadingRecord; otherwise it sends the elapsed and detailed durations to the repository update
 * for the existing record's id.
 */
package app.tts

import android.util.Log
import app.reader.ReaderViewModel
import com.alrevio.lumibooks.domain.model.ReadingRecord

class ReadingRecordWriter(
    private val viewModel: ReaderViewModel,
    private val key: String,
    private val elapsedMs: Long,
    private val durationMs: Long
) {
    /**
     * The returned Int is the Log.e result from whichever branch ran.
     */
    suspend operator fun invoke(): Int {
        val existingRecord = viewModel.repository.getRecordByBookAndDate(
            viewModel.bookId, key,
        )
        return if (existingRecord == null) {
            val newRecord = ReadingRecord(
                bookId = viewModel.bookId,
                date = key,
                duration = elapsedMs,
                detailedDuration = durationMs,
            )
            viewModel.repository.insertRecord(
                newRecord,
            )
            Log.e("READING", "Record inserted: ${newRecord.date} ${newRecord.duration}ms")
        } else {
            viewModel.repository.updateRecordDuration(
                existingRecord.id, elapsedMs, durationMs,
            )
            // The logged total comes from the record read before the update, plus elapsedMs.
            Log.e("READING", "Record updated: +${elapsedMs}ms, total=${existingRecord.duration + elapsedMs}ms")
        }
    }
}
