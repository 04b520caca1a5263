/*
 * Model types for bookmarks, annotations and reading time. A Bookmark's position holds either a
 * page index or a character offset, told apart by sign. bookmarkPositionForCharacterOffset(0)
 * gives -1 and 5 gives -6, and characterOffset turns -6 back into 5. Any position of 0 or more
 * reads as null.
 */
package com.alrevio.lumibooks.domain.model

/**
 * A bookmark. position holds the page index within the chapter, or, for a bookmark saved at a
 * character offset, that offset encoded by [bookmarkPositionForCharacterOffset].
 */
data class Bookmark(
    val id: Long = 0L,
    val syncId: String = "",
    val bookId: String,
    val chapterIndex: Int,
    val position: Long = 0L,
    val title: String = "",
    val locatorJson: String? = null,
    val createdAt: Long = 0L,
) {
    /** The character offset a bookmark was saved at, or null for a page bookmark. */
    val characterOffset: Int?
        get() = if (position < 0) (-position - 1).toInt() else null
}

/** Offsets are stored as negative positions (offset 0 is -1), so they never collide with a page index. */
fun bookmarkPositionForCharacterOffset(characterOffset: Int): Long = -characterOffset.toLong() - 1

/** A highlight, underline, note or PDF ink stroke over [startPosition, endPosition) of a chapter. */
data class Note(
    val id: Long = 0L,
    val syncId: String = "",
    val bookId: String,
    val chapterIndex: Int,
    val startPosition: Int,
    val endPosition: Int,
    val selectedText: String,
    val note: String = "",
    val color: String,
    val type: String,
    val startLocatorJson: String? = null,
    val endLocatorJson: String? = null,
    val createdAt: Long = 0L,
)

/** Reading time of one book on one day ("yyyy-MM-dd") on one device, in milliseconds. */
data class ReadingRecord(
    val id: Long = 0L,
    val bookId: String,
    val date: String,
    val duration: Long,
    val detailedDuration: Long = 0L,
    val sourceDeviceId: String = "",
)

/**
 * A summed reading duration for one date.
 */
data class DailyTotal(val date: String, val totalDuration: Long)

/**
 * A summed reading duration for one book, with the title to show.
 */
data class BookReadingTotal(val bookId: String, val title: String, val totalDuration: Long)
