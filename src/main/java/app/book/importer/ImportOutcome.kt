package app.book.importer

import java.io.File

/** A book made from a conversion result: its id, chapter count and title. */
data class ImportOutcome(val bookId: String, val chapterCount: Int, val title: String)

/** A conversion result to build from: a Markdown file, or a ZIP holding one with its images. */
data class BookSource(val file: File, val isZip: Boolean)
