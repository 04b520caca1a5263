/*
 * Turns a preferences flow into a Float flow; each collect runs upstream through a new
 * DataStoreFlowCollector41 wrapping the caller's collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreFlow41(private val upstream: Flow<Preferences>) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(DataStoreFlowCollector41(collector))
    }
}
