/*
 * Collecting runs the source through ChapterProgressMapCollector. The source waits while
 * downstream handles each flag, so emission stays in order.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChapterProgressMapFlow(
    private val source: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ChapterProgressMapCollector(collector))
    }
}
