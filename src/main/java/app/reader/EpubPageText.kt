/*
 * Immutable value pairing one page's text with its chapter, page indices and character offsets.
 */
package app.reader

internal data class EpubPageText(val chapterIndex: Int, val pageIndex: Int, val pageCount: Int,
    val text: String, val chapterText: String, val startCharacterOffset: Int,
    val endCharacterOffset: Int)
