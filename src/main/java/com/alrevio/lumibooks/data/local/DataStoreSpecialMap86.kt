/*
 * Exposes a DataStore Preferences flow as a cold Flow<Int>, passing each collector to upstream
 * wrapped in DataStoreSpecialMap86Collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreSpecialMap86(
    private val upstream: Flow<Preferences>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call starts its own upstream collection.
        upstream.collect(DataStoreSpecialMap86Collector(collector))
    }
}
