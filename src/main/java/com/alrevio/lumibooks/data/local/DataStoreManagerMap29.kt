/*
 * Adapts the Preferences flow into a Boolean flow. Every collect call starts its own upstream
 * collection and wraps the downstream collector in DataStoreManagerMap29Collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the stored apply-to-body-only flag, default false. */
class DataStoreManagerMap29(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(
        collector: FlowCollector<Boolean>,
    ) = upstream.collect(DataStoreManagerMap29Collector(collector))
}
