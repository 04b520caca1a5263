/*
 * Exposes letter spacing as a Float flow. Each collect call collects the Preferences flow through
 * a new DataStoreManagerMap3Collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerMap3(private val upstream: Flow<Preferences>) : Flow<Float> {
    override suspend fun collect(
        collector: FlowCollector<Float>,
    ) = upstream.collect(DataStoreManagerMap3Collector(collector))
}
