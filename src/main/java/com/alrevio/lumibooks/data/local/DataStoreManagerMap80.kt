/*
 * Adapts a preferences flow into a flow of string-to-int maps by handing every snapshot to
 * DataStoreManagerMap80Collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreManagerMap80(
    private val source: Flow<Preferences>,
) : Flow<Map<String, Int>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Int>>) {
        // Each collect call wraps its own collector, so concurrent collections share no state.
        source.collect(DataStoreManagerMap80Collector(collector))
    }
}
