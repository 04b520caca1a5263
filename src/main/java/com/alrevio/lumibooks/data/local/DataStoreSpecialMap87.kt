/*
 * Turns each upstream Preferences snapshot into the stored accepted privacy version, with 0 when
 * unset, by collecting through DataStoreSpecialMap87Collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreSpecialMap87(
    private val upstream: Flow<Preferences>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(DataStoreSpecialMap87Collector(collector))
    }
}
