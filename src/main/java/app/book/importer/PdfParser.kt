package app.book.importer

import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File

/** Reads what the conversion needs to know of a PDF before it is sent. */
class PdfParser {
    /** The number of pages of [pdfFile]. */
    fun pageCount(pdfFile: File): Int =
        PDDocument.load(pdfFile, MemoryUsageSetting.setupTempFileOnly()).use { it.numberOfPages }
}
