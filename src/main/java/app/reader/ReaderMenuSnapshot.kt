/*
 * Immutable record of reading position and progress, with nullable right-side indices.
 */
package app.reader

data class ReaderMenuSnapshot(
    val chapterIndex: Int,
    val chapterTitle: String,
    val pageIndex: Int,
    val pageCount: Int,
    val bookProgressPercent: Float,
    val rightPageIndex: Int?,
    val rightChapterIndex: Int?
)
