package app.pdf

import com.alrevio.lumibooks.domain.model.BookFormat
import app.book.toc.createBookParser
import androidx.test.core.app.ApplicationProvider
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PdfTextTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun init() = PDFBoxResourceLoader.init(ApplicationProvider.getApplicationContext())

    private fun pdf(vararg lines: String): File {
        // The file name is always the same; the rule gives each test a new temporary folder.
        val file = File(tmp.root, "doc.pdf")
        PDDocument().use { doc ->
            val page = PDPage()
            doc.addPage(page)
            PDPageContentStream(doc, page).use { stream ->
                stream.beginText()
                stream.setFont(PDType1Font.HELVETICA, 12f)
                stream.newLineAtOffset(72f, 700f)
                lines.forEach { stream.showText(it); stream.newLineAtOffset(0f, -16f) }
                stream.endText()
            }
            doc.save(file)
        }
        return file
    }

    @Test
    fun extractsAndExportsPageText() = runBlocking {
        val file = pdf("The rain fell on the quiet town", "and nobody went out.")
        // Page 3 does not exist, so only page 0 is in the map; the two PDF lines come back joined
        // by a space.
        assertEquals(mapOf(0 to "The rain fell on the quiet town and nobody went out."), PdfTextExtractor.extractPages(file, setOf(0, 3)))
        val out = File(tmp.root, "out/doc.txt")
        val progress = ArrayList<Int>()
        // Progress arrives through a three-argument callback, and only the percent is kept.
        val result = PdfTextExtractor.exportText(file, out) { _, _, percent -> progress.add(percent) }
        assertEquals(PdfExtractionResult(1, 1, 41), result)
        // A one-page document reports progress once, at 100.
        assertEquals(listOf(100), progress)
        assertEquals("The rain fell on the quiet town and nobody went out.", out.readText())
        val parser = createBookParser(BookFormat.PDF, ApplicationProvider.getApplicationContext())
        // The parser names its single chapter "1" after the page, and loadChapter(0, true) gives
        // the same text as the export.
        assertEquals(listOf("1"), parser.parse(file.path).chapters.map { it.title })
        assertEquals("The rain fell on the quiet town and nobody went out.", parser.loadChapter(0, true))
    }

    @Test
    fun pdfWithoutTextLayerIsRefused() {
        val file = pdf("x")
        // A page holding only "x" is expected to make exportText throw PdfException; the empty
        // callback ignores progress.
        assertThrows(PdfException::class.java) { runBlocking { PdfTextExtractor.exportText(file, File(tmp.root, "o.txt")) { _, _, _ -> } } }
    }
}
