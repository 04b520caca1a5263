/*
 * Supplies the notes export with the app's context and reader settings. export hands the work to
 * ExportContentLoader together with this object. The label methods map bookmark ids to page
 * strings. PDF bookmarks are labelled from their chapter index; other books are labelled by laying
 * out each bookmarked chapter as the reader would on this screen, using the first value of each
 * reader setting in the data store.
 */
package app.work

import android.content.Context
import android.graphics.Color
import app.book.toc.BookParser
import app.library.ui.BookNotesExportDocument
import app.library.ui.ExportContentLoader
import app.reader2.PageLayoutCache
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReaderWritingMode
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * What the notes export of a book needs from the app: its context (texts, parsers, the screen's
 * size) and the reader settings in the data store (TXT encoding and contents rule, page layout).
 */
class ExportContext(val context: Context, val dataStore: DataStoreManager) {

    /** The text export of [book]'s notes and bookmarks, with its file name. */
    suspend fun export(book: Book, bookmarks: List<Bookmark>, notes: List<Note>): BookNotesExportDocument =
        ExportContentLoader(this, book, bookmarks, notes).load()

    /**
     * time is in epoch milliseconds and is formatted as a short date and time in the default
     * locale.
     */
    fun formatTime(time: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(time))

    /** The page of each PDF bookmark (a PDF bookmark's chapter is its page), one-based. */
    fun renderPdfLabels(book: Book, bookmarks: List<Bookmark>): Map<Long, String> =
        bookmarks.filter { it.bookId == book.id }.associate { it.id to (it.chapterIndex + 1).toString() }

    /**
     * The page of each bookmark within its chapter as "page/pages", laid out as the reader lays
     * out pages at the reader's text settings on this screen. A bookmark whose chapter can't be
     * laid out gets no label.
     */
    suspend fun renderChapterLabels(
        parser: BookParser,
        format: BookFormat,
        toc: Map<Int, String>,
        bookmarks: List<Bookmark>,
    ): Map<Long, String> {
        // Nothing is read from the data store when there is nothing to label.
        if (bookmarks.isEmpty()) return emptyMap()
        val metrics = context.resources.displayMetrics
        val density = metrics.density
        val layoutCache = PageLayoutCache()
        // Font size, letter spacing and margins are multiplied by the screen density, so a font
        // size of 18 at density 3 is laid out at 54 px; paragraph spacing and line height are
        // passed as stored.
        layoutCache.applyConfig(
            metrics.widthPixels, metrics.heightPixels, dataStore.fontSize.first() * density,
            dataStore.paragraphSpacing.first(), dataStore.lineHeight.first(), dataStore.letterSpacing.first() * density,
            dataStore.fontType.first(), null, null, 400,
            dataStore.marginLeft.first() * density, dataStore.marginRight.first() * density,
            dataStore.marginTop.first() * density, dataStore.marginBottom.first() * density,
            Color.BLACK, toc.size, false, dataStore.textAlignment.first(), ReaderWritingMode.HORIZONTAL,
        )
        return withContext(Dispatchers.Default) {
            // Grouping by chapter loads and lays out each chapter once for all its bookmarks; a
            // chapter that fails to load or build drops its bookmarks from the result.
            bookmarks.groupBy { it.chapterIndex }.flatMap { (chapterIndex, marks) ->
                val chapter = runCatching { layoutCache.buildChapter(parser.loadChapter(chapterIndex, true), chapterIndex) }
                    .getOrNull() ?: return@flatMap emptyList()
                // With pages ending at offsets 500, 1000 and 1500, offset 1200 gives page index 2
                // and the label 3/3, and an offset past 1500 falls to the last page; a page
                // bookmark at position 7 in a 5-page chapter is clamped to index 4.
                marks.map { mark ->
                    // A text bookmark lies on the page holding its offset; a page bookmark keeps its page.
                    val page = mark.characterOffset
                        ?.let { offset -> chapter.pages.indexOfFirst { offset < it.endCharOffset }.takeIf { it >= 0 } ?: (chapter.totalPages - 1) }
                        ?: mark.position.toInt().coerceAtMost(chapter.totalPages - 1).coerceAtLeast(0)
                    mark.id to "${page + 1}/${chapter.totalPages}"
                }
            }.toMap()
        }
    }
}
