/*
 * Adapts the Preferences flow into a flow of body font weights. Each collect call runs its own
 * upstream collection through a new DataStoreManagerMap28Collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the body font weight, default 400. */
class DataStoreManagerMap28(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(
        collector: FlowCollector<Int>,
    ) = upstream.collect(DataStoreManagerMap28Collector(collector))
}
