/*
 * Fills a lazy grid when applied to a LazyGridScope. Each call adds one cell per book, then one
 * per favorite, then at most one trailing tile. All lists, flags, maps and callbacks are fixed at
 * construction and handed to the cell content lambdas, so a repeated call adds the same sections
 * again from the same values.
 */
package app.library.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.IndexedListLookup
import app.ui.ItemFactory
import app.ui.SettingsContentLambda

/**
 * Being a (LazyGridScope) -> Unit, an instance can be passed wherever grid content is expected,
 * and invoke may run many times.
 */
class BookGridBuilder(
    private val books: List<Book>,
    private val favorites: List<Book>,
    private val selectable: Boolean,
    private val loading: Boolean,
    private val enabled: Boolean,
    private val searchQuery: MutableState<Int>,
    private val expanded: Boolean,
    private val covers: Map<Int, String>,
    private val progress: Map<Int, Int>,
    private val layout: Layout,
    private val onBookClick: () -> Unit,
    private val onLongPress: (Book) -> Unit,
    private val selectedIds: Set<Int>,
    private val expandedIds: Set<Int>,
    private val sorter: SortDialog?,
    private val hiddenIds: Set<Int>,
    private val titles: Map<Int, String>,
    private val onItemMove: (List<Book>) -> Unit,
    private val onAction: (Book, BookAction) -> Unit,
    private val onDismiss: () -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // By the items signature the arguments are count, key, span, contentType and content; a
        // null span leaves each book in a single cell.
        scope.items(
            books.size,
            ItemFactory(16, SettingsContentLambda(29, searchQuery), books),
            null,
            IndexedListLookup(12, books, false),
            composableLambdaInstance(-1942245546, true, FolderListItem(books, expanded, covers, progress, enabled, layout, onBookClick, onLongPress))
        )
        // Favorite cells come after all book cells, and their content also gets the full books
        // list and the selection, expansion and hidden id sets.
        scope.items(
            favorites.size,
            ItemFactory(17, LibraryScreenLambda(0, searchQuery), favorites),
            null,
            IndexedListLookup(13, favorites, false),
            composableLambdaInstance(
                -1942245546, true, BookItemContent3(
                    favorites, expanded, books, selectedIds, enabled, expandedIds, sorter, hiddenIds,
                    titles, onBookClick, onItemMove, onAction
                )
            )
        )
        // The "add book" tile is only shown in selection mode while idle and not enabled.
        if (selectable && !loading && !enabled) {
            // The key embeds the current searchQuery value, so a new value gives the tile a new
            // key.
            scope.item(
                "add_book_grid_${searchQuery.value}",
                null,
                null,
                composableLambdaInstance(969346390, true, LazyFooterItem(expanded, books, favorites, onDismiss))
            )
        }
    }
}
