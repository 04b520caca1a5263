/*
 * Casts each upstream value to Preferences and emits its PREFERRED_TTS_ENGINE entry.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreManagerMap26Collector<T>(private val collector: FlowCollector<String?>) : FlowCollector<T> {
    /**
     * A missing key yields null, which is emitted as is rather than skipped.
     */
    override suspend fun emit(value: T) = collector.emit((value as Preferences)[DataStoreManager.PREFERRED_TTS_ENGINE])
}
