/*
 * Runs the on-device PDF conversion as a background job. doWork resolves the book and writes the
 * extracted text into a temporary file while a progress callback reports pages. It then moves the
 * finished file into place and writes the text book record inside a transaction. Every failure
 * becomes a result carrying an error code through failure, so the caller reads only results;
 * cancellation alone is rethrown. buildForegroundInfo and the private notice give the notification
 * for a given page and percent.
 */
package com.alrevio.lumibooks.pdfconversion

import android.content.Context
import androidx.room.withTransaction
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.book.toc.localBookFile
import app.pdf.PdfException
import app.pdf.PdfTextExtractor
import app.pdf.ProgressUpdateCoroutine
import app.pdf.TextBookReplacementCoroutine
import com.alrevio.lumibooks.data.local.database.AppDatabase
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Converts a PDF book on this device into a text book "<id>__pdf_parsed" (PdfTextExtractor and
 * TextReflow), reporting "current_page", "total_pages" and "progress" as it goes. Its output
 * names the text book ("book_id", "text_pages", "total_pages"), or on failure an "error_code"
 * the reader's conversion sheet shows.
 */
class PdfConversionWorker(
    context: Context,
    params: WorkerParameters,
    private val bookRepository: BookRepository,
    val database: AppDatabase,
    private val textExtractor: PdfTextExtractor,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val bookId = inputData.getString(KEY_BOOK_ID) ?: return failure("file_missing")
        val book = bookRepository.getBookById(bookId) ?: return failure("file_missing")
        val title = book.title
        val parsedId = "${bookId}__pdf_parsed"
        // Text books live under filesDir rather than the cache, so they are not removed when the
        // system trims cached files.
        val outputDir = File(applicationContext.filesDir, "pdf_text").apply { mkdirs() }
        val textFile = File(outputDir, "$parsedId.txt")
        // Extraction writes here first. finally deletes this file on every path, and after a
        // successful rename it no longer exists.
        val tempFile = File(outputDir, "$parsedId.txt.tmp")
        if (!PDFBoxResourceLoader.isReady()) PDFBoxResourceLoader.init(applicationContext)
        return try {
            val pdfFile = localBookFile(applicationContext, book.filePath)
            if (!pdfFile.isFile) throw FileNotFoundException(book.filePath)
            val progress = ProgressUpdateCoroutine(this, Ref.IntRef().apply { element = -1 }, title)
            // The extractor reports the page, total and percent at each step, and these go
            // straight to progress. Its result holds the page counts returned below.
            val extraction = textExtractor.exportText(pdfFile, tempFile) { page, total, percent -> progress.invoke(page, total, percent) }
            // The finished text replaces the earlier one only once it is complete.
            if (!tempFile.renameTo(textFile)) {
                // Copying is the fallback when the rename fails; the temp file is then deleted in
                // finally.
                tempFile.copyTo(textFile, overwrite = true)
            }
            // The text book from an earlier run, or null, is read before the transaction and
            // passed to the replacement along with the source book, the new file and the current
            // time.
            val existing = bookRepository.getBookById(parsedId)
            database.withTransaction {
                // The record write runs inside withTransaction, so it is committed as a whole.
                TextBookReplacementCoroutine(existing, this, parsedId, book, textFile, System.currentTimeMillis()).run()
            }
            // text_pages and total_pages come from the extraction's own counts.
            Result.success(
                workDataOf(
                    KEY_BOOK_ID to parsedId,
                    "text_pages" to extraction.textPageCount,
                    "total_pages" to extraction.totalPageCount,
                ),
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not caught by the Exception branch and reported as
            // unknown.
            throw e
        } catch (e: PdfException) {
            failure("no_text")
        } catch (e: InvalidPasswordException) {
            failure("encrypted")
        } catch (e: FileNotFoundException) {
            // FileNotFoundException is an IOException, so this branch must stay above the
            // IOException one for a missing file to report file_missing.
            failure("file_missing")
        } catch (e: IOException) {
            failure("storage")
        } catch (e: Exception) {
            failure("unknown")
        } finally {
            tempFile.delete()
        }
    }

    private val notice = PdfConversionNotice(context)

    /** The notification of the running conversion: the book's title and how far it has got. */
    fun buildForegroundInfo(page: Int, totalPages: Int, progress: Int, title: String): ForegroundInfo =
        notice.build(page, totalPages, progress, title)

    private fun failure(errorCode: String) = Result.failure(workDataOf(KEY_ERROR_CODE to errorCode))

    /**
     * MineruPdfConversionWorker reads and writes both keys as well, so the two workers take the
     * same input and return results in the same shape.
     */
    companion object {
        const val KEY_BOOK_ID = "book_id"
        const val KEY_ERROR_CODE = "error_code"
    }
}
