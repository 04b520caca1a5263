/*
 * Robolectric tests of converting a PDF book in three ways: on the device into a TXT book, through
 * the conversion service (a local process run by MineruStub) into an EPUB, and by importing a
 * result archive directly. Each test writes a two-page PDF into the app's database, builds a
 * PdfReaderController for it on its own background scope and starts a conversion. finished then
 * pumps until the controller's conversion state is a success or a failure. The converted book is
 * stored under the source id plus "__pdf_parsed", so a second conversion takes the first one's
 * place. It is then read back through the repository and the book parser.
 */
package app.pdf

import com.alrevio.lumibooks.AppStart
import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.book.importer.FailureKind
import app.book.importer.PdfConversionException
import app.book.toc.createBookParser
import app.reader.PdfReaderController
import app.tts.TestKeyStore
import app.tts.pumpUntil
import com.alrevio.lumibooks.domain.model.BookFormat
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PdfConversionTest {
    @Before fun freshProcess() = AppStart.freshProcess()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * These fields are read when the test class is built, which JUnit does once per test.
     */
    private val graph = graph(context)
    private val books = graph.bookRepositoryProvider.get()
    /**
     * Each page is a list of blocks: a heading line, then a paragraph split over two lines.
     */
    private val pages = listOf(
        listOf(listOf("The Harbour"), listOf("Boats came in at dawn and the", "fishermen sold their catch.")),
        listOf(listOf("The Market"), listOf("By noon the square was full of", "voices and the smell of bread.")),
    )

    /**
     * WorkManager must be rebuilt for this test's app; see useFreshWorkManager.
     */
    @Before
    fun freshWorkManager() = useFreshWorkManager(context)

    /**
     * The controller runs on Dispatchers.Default under a SupervisorJob, so one failing job does
     * not cancel the others, and it opens the book at once.
     */
    private fun controller(bookId: String) = PdfReaderController(
        CoroutineScope(SupervisorJob() + Dispatchers.Default), context, books, graph.readingRepositoryProvider.get(),
        graph.dataStoreManagerProvider.get(), graph.parsedBookIdResolverProvider.get(), graph.bookImporterProvider.get(),
        graph.mineruTokenStoreProvider.get(),
    ).apply { open(bookId) }

    private fun finished(controller: PdfReaderController): LoadResult {
        // 60_000 is the limit passed to pumpUntil; the state is read again afterwards, so a
        // timeout shows up as a wrong state in the assertion.
        pumpUntil(60_000) { controller.conversionState.value.let { it is ConversionSucceeded || it is ConversionFailed } }
        return controller.conversionState.value
    }

    @Test
    fun convertsOnThisDeviceIntoATextBook() {
        addPdfBook(context, "harbour", "Harbour Days", pages)
        val controller = controller("harbour")
        controller.startConversion(mineru = false)
        assertEquals(ConversionSucceeded("harbour__pdf_parsed", 2, 2, false), finished(controller))
        // The text book is a new row beside the PDF, with " (text)" appended to its title.
        val text = runBlocking { books.getBookById("harbour__pdf_parsed") }!!
        assertEquals(BookFormat.TXT, text.format)
        assertEquals("Harbour Days (text)", text.title)
        // The two lines of a block come out joined by a space into one sentence.
        assertTrue(File(text.filePath).readText().contains("Boats came in at dawn and the fishermen sold their catch."))
    }

    @Test
    fun convertsThroughTheServiceIntoAnEpubBook() {
        // TestKeyStore is installed before the token store is used.
        TestKeyStore.install()
        // The stub accepts only this token; use closes its process at the end.
        MineruStub("secret-token").use { stub ->
            runBlocking {
                graph.dataStoreManagerProvider.get().saveMineruBaseUrl(stub.baseUrl)
                graph.dataStoreManagerProvider.get().saveMineruMode("precise")
            }
            // The token is saved through the app's token store, not the data store.
            graph.mineruTokenStoreProvider.get().save("secret-token")
            addPdfBook(context, "market", "Market Days", pages)
            val controller = controller("market")
            // Converted to text on this device first, the book becomes the service's EPUB.
            controller.startConversion(mineru = false)
            finished(controller)
            // The earlier result is consumed before a new conversion is started.
            controller.consumeConversionResult()
            controller.startConversion(mineru = true)
            // The EPUB gets the same book id as the on-device result, so it takes that result's
            // place.
            assertEquals(ConversionSucceeded("market__pdf_parsed", 2, 2, false), finished(controller))
            val epub = runBlocking { books.getBookById("market__pdf_parsed") }!!
            assertEquals(BookFormat.EPUB to "Market Days (MinerU)", epub.format to epub.title)
            val parsed = createBookParser(BookFormat.EPUB, context).parse(epub.filePath)
            // The chapters follow the page headings.
            assertEquals(listOf("The Harbour", "The Market"), parsed.chapters.map { it.title })

            // A wrong token is refused by the service and shown as such.
            graph.mineruTokenStoreProvider.get().save("another-token")
            controller.consumeConversionResult()
            controller.startConversion(mineru = true)
            assertEquals(ConversionFailed("mineru_auth"), finished(controller))
        }
    }

    @Test
    fun importsADownloadedResultArchive() {
        val dir = File(context.cacheDir, "download").apply { mkdirs() }
        // The "-full.zip" part of the name is dropped, which gives the title "Night Walks".
        val zip = File(dir, "Night Walks-full.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            out.putNextEntry(ZipEntry("full.md"))
            // Text before the first heading becomes a chapter titled "Content"; each "#" heading
            // starts a chapter; the image link points at the zip's other entry.
            out.write("Opening words.\n\n# First Walk\n\nThe street was quiet.\n\n![](images/lamp.png)\n\n# Second Walk\n\nRain again.\n".toByteArray())
            out.putNextEntry(ZipEntry("images/lamp.png"))
            out.write(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47))
        }
        val importer = graph.bookImporterProvider.get()
        // The name the archive carries wins over the "Converted document" title passed in.
        val outcome = runBlocking { importer.importFile(Uri.fromFile(zip), "Converted document", "Unknown") }
        assertEquals("Night Walks", outcome.title)
        val book = runBlocking { books.getBookById(outcome.bookId) }!!
        val parsed = createBookParser(BookFormat.EPUB, context).parse(book.filePath)
        assertEquals(listOf("Content", "First Walk", "Second Walk"), parsed.chapters.map { it.title })
        // The image is carried into the EPUB, found by an entry name that ends in its file name.
        java.util.zip.ZipFile(book.filePath).use { assertTrue(it.entries().toList().any { e -> e.name.endsWith("lamp.png") }) }

        // A file that is not a result archive throws PdfConversionException of kind FORMAT instead
        // of being imported.
        val notAResult = File(dir, "notes.pdf").apply { writeText("%PDF-1.4") }
        val error = assertThrows(PdfConversionException::class.java) {
            runBlocking { importer.importFile(Uri.fromFile(notAResult), "Converted document", "Unknown") }
        }
        assertEquals(FailureKind.FORMAT, error.kind)
    }
}
