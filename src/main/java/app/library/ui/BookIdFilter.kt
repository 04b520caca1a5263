package app.library.ui

import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFolderLink
import java.util.LinkedHashSet

/**
 * Mode 0 matches folder links by their folder id; any other mode matches books by their id.
 */
class BookIdFilter(
    private val allowedIds: LinkedHashSet<String>,
    private val mode: Int,
) : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean {
        return when (mode) {
            0 -> {
                // The item must match the mode; a wrong type throws ClassCastException instead of
                // returning false.
                val link = item as BookFolderLink
                allowedIds.contains(link.folderId)
            }
            else -> {
                val book = item as Book
                allowedIds.contains(book.id)
            }
        }
    }
}
