package app.library.ui

import com.alrevio.lumibooks.domain.model.Note

/** The localized words of a notes export, and how its times are written. */
data class BookNotesExportLabels(
    val highlightSection: String,
    val highlightContent: String,
    val chapter: String,
    val book: String,
    val noteSection: String,
    val noteSource: String,
    val noteContent: String,
    val bookmarkSection: String,
    val bookmarkPage: String,
    val pageUnavailable: String,
    val fileSuffix: String,
    val formatTime: (Long) -> String,
)

/** The export's file name: the book title (without characters file names can't hold), the suffix and ".txt". */
internal fun buildExportFileName(bookTitle: String, suffix: String): String {
    val name = bookTitle.replace(Regex("[\\\\/:*?\"<>|\\n\\r\\t]"), "_").trim().ifEmpty { "book" }
    return "$name$suffix.txt"
}

/**
 * The export's text: the book, then its highlights (marked text with no note of the user's), its
 * notes and its bookmarks, each in reading order under its chapter. PDF ink strokes have no text
 * and are left out; an empty section is left out.
 */
internal fun buildNotesExportText(
    bookTitle: String,
    notes: List<Note>,
    bookmarks: List<BookmarkExportItem>,
    chapterLabels: Map<Int, String>,
    labels: BookNotesExportLabels,
): String = buildString {
    fun chapterOf(index: Int) = chapterLabels[index]?.trim()?.ifEmpty { null } ?: (index + 1).toString()
    fun section(title: String) {
        appendLine()
        appendLine(title)
        appendLine("-".repeat(title.length.coerceAtLeast(3)))
    }
    appendLine("${labels.book}: $bookTitle")
    val textNotes = notes.filter { !it.type.startsWith("pdf_ink") }
        .sortedWith(compareBy({ it.chapterIndex }, { it.startPosition }))
    val highlights = textNotes.filter { it.note.isBlank() }
    val userNotes = textNotes.filter { it.note.isNotBlank() }
    if (highlights.isNotEmpty()) {
        section(labels.highlightSection)
        highlights.forEach { note ->
            appendLine("${labels.chapter}: ${chapterOf(note.chapterIndex)}")
            appendLine("${labels.highlightContent}: ${note.selectedText.trim()}")
            if (note.createdAt > 0) appendLine(labels.formatTime(note.createdAt))
            appendLine()
        }
    }
    if (userNotes.isNotEmpty()) {
        section(labels.noteSection)
        userNotes.forEach { note ->
            appendLine("${labels.chapter}: ${chapterOf(note.chapterIndex)}")
            appendLine("${labels.noteSource}: ${note.selectedText.trim()}")
            appendLine("${labels.noteContent}: ${note.note.trim()}")
            if (note.createdAt > 0) appendLine(labels.formatTime(note.createdAt))
            appendLine()
        }
    }
    if (bookmarks.isNotEmpty()) {
        section(labels.bookmarkSection)
        bookmarks.sortedWith(compareBy({ it.bookmark.chapterIndex }, { it.bookmark.position })).forEach { item ->
            appendLine("${labels.chapter}: ${item.chapterLabel}")
            if (item.bookmark.title.isNotBlank()) appendLine(item.bookmark.title.trim())
            appendLine("${labels.bookmarkPage}: ${item.displayLabel ?: labels.pageUnavailable}")
            if (item.bookmark.createdAt > 0) appendLine(labels.formatTime(item.bookmark.createdAt))
            appendLine()
        }
    }
}.trimEnd() + "\n"
