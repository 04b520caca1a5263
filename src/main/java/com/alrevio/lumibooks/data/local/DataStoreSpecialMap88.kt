/*
 * Cold Flow<Boolean> giving the HAS_CHECKED_UPDATE_ON_START flag for every upstream Preferences
 * snapshot, with false when unset, through DataStoreSpecialMap88Collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreSpecialMap88(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DataStoreSpecialMap88Collector(collector))
    }
}
