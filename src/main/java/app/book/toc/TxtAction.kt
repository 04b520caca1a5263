package app.book.toc

/** One edit of a TXT book's text, applied by BookDocument.applyEdits. */
interface TxtAction

/** Replaces the characters start until end of a chapter's text with text. */
data class ChapterPages(val chapterIndex: Int, val start: Int, val end: Int, val text: String) : TxtAction
