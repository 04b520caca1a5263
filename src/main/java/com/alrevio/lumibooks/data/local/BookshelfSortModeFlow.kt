/*
 * Wraps a preferences flow so that collecting it yields sort mode strings, with each snapshot
 * mapped through BookshelfSortModeCollector on every collection.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BookshelfSortModeFlow(
    private val source: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(BookshelfSortModeCollector(collector))
    }
}
