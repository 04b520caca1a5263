/*
 * Looks up the given string key in each Preferences snapshot and emits its value, or "auto" when
 * the key is missing.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreTxtEncodingMap1Collector<T>(
    private val collector: FlowCollector<String>,
    private val key: Preferences.Key<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[key] ?: "auto")
    }
}
