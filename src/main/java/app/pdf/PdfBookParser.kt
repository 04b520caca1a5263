/*
 * Opens a PDF with PDFBox only to count its pages and read its title and author, and keeps the
 * file for later page reads. Each page becomes a chapter with an empty body and a top-level TOC
 * entry.
 */
package app.pdf

import android.content.Context
import app.book.toc.BookParser
import app.book.toc.Chapter
import app.book.toc.ParsedBook
import app.book.toc.TocItem
import app.book.toc.localBookFile
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File
import kotlinx.coroutines.runBlocking

/** A PDF as a book: one chapter per page, titled by its page number, read through its text layer. */
class PdfBookParser(private val context: Context?) : BookParser {
    private var file: File? = null

    override fun parse(bookPath: String): ParsedBook {
        // PDFBox needs its resources loaded once; without a context the loader is left as it is.
        if (context != null && !PDFBoxResourceLoader.isReady()) PDFBoxResourceLoader.init(context)
        val source = localBookFile(context, bookPath)
        // use closes the document right after the count and metadata are read, before any page
        // text is extracted.
        val (pages, info) = PDDocument.load(source).use { it.numberOfPages to it.documentInformation }
        file = source
        // Chapters are indexed from 0 and titled from 1, so page 0 is titled "1".
        val chapters = (0 until pages).map { Chapter(it, "${it + 1}", "") }
        return ParsedBook(
            title = info?.title?.trim()?.ifEmpty { null },
            author = info?.author?.trim()?.ifEmpty { null },
            chapters = chapters,
            toc = chapters.map { TocItem(it.title, 1, it.index) },
        )
    }

    override fun loadChapter(index: Int, useCache: Boolean): CharSequence {
        val source = file ?: throw IllegalStateException("PDF not parsed")
        // Each call blocks until the extractor returns a map for the one requested page; a missing
        // entry throws.
        return runBlocking { PdfTextExtractor.extractPages(source, setOf(index)) }[index]
            ?: throw IndexOutOfBoundsException("No page $index")
    }

    override fun close() {
        // After close, loadChapter throws until parse runs again.
        file = null
    }
}
