/*
 * Publishes page progress to WorkManager on every call. The foreground notification is refreshed
 * only when the percentage differs from the last value shown. The shared IntRef carries that value
 * between calls.
 */
package app.pdf

import androidx.work.workDataOf
import com.alrevio.lumibooks.pdfconversion.PdfConversionWorker
import kotlin.jvm.internal.Ref

/**
 * Reports conversion progress and refreshes the foreground notification when the percentage changes.
 */
class ProgressUpdateCoroutine(
    val worker: PdfConversionWorker,
    val lastProgress: Ref.IntRef,
    val title: String
) {
    suspend fun invoke(page: Int, totalPages: Int, progress: Int) {
        val progressData = workDataOf(
            "current_page" to page,
            "total_pages" to totalPages,
            "progress" to progress
        )
        worker.setProgress(progressData)

        // If pages 3 and 4 both report 12%, the notification is updated once. lastProgress is
        // written only after setForeground returns.
        if (progress != lastProgress.element) {
            val foregroundInfo = worker.buildForegroundInfo(page, totalPages, progress, title)
            worker.setForeground(foregroundInfo)
            lastProgress.element = progress
        }
    }
}
