/*
 * Describes one chapter by path, with an optional title and optional start and end anchors.
 */
package app.book.toc

data class ChapterSource(
    val path: String,
    val title: String?,
    val startAnchor: String?,
    val endAnchor: String?,
)
