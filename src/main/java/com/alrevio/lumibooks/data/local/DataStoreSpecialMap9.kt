/*
 * Exposes the right margin as a cold Flow<Float>, collecting upstream Preferences through
 * DataStoreSpecialMap9Collector for each subscriber.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreSpecialMap9(
    private val upstream: Flow<Preferences>,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(DataStoreSpecialMap9Collector(collector))
    }
}
