package app.reader2

/** Highlight ranges (start, end, colour) of a chapter, in chapter offsets. */
typealias ChapterResolver = (Int) -> List<Triple<Int, Int, Int>>

/** Progress of the centre slot: global page, chapter, page in chapter, pages in chapter. */
typealias ProgressListener = (Int, Int, Int, Int) -> Unit

/** The right page of a spread: global page, chapter, page in chapter. */
typealias HighlightSink = (Int, Int, Int) -> Unit

/** Page of a chapter with [totalPages] pages that this fraction of the chapter falls on. */
fun Float.pageIndexForFraction(totalPages: Int): Int =
    if (totalPages <= 0) 0 else (this * totalPages).toInt().coerceIn(0, totalPages - 1)
