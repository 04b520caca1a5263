/*
 * Value key of chapter, page and optional offset; equality compares all three.
 */
package app.reader

data class ReaderBookmarkPageKey(val chapterIndex: Int, val pageIndex: Int, val characterOffset: Int?)
