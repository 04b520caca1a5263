/*
 * Scrolls the list of the active tab, either the table of contents or bookmarks, toward its active
 * item in a coroutine. Nothing happens when that tab's items are empty. The two public
 * constructors differ only in parameter order, and each fixes the mode. Mode 0 calls
 * syncToActiveItem on the chosen list state, and mode 1 calls scrollToActiveItem with the item
 * list. The contents tab is chosen when activeTab equals "toc", and any other value means
 * bookmarks.
 */
package app.reader

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TocSyncAction private constructor(
    private val mode: Int,
    private val tocItems: List<TocListItem>,
    private val bookmarkItems: List<TocListItem>,
    private val tocState: LazyListState,
    private val bookmarksState: LazyListState,
    private val activeTab: MutableState<String>,
    private val scope: CoroutineScope
) : () -> Unit {
    constructor(
        tocItems: List<TocListItem>,
        bookmarkItems: List<TocListItem>,
        tocState: LazyListState,
        bookmarksState: LazyListState,
        scope: CoroutineScope,
        activeTab: MutableState<String>
    ) : this(0, tocItems, bookmarkItems, tocState, bookmarksState, activeTab, scope)

    constructor(
        tocItems: List<TocListItem>,
        scope: CoroutineScope,
        bookmarkItems: List<TocListItem>,
        activeTab: MutableState<String>,
        tocState: LazyListState,
        bookmarksState: LazyListState
    ) : this(1, tocItems, bookmarkItems, tocState, bookmarksState, activeTab, scope)

    override fun invoke() {
        when (mode) {
            0 -> {
                val isToc = activeTab.value == "toc"
                val items = if (isToc) tocItems else bookmarkItems
                if (items.isEmpty()) return
                val state = if (activeTab.value == "toc") tocState else bookmarksState
                // The scroll suspends, so it runs in a new coroutine of scope, and invoke returns
                // before the scroll finishes.
                scope.launch { state.syncToActiveItem() }
            }
            else -> {
                // Unlike mode 0, the matching item list is passed to the scroll so it can locate
                // the active entry itself.
                val isToc = activeTab.value == "toc"
                if (isToc) {
                    if (tocItems.isNotEmpty()) {
                        scope.launch { tocState.scrollToActiveItem(tocItems) }
                    }
                } else {
                    if (bookmarkItems.isNotEmpty()) {
                        scope.launch { bookmarksState.scrollToActiveItem(bookmarkItems) }
                    }
                }
            }
        }
    }
}
