/*
 * Emits a bookshelf column count for each preferences snapshot, defaulting to 2 when unset and
 * clamping to the range 1 to 3.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BookshelfColumnsCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A stored 5 emits 3, and a stored 0 emits 1.
        collector.emit(
            (value[DataStoreManager.BOOKSHELF_LAYOUT_MODE] ?: 2)
                .coerceIn(1, 3)
        )
    }
}
