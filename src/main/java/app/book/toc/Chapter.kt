/*
 * Immutable chapter value holding index, title, text and HTML, which defaults to empty.
 */
package app.book.toc

data class Chapter(
    val index: Int,
    val title: String,
    val content: String,
    val htmlContent: String = ""
)
