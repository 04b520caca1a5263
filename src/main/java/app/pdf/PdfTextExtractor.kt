/*
 * Extracts a PDF's text layer with PDFBox one page at a time and runs each page through
 * TextReflow. exportText streams the whole document into a UTF-8 file, and extractPages returns
 * chosen pages in a map. Both load the document with a mixed memory and temp-file budget and set
 * up a single stripper with newline separators and no page markers. They reuse that stripper by
 * pointing its start and end page at the same number, and they check for coroutine cancellation
 * before each page.
 */
package app.pdf

import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

object PdfTextExtractor {

    suspend fun exportText(pdfFile: File, outputFile: File, onProgress: suspend (Int, Int, Int) -> Unit): PdfExtractionResult {
        require(pdfFile.isFile) { "PDF file not found: ${pdfFile.absolutePath}" }
        outputFile.parentFile?.mkdirs()
        // 32 MiB
        val memorySettings = MemoryUsageSetting.setupMixed(33554432L)
        // Spill files go into the output's directory, which mkdirs above has just created.
        memorySettings.setTempDir(outputFile.parentFile)
        var pagesWithText = 0
        var totalChars = 0
        var pageCount = 0
        var hasWrittenText = false
        // Holds the last non-blank page that was written, so joinSeparator can decide how the next
        // page attaches to it.
        var previousText = ""
        PDDocument.load(pdfFile, memorySettings).use { document ->
            val stripper = PDFTextStripper()
            stripper.sortByPosition = true
            stripper.lineSeparator = "\n"
            stripper.paragraphStart = "\n"
            stripper.paragraphEnd = "\n"
            stripper.pageStart = ""
            stripper.pageEnd = ""
            pageCount = document.numberOfPages
            outputFile.bufferedWriter(Charsets.UTF_8).use { writer ->
                for (pageNumber in 1..pageCount) {
                    coroutineContext.ensureActive()
                    stripper.startPage = pageNumber
                    stripper.endPage = pageNumber
                    val pageText = TextReflow.reflowText(stripper.getText(document))
                    // Only letters and digits are counted, so pages of punctuation or symbols add
                    // nothing to the totals.
                    val nonWhitespaceChars = pageText.count { it.isLetterOrDigit() }
                    if (!pageText.isBlank()) {
                        // No separator goes before the first written page. Blank pages are skipped
                        // without resetting previousText, so the pages on either side of them are
                        // joined directly.
                        if (hasWrittenText) {
                            writer.append(TextReflow.joinSeparator(previousText, pageText))
                        }
                        writer.append(pageText)
                        hasWrittenText = true
                        previousText = pageText
                    }
                    // A page counts as having text only with at least 20 letters or digits;
                    // shorter pages still add to totalChars.
                    if (nonWhitespaceChars >= 20) {
                        pagesWithText++
                    }
                    totalChars += nonWhitespaceChars
                    // Rounds down, e.g. page 3 of 7 gives 300 / 7 = 42; the last page always gives
                    // 100.
                    val progress = if (pageCount == 0) 0 else (pageNumber * 100) / pageCount
                    onProgress(pageNumber, pageCount, progress)
                }
            }
        }
        // Checked only after every page has been written to outputFile.
        if (pagesWithText == 0 || totalChars < 20) {
            throw PdfException("No readable PDF text layer")
        }
        return PdfExtractionResult(pagesWithText, pageCount, totalChars)
    }

    /**
     * Keys are zero-based page indexes. Indexes outside the document are dropped, so the map can
     * be smaller than the set. An empty set returns before the file is opened.
     */
    suspend fun extractPages(pdfFile: File, pageIndexes: Set<Int>): Map<Int, String> {
        require(pdfFile.isFile) { "PDF file not found: ${pdfFile.absolutePath}" }
        if (pageIndexes.isEmpty()) return emptyMap()
        // 32 MiB
        val memorySettings = MemoryUsageSetting.setupMixed(33554432L)
        memorySettings.setTempDir(pdfFile.parentFile)
        PDDocument.load(pdfFile, memorySettings).use { document ->
            val stripper = PDFTextStripper()
            stripper.sortByPosition = true
            stripper.lineSeparator = "\n"
            stripper.paragraphStart = "\n"
            stripper.paragraphEnd = "\n"
            stripper.pageStart = ""
            stripper.pageEnd = ""
            val result = buildMap {
                // Pages are read in ascending order. The stripper takes one-based page numbers,
                // hence pageIndex + 1.
                pageIndexes.sorted().forEach { pageIndex ->
                    coroutineContext.ensureActive()
                    if (pageIndex < 0 || pageIndex >= document.numberOfPages) return@forEach
                    val pageNumber = pageIndex + 1
                    stripper.startPage = pageNumber
                    stripper.endPage = pageNumber
                    put(pageIndex, TextReflow.reflowText(stripper.getText(document)))
                }
            }
            return result
        }
    }

}
