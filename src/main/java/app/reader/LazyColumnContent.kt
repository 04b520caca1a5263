/*
 * Lazy list content that adds itemCount rows. Each row is built by a LazyColumnItemContent that
 * shares the same header, items, view model and selection, sort and filter states, so every row
 * reads and writes the same state objects.
 */
package app.reader

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class LazyColumnContent(
    private val itemCount: Int,
    private val header: String,
    private val items: List<Any>,
    private val viewModel: ReaderViewModel,
    private val selectionState: MutableState<Any>,
    private val sortState: MutableState<Any>,
    private val filterState: MutableState<Any>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // The row count comes from itemCount, not from items.size.
        lazyColumn.items(
            count = itemCount,
            itemContent = l1.g_2(
                LazyColumnItemContent(
                    header,
                    items,
                    viewModel,
                    selectionState,
                    sortState,
                    filterState
                ),
                true, -970829772
            )
        )
    }
}
