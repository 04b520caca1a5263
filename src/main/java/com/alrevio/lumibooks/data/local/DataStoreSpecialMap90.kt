/*
 * Cold Flow<Long> of IGNORED_APP_UPDATE_VERSION_CODE for every upstream Preferences snapshot, with
 * 0L when unset, via DataStoreSpecialMap90Collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreSpecialMap90(
    private val upstream: Flow<Preferences>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(DataStoreSpecialMap90Collector(collector))
    }
}
