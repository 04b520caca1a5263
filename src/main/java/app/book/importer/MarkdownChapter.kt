package app.book.importer

/**
 * One chapter's title and its markdown body.
 */
data class MarkdownChapter(
    val title: String,
    val markdown: String
)
