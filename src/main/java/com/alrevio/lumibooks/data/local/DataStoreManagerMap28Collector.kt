/*
 * Reads BODY_FONT_WEIGHT from each Preferences snapshot and emits 400 when the key is absent. A
 * stored 0 passes through unchanged.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerMap28Collector<T>(private val collector: FlowCollector<Int>) : FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit((value as Preferences)[DataStoreManager.BODY_FONT_WEIGHT] ?: 400)
}
