/*
 * Adapts a preferences flow into a column count flow; each collect call collects the source again
 * and maps each snapshot through BookshelfColumnsCollector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BookshelfColumnsFlow(
    private val source: Flow<Preferences>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(BookshelfColumnsCollector(collector))
    }
}
