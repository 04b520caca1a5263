/*
 * Chapter, page and optional chapter fraction of a token-tagged page request.
 */
package app.reader

data class EpubPageRequest(
    val token: Int,
    val chapterIndex: Int,
    val pageIndex: Int,
    val chapterFraction: Float?
)
