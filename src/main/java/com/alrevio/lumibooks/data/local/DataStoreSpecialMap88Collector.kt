/*
 * Reads HAS_CHECKED_UPDATE_ON_START from each Preferences snapshot and forwards it downstream, or
 * false when the key was never written.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreSpecialMap88Collector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        collector.emit(preferences[DataStoreManager.HAS_CHECKED_UPDATE_ON_START] ?: false)
    }
}
