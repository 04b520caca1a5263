/*
 * Describes one page by line and character range; vertical pages carry geometry and zero lines.
 */
package app.reader2

data class PageLayout(
    val chapterIndex: Int,
    val pageIndex: Int,
    val startLine: Int,
    val endLine: Int,
    val startCharOffset: Int,
    val endCharOffset: Int,
    val verticalGeometry: VerticalPageGeometry?
)
