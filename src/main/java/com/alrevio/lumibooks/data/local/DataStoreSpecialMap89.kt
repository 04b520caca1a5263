package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow of Set<String>. Each emission mirrors exactly one upstream Preferences snapshot, with no
 * deduplication here.
 */
class DataStoreSpecialMap89(
    private val upstream: Flow<Preferences>,
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(DataStoreSpecialMap89Collector(collector))
    }
}
