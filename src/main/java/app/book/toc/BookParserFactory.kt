/*
 * Picks the parser class for a book format; the when has no else branch, so every new BookFormat
 * value needs a branch here.
 */
package app.book.toc

import android.content.Context
import app.ebook.MobiParser
import app.pdf.PdfBookParser
import com.alrevio.lumibooks.domain.model.BookFormat

/** The parser for a book format; each call gives a new parser, which the caller closes. */
fun createBookParser(format: BookFormat, context: Context): BookParser = when (format) {
    BookFormat.TXT -> BookDocument(context)
    BookFormat.EPUB -> EpubReader(context)
    BookFormat.MOBI -> MobiParser(context)
    BookFormat.PDF -> PdfBookParser(context)
}
