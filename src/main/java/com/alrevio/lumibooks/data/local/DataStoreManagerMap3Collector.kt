/*
 * Reads LETTER_SPACING from each Preferences snapshot and emits 0f when unset, so every emission
 * is a number.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerMap3Collector<T>(private val collector: FlowCollector<Float>) : FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit((value as Preferences)[DataStoreManager.LETTER_SPACING] ?: 0f)
}
