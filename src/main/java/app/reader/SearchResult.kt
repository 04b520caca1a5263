/*
 * Holds one search hit: its chapter and title, the match's character offset and length,
 * surrounding context text and an optional EPUB location.
 */
package app.reader

import app.ebook.EpubLocation

data class SearchResult(
    val chapterIndex: Int,
    val chapterTitle: String,
    val charOffset: Int,
    val context: String,
    val matchLength: Int,
    val epubLocator: EpubLocation?
)
