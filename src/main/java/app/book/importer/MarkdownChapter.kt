/*
 * Holds a chapter's title, exposed as a JVM field, and its Markdown.
 */
package app.book.importer

data class MarkdownChapter(
    @JvmField val title: String,
    val markdown: String
)
