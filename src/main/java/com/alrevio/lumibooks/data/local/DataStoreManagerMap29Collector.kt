/*
 * Reads APPLY_TO_BODY_ONLY from each Preferences snapshot and emits it. Falls back to false when
 * the key has never been set.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerMap29Collector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit((value as Preferences)[DataStoreManager.APPLY_TO_BODY_ONLY] ?: false)
}
