/*
 * Provides the remote font version map as a flow, decoding each preferences snapshot through
 * DataStoreManagerMap83Collector together with the manager.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreManagerMap83(
    private val source: Flow<Preferences>,
    private val manager: DataStoreManager,
) : Flow<Map<String, Int>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Int>>) {
        // A new collector is built for every collect call.
        source.collect(DataStoreManagerMap83Collector(collector, manager))
    }
}
