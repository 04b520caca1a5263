package com.alrevio.lumibooks.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream Preferences value to the stored letter spacing.
 */
class DataStoreManagerMap3(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(
        collector: FlowCollector<Any?>,
    ) = upstream.collect(DataStoreManagerMap3Collector(collector))
}
