/*
 * Emits the bookmark rows of a lazy list. With no bookmarks it shows a single empty-state item;
 * otherwise it shows one BookmarkListRow per bookmark, all sharing the caller's selectedBookmark
 * state, and the rows are compact in horizontal layout.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.domain.model.Bookmark

fun LazyListScope.bookmarkListItems(
    items: List<Bookmark>,
    selectedBookmark: MutableState<Bookmark?>,
    isHorizontalLayout: Boolean = false,
) {
    if (isHorizontalLayout) {
        if (items.isEmpty()) {
            item {
                EmptyState(
                    icon = Icons.Default.Bookmark,
                    title = "还没有书签",
                    description = "阅读时点底部栏书签图标添加",
                )
            }
        } else {
            // Inside this branch isHorizontalLayout is true, so every row is compact. Rows are
            // keyed by bookmark id, which Compose requires to be unique within the list.
            items(items, key = { it.id }) { bookmark ->
                BookmarkListRow(
                    bookmark = bookmark,
                    selectedBookmark = selectedBookmark,
                    compact = isHorizontalLayout,
                )
            }
        }
    } else {
        if (items.isEmpty()) {
            item {
                EmptyState(
                    icon = Icons.Default.Bookmark,
                    title = "还没有书签",
                    description = "阅读时点底部栏书签图标添加",
                )
            }
        } else {
            // In vertical layout, compact is left at BookmarkListRow's default.
            items(items, key = { it.id }) { bookmark ->
                BookmarkListRow(
                    bookmark = bookmark,
                    selectedBookmark = selectedBookmark,
                )
            }
        }
    }
}
