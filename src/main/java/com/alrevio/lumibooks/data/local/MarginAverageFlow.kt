/*
 * Wraps a preferences flow so that collecting it yields the average side margin, computed by
 * MarginAverageCollector for each snapshot.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MarginAverageFlow(
    private val source: Flow<Preferences>
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(MarginAverageCollector(collector))
    }
}
