/*
 * Shared helpers for the PDF and reader tests: reaching the app's dependency graph, resetting
 * WorkManager for a new test app, writing small text PDFs with PDFBox, storing them as PDF books,
 * and running the conversion service as a local child process. addPdfBook builds on writePdf and
 * graph. Tests that schedule work call useFreshWorkManager before converting.
 */
package app.pdf

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.startup.SingletonComponentImpl
import com.alrevio.lumibooks.EBookReaderApp
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import java.io.File
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.runBlocking

/** The app's dependency graph. */
fun graph(context: Context): SingletonComponentImpl =
    (context.applicationContext as EBookReaderApp).generatedComponent() as SingletonComponentImpl

/**
 * Makes WorkManager run this test's app: its instance is static and outlives the app of the
 * previous test (whose graph and database it would keep using).
 */
fun useFreshWorkManager(context: Context) {
    for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
        // Both static fields are cleared by reflection, so the initialize call below does not find
        // the earlier instance.
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    // The application must implement Configuration.Provider; otherwise this cast throws.
    WorkManager.initialize(context, (context.applicationContext as Configuration.Provider).workManagerConfiguration)
}

/**
 * Writes a PDF of [pages] into [file]: each page a list of blocks, a block's lines set 16 pt
 * apart and blocks 40 pt apart.
 */
fun writePdf(context: Context, file: File, pages: List<List<List<String>>>): File {
    // PDFBox on Android needs its resource loader set up with a context before fonts are used.
    PDFBoxResourceLoader.init(context)
    PDDocument().use { doc ->
        pages.forEach { blocks ->
            val page = PDPage()
            doc.addPage(page)
            PDPageContentStream(doc, page).use { stream ->
                stream.beginText()
                stream.setFont(PDType1Font.HELVETICA, 12f)
                stream.newLineAtOffset(72f, 700f)
                blocks.forEach { lines ->
                    lines.forEach { stream.showText(it); stream.newLineAtOffset(0f, -16f) }
                    // After a block's last line the cursor has already moved down 16 pt, so the
                    // next block starts 56 pt (16 + 40) below that line.
                    stream.newLineAtOffset(0f, -40f)
                }
                stream.endText()
            }
        }
        // Parent folders are made first, so that save has a folder to write into.
        file.parentFile?.mkdirs()
        doc.save(file)
    }
    return file
}

/** Puts a PDF book of [pages] into the app's database. */
fun addPdfBook(context: Context, id: String, title: String, pages: List<List<List<String>>>): Book {
    // The file goes to books/<id>.pdf under the app's files folder.
    val file = writePdf(context, File(context.filesDir, "books/$id.pdf"), pages)
    // Only id, title, author, path and format are set; every other field keeps the Book default.
    val book = Book(id = id, title = title, author = "Ann Writer", filePath = file.absolutePath, format = BookFormat.PDF)
    runBlocking { graph(context).bookRepositoryProvider.get().insertBook(book) }
    return book
}

/** The conversion service stand-in of stubs/, on a free port of 127.0.0.1, accepting [token]. */
class MineruStub(token: String) : AutoCloseable {
    /**
     * Port 0 lets the operating system pick a free port; the stub's stderr goes straight to the
     * test output.
     */
    private val process = ProcessBuilder("python3", "stubs/mineru_stub.py", "--port", "0", "--token", token)
        .redirectError(ProcessBuilder.Redirect.INHERIT)
        .start()
    /**
     * Blocks until the stub prints its first line, "PORT <n>", and builds the base URL from that
     * number.
     */
    val baseUrl = "http://127.0.0.1:" + BufferedReader(InputStreamReader(process.inputStream)).readLine().removePrefix("PORT ").trim()

    override fun close() {
        // Ends the process and waits for it to exit, so no stub outlives the test.
        process.destroy()
        process.waitFor()
    }
}
