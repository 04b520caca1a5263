/*
 * Gets the text of one PDF page from the controller's extractor and turns bad indices, extraction
 * errors and blank results into IllegalStateException, while extractTextInBackground runs the same
 * call on the IO dispatcher.
 */
package app.reader

import app.pdf.PdfTextExtractor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PageTextExtractor(
    private val source: PdfReaderController,
    private val path: String,
    private val pageCount: Int,
) {
    suspend fun extractText(pageIndex: Int): String {
        // An index outside 0 until pageCount, for example 5 when pageCount is 5, gets the same
        // message as a blank page.
        if (pageIndex !in 0 until pageCount) {
            throw IllegalStateException("No readable text found in this PDF page")
        }

        val text =
            try {
                source.extractor.extractPages(File(path), setOf(pageIndex))[pageIndex]
            } catch (error: Exception) {
                throw IllegalStateException("Unable to extract PDF text", error)
            }

        if (text.isNullOrBlank()) {
            throw IllegalStateException("No readable text found in this PDF page")
        }
        return text
    }

    suspend fun extractTextInBackground(pageIndex: Int): String =
        withContext(Dispatchers.IO) { extractText(pageIndex) }
}
