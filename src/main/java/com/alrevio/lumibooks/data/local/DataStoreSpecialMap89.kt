package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow of Set<*>. Each emission mirrors exactly one upstream Preferences snapshot, with no
 * deduplication here.
 */
class DataStoreSpecialMap89(
    private val upstream: Flow<Preferences>,
) : Flow<Set<*>> {
    override suspend fun collect(collector: FlowCollector<Set<*>>) {
        upstream.collect(DataStoreSpecialMap89Collector(collector))
    }
}
