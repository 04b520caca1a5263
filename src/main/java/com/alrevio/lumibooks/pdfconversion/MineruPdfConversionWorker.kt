/*
 * Runs one PDF conversion as a background job. doWork checks the mode and token, uploads the file,
 * and hands the job to convertPageRange, which polls until the job is done. It then downloads the
 * result into a scratch folder and calls save to build and store the EPUB. Every stage reports
 * through convert, which sets both the WorkManager progress data and the foreground notification
 * from PdfConversionNotice. The scratch folder under the cache directory is wiped at the start and
 * again in finally. Every failure except cancellation becomes an error-code result rather than an
 * exception.
 */
package com.alrevio.lumibooks.pdfconversion

import android.content.Context
import androidx.room.withTransaction
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.book.importer.BookSource
import app.book.importer.EpubBuilder
import app.book.importer.FailureKind
import app.book.importer.MineruMode
import app.book.importer.MineruTokenStore
import app.book.importer.PdfConversionException
import app.book.importer.PdfParser
import app.book.importer.PollState
import app.book.importer.SpanLookup
import app.book.toc.localBookFile
import app.storage.BookStorage
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.database.AppDatabase
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import mineru.MineruClient
import mineru.MineruTask

/**
 * Converts a PDF book into an EPUB book "<id>__pdf_parsed" through the conversion service
 * (mineru.MineruClient, at the address of the "mineru_base_url" setting): upload, wait for the
 * job, download the result and build the EPUB from it. Progress and output as PdfConversionWorker.
 */
