/*
 * Emits the IGNORED_APP_UPDATE_VERSION_CODE from each Preferences snapshot, using 0L when the key
 * is absent.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreSpecialMap90Collector<T>(
    private val collector: FlowCollector<Long>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        collector.emit(preferences[DataStoreManager.IGNORED_APP_UPDATE_VERSION_CODE] ?: 0L)
    }
}
