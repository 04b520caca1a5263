package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the ID of the user's preferred TTS engine, or null when none is stored. */
class DataStoreManagerMap26(private val upstream: Flow<Preferences>) : Flow<String?> {
    /**
     * Collection is cold: nothing is read from upstream until a collector subscribes.
     */
    override suspend fun collect(
        collector: FlowCollector<String?>,
    ) = upstream.collect(DataStoreManagerMap26Collector(collector))
}