class MineruPdfConversionWorker(
    context: Context,
    params: WorkerParameters,
    private val bookRepository: BookRepository,
    private val database: AppDatabase,
    private val dataStoreManager: DataStoreManager,
    private val pdfParser: PdfParser,
    private val epubBuilder: EpubBuilder,
    private val tokenStore: MineruTokenStore,
) : CoroutineWorker(context, params) {
    /**
     * Built once per worker; convert hands the ForegroundInfo it builds to setForeground.
     */
    private val foreground = PdfConversionNotice(context)

    override suspend fun doWork(): Result {
        val bookId = inputData.getString(PdfConversionWorker.KEY_BOOK_ID) ?: return failure("file_missing")
        val book = bookRepository.getBookById(bookId) ?: return failure("file_missing")
        val mode = SpanLookup.findSpan(dataStoreManager.mineruMode.first())
        val token = runCatching { tokenStore.read() }.getOrNull()
        // PRECISE needs a token. A token store that throws counts as having no token, so that case
        // also ends as mineru_not_configured. Every mode other than DISABLED and PRECISE goes on
        // even with a null or blank token.
        if (mode == MineruMode.DISABLED || (mode == MineruMode.PRECISE && token.isNullOrBlank())) return failure("mineru_not_configured")
        val client = MineruClient(dataStoreManager.mineruBaseUrl.first(), token)
        val title = book.title
        val parsedId = "${bookId}__pdf_parsed"
        // Keyed by the parsed id and emptied first, so files left by an earlier run for the same
        // book never mix into this one.
        val workDir = File(applicationContext.cacheDir, "mineru_work/$parsedId").apply { deleteRecursively(); mkdirs() }
        // PDFBox is set up before anything reads the PDF; isReady skips the setup when this
        // process has already done it.
        if (!PDFBoxResourceLoader.isReady()) PDFBoxResourceLoader.init(applicationContext)
        return try {
            val pdfFile = localBookFile(applicationContext, book.filePath)
            if (!pdfFile.isFile) throw FileNotFoundException(book.filePath)
            val pageCount = pdfParser.pageCount(pdfFile)
            convert(title, 0, pageCount)
            // coroutineScope gives upload a scope tied to this call and returns only once the work
            // started in it has finished. upload's percent callback feeds convert.
            val task = coroutineScope {
                // The upload keeps the book file's own name when it ends in .pdf, in any letter
                // case; otherwise it is sent as the title plus .pdf. For example, a file named
                // book123 with the title Atlas goes up as Atlas.pdf.
                client.upload(pdfFile, pdfFile.name.takeIf { it.endsWith(".pdf", true) } ?: "$title.pdf", mode, this) { percent ->
                    convert(title, percent, pageCount)
                }
            }
            val state = convertPageRange(client, task, title, pageCount)
            // PRECISE results arrive as a zip and other modes as Markdown. BookSource below is
            // given the same PRECISE flag so it reads the right kind.
            val resultFile = File(workDir, if (mode == MineruMode.PRECISE) "result.zip" else "result.md")
            // A finished job with no result URL fails with the RESULT kind.
            client.download(state.resultUrl ?: throw PdfConversionException(FailureKind.RESULT, "No result address", null), resultFile)
            convert(title, 95, pageCount)
            val chapters = save(book, parsedId, BookSource(resultFile, mode == MineruMode.PRECISE), workDir)
            // text_pages carries the EPUB's chapter count, while total_pages is the PDF's page
            // count.
            Result.success(workDataOf(PdfConversionWorker.KEY_BOOK_ID to parsedId, "text_pages" to chapters, "total_pages" to pageCount))
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled job is not caught by the Exception branch and reported
            // as unknown.
            throw e
        } catch (e: PdfConversionException) {
            // FORMAT failures are reported with RESULT's error code, so this worker never outputs
            // a separate code for FORMAT.
            failure(if (e.kind == FailureKind.FORMAT) FailureKind.RESULT.errorCode else e.kind.errorCode)
        } catch (e: InvalidPasswordException) {
            failure("encrypted")
        } catch (e: FileNotFoundException) {
            failure("file_missing")
        } catch (e: IOException) {
            failure("storage")
        } catch (e: Exception) {
            failure("unknown")
        } finally {
            // Runs on success, failure and cancellation alike, so no scratch files outlive the
            // job.
            workDir.deleteRecursively()
        }
    }

    /** Reports [progress] percent of the conversion of [title] ([pageCount] pages). */
    suspend fun convert(title: String, progress: Int, pageCount: Int) {
        // The page shown is derived from the percent, with integer division rounding down. For
        // example, 300 pages at 40 percent gives current_page 120.
        setProgress(workDataOf("current_page" to pageCount * progress / 100, "total_pages" to pageCount, "progress" to progress))
        // runCatching keeps a refused foreground promotion from ending the conversion; the
        // progress data above is still set.
        runCatching { setForeground(foreground.build(pageCount * progress / 100, pageCount, progress, title)) }
    }

    /** Waits for the job to finish (progress 40..90 by its pages); a lost answer is asked again up to 5 times. */
    suspend fun convertPageRange(client: MineruClient, task: MineruTask, title: String, pageCount: Int): PollState {
        // Counts only consecutive lost answers, because every successful poll resets it to 0.
        var attempt = 0
        while (true) {
            val state = try {
                client.poll(task).also { attempt = 0 }
            } catch (e: PdfConversionException) {
                // A failure of any kind other than NETWORK is rethrown at once. A network failure
                // is rethrown only on the sixth in a row.
                if (e.kind != FailureKind.NETWORK || ++attempt > 5) throw e
                // null marks a lost answer: the when below skips it, and the loop waits and polls
                // again.
                null
            }
            when (state?.state) {
                "done" -> return state
                "failed" -> throw PdfConversionException(state.failureKind, state.error, null)
                null -> {}
                else -> {
                    // Prefers the service's page total and falls back to the local page count when
                    // the service reports zero or less.
                    val total = state.totalPages.takeIf { it > 0 } ?: pageCount
                    // Maps extracted pages onto 40..90; for example, 30 of 60 pages gives 40 +
                    // 50*30/60 = 65. coerceIn caps over-reporting at 90. coerceAtLeast(1) avoids
                    // dividing by zero when both totals are 0, which leaves the progress at 40.
                    convert(title, 40 + 50 * state.extractedPages.coerceIn(0, total) / total.coerceAtLeast(1), pageCount)
                }
            }
            // Every pass waits POLL_INTERVAL_MS, after lost answers as well as after progress
            // updates.
            delay(POLL_INTERVAL_MS)
        }
    }

    /** Builds the EPUB and stores it as the book [parsedId], keeping the user state of an earlier conversion. */
    private suspend fun save(source: Book, parsedId: String, result: BookSource, workDir: File): Int {
        // The EPUB is built into build first, and output is touched only once the build has
        // finished.
        val output = BookStorage.epubFile(applicationContext, source.id)
        val build = BookStorage.buildFile(applicationContext, source.id)
        try {
            val built = epubBuilder.build(result, build, workDir, source.title, source.author, applicationContext.getString(R.string.chapter_default_content))
            output.delete()
            // Rename is tried first. When it fails, for instance across file systems, the bytes
            // are copied instead and finally removes build.
            if (!build.renameTo(output)) build.copyTo(output, overwrite = true)
            val now = System.currentTimeMillis()
            val title = applicationContext.getString(R.string.pdf_convert_mineru_book_title, source.title)
            // The existence check and the write share one transaction, so the choice between
            // replacing and inserting still holds when the write happens.
            database.withTransaction {
                if (bookRepository.getBookById(parsedId) != null) {
                    // A book from an earlier conversion is replaced through
                    // replaceConvertedPdfPreservingUserState, so what the user did with it is
                    // kept.
                    bookRepository.replaceConvertedPdfPreservingUserState(source.id, parsedId, output, title, now)
                } else {
                    bookRepository.insertBook(
                        Book(
                            id = parsedId,
                            title = title,
                            author = source.author,
                            filePath = output.absolutePath,
                            format = BookFormat.EPUB,
                            createdAt = now,
                        ),
                    )
                }
            }
            // doWork reports this count as text_pages.
            return built.chapterCount
        } finally {
            // Removes build when the copy path was taken or the build failed; after a successful
            // rename there is nothing left to delete.
            build.delete()
        }
    }

    /**
     * A failure carries only an error code, under the key that PdfConversionWorker defines, so
     * results from both workers read the same way.
     */
    private fun failure(errorCode: String) = Result.failure(workDataOf(PdfConversionWorker.KEY_ERROR_CODE to errorCode))

    private companion object {
        const val POLL_INTERVAL_MS = 2_000L
    }
}
