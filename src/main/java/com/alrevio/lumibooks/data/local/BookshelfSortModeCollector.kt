/*
 * Emits the stored bookshelf sort mode for each preferences snapshot, or "LAST_READ" when no value
 * has been saved.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BookshelfSortModeCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreManager.BOOKSHELF_SORT_MODE] ?: "LAST_READ")
    }
}
