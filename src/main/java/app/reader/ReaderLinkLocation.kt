/*
 * Holds a chapter index, a page index and an optional chapter fraction.
 */
package app.reader

data class ReaderLinkLocation(
    val chapterIndex: Int,
    val pageIndex: Int,
    val chapterFraction: Float?,
)
