package com.alrevio.lumibooks.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each upstream value through DataStoreManagerMap24Collector before it reaches the
 * collector.
 */
class DataStoreManagerMap24(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(
        collector: FlowCollector<Any?>,
    ) = upstream.collect(DataStoreManagerMap24Collector(collector))
}
