/*
 * Maps each Preferences snapshot to its ACCEPTED_PRIVACY_VERSION value, giving 0 when the key is
 * missing.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreSpecialMap87Collector<T>(
    private val collector: FlowCollector<Int>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a Preferences snapshot throws ClassCastException here.
        val preferences = value as Preferences
        collector.emit(preferences[DataStoreManager.ACCEPTED_PRIVACY_VERSION] ?: 0)
    }
}
