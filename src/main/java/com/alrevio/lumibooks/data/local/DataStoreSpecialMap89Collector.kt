/*
 * Forwards the ACKNOWLEDGED_NOTICE_IDS string set from each Preferences snapshot, so an unwritten
 * key reaches collectors as an empty set, not null.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreSpecialMap89Collector<T>(
    private val collector: FlowCollector<Set<String>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        collector.emit(preferences[DataStoreManager.ACKNOWLEDGED_NOTICE_IDS] ?: emptySet<String>())
    }
}
