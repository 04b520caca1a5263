package app.library.ui

import com.alrevio.lumibooks.domain.model.Bookmark

/**
 * Pairs a bookmark with its chapter title and, when available, the text of its page.
 */
data class BookmarkExportItem(
    val bookmark: Bookmark,
    val chapterTitle: String,
    val pageText: String?,
)
