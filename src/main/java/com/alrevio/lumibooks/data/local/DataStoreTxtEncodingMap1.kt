/*
 * Cold Flow<String> reading a key chosen by the caller from each upstream Preferences snapshot,
 * with "auto" when unset, via DataStoreTxtEncodingMap1Collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreTxtEncodingMap1(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<String>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(DataStoreTxtEncodingMap1Collector(collector, key))
    }
}
