/*
 * Exposes the stored nickname as a string flow, passing each preferences snapshot and the manager
 * to DataStoreManagerMap81Collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreManagerMap81(
    private val source: Flow<Preferences>,
    private val manager: DataStoreManager,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // The flow is cold: the source is read only while a caller collects.
        source.collect(DataStoreManagerMap81Collector(collector, manager))
    }
}
