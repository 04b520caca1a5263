package com.alrevio.lumibooks.data.local

import app.tts.ReaderSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the boolean flag carried by each upstream [app.tts.ReaderSettings] value. */
class DataStoreManagerMap25(private val upstream: Flow<ReaderSettings>) : Flow<Boolean> {
    /**
     * Each collection subscribes to upstream anew, so no state is shared between collectors.
     */
    override suspend fun collect(
        collector: FlowCollector<Boolean>,
    ) = upstream.collect(DataStoreManagerMap25Collector(collector))
}
