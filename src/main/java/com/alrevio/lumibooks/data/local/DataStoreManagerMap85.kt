/*
 * Exposes the built-in guides folder cover version as an Int flow through
 * DataStoreManagerMap85Collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreManagerMap85(
    private val source: Flow<Preferences>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each snapshot emitted by the source produces one Int downstream.
        source.collect(DataStoreManagerMap85Collector(collector))
    }
}
