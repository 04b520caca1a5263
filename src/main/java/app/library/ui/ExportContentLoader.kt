/*
 * Assembles the notes-and-bookmarks export for one book. load reads localized labels and parses
 * non-PDF books for chapter titles. It then builds a plain and a display label per bookmark and
 * passes everything to buildExportFileName and buildNotesExportText. A PDF is never parsed: its
 * labels come from page numbers and host.renderPdfLabels. Any parser that was opened is closed in
 * the finally block, whether load returns or throws.
 */
package app.library.ui

import app.book.toc.BookDocument
import app.book.toc.BookParser
import app.book.toc.TxtEncoding
import app.book.toc.createBookParser
import app.work.ExportContext
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.Note
import kotlinx.coroutines.flow.first

internal class ExportContentLoader(
    private val host: ExportContext,
    private val book: Book,
    private val bookmarks: List<Bookmark>,
    private val notes: List<Note>,
) {
    suspend fun load(): BookNotesExportDocument {
        val context = host.context

        val labels = BookNotesExportLabels(
            highlightSection = context.getString(R.string.export_highlight_section),
            highlightContent = context.getString(R.string.export_highlight_content),
            chapter = context.getString(R.string.export_chapter),
            book = context.getString(R.string.export_book),
            noteSection = context.getString(R.string.export_note_section),
            noteSource = context.getString(R.string.export_note_source),
            noteContent = context.getString(R.string.export_user_note),
            bookmarkSection = context.getString(R.string.export_bookmark_section),
            bookmarkPage = context.getString(R.string.export_bookmark_page),
            pageUnavailable = context.getString(R.string.export_page_unavailable),
            fileSuffix = context.getString(R.string.export_file_suffix),
            formatTime = { host.formatTime(it) },
        )

        // The parser is kept here so it is closed even when parsing or the export fails.
        var openedParser: BookParser? = null
        try {
            val parserBundle = if (book.format == BookFormat.PDF) {
                null
            } else {
                // Any failure while creating, configuring or parsing makes parserBundle null. The
                // export still goes ahead, with an empty chapter map and no parser-based display
                // labels.
                runCatching {
                    val parser = createBookParser(book.format, context)
                    // Only BookDocument parsers take the per-book text encoding and TOC rule. Both
                    // are set before parse, so the chapter split uses them, and first() reads the
                    // stored encoding once.
                    if (parser is BookDocument) {
                        val encoding = TxtEncoding.from(
                            host.dataStore.txtEncoding(book.id).first(),
                        )
                        parser.encoding = encoding
                        parser.tocRule = host.dataStore.resolveTxtTocRule(book.id)
                    }
                    // This is stored before parse runs, so a parser whose parse throws is still
                    // closed in finally.
                    openedParser = parser
                    parser to parser.parse(bookPath = book.filePath)
                }.getOrNull()
            }

            val toc = parserBundle?.second?.chapters?.associate { it.index to it.title } ?: emptyMap()
            // For a PDF, toc is empty, so the map holds only page labels for indexes used by any
            // bookmark or note. For example, bookmark indexes 4 and 0 plus note index 4 give keys
            // 0 and 4, labelled page 1 and page 5.
            val plainMap = buildMap<Int, String> {
                putAll(toc)
                if (book.format == BookFormat.PDF) {
                    val pdfIndexes = (bookmarks.map { it.chapterIndex } + notes.map { it.chapterIndex })
                        .distinct()
                        .sorted()
                    pdfIndexes.forEach { pageIndex ->
                        this[pageIndex] = context.getString(R.string.pdf_page_number, pageIndex + 1)
                    }
                }
            }

            // Display labels are keyed by bookmark id. For EPUB, TXT and MOBI they exist only when
            // a parser was opened; otherwise the map is empty.
            val displayMap = when (book.format) {
                BookFormat.PDF -> host.renderPdfLabels(book, bookmarks)
                BookFormat.EPUB, BookFormat.TXT, BookFormat.MOBI -> {
                    val parser = parserBundle?.first
                    val chapterLabels = if (parser != null) {
                        host.renderChapterLabels(parser, book.format, toc, bookmarks)
                    } else {
                        null
                    }
                    chapterLabels ?: emptyMap()
                }
            }

            // A missing or blank chapter title falls back to a one-based numbered label. For
            // example, a non-PDF bookmark at index 2 with no title gets chapter_number with 3.
            val bookmarkItems = bookmarks.map { bookmark ->
                val chapterLabel = plainMap[bookmark.chapterIndex]?.trim()?.ifEmpty { null }
                    ?: if (book.format == BookFormat.PDF) {
                        context.getString(R.string.pdf_page_number, bookmark.chapterIndex + 1)
                    } else {
                        context.getString(R.string.chapter_number, bookmark.chapterIndex + 1)
                    }
                // This is null when the host produced no label for this bookmark.
                val displayLabel = displayMap[bookmark.id]
                BookmarkExportItem(
                    bookmark = bookmark,
                    chapterLabel = chapterLabel,
                    displayLabel = displayLabel,
                )
            }

            return BookNotesExportDocument(
                fileName = buildExportFileName(book.title, labels.fileSuffix),
                text = buildNotesExportText(
                    bookTitle = book.title,
                    notes = notes,
                    bookmarks = bookmarkItems,
                    chapterLabels = plainMap,
                    labels = labels,
                ),
            )
        } finally {
            // Wrapped so that an exception from close never replaces the returned document or an
            // exception already thrown.
            runCatching { openedParser?.close() }
        }
    }
}
