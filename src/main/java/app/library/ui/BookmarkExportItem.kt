package app.library.ui

import com.alrevio.lumibooks.domain.model.Bookmark

/**
 * Pairs a bookmark with its chapter's name and, when it could be worked out, the page it is on.
 */
data class BookmarkExportItem(
    val bookmark: Bookmark,
    val chapterLabel: String,
    val displayLabel: String?,
)
