/*
 * Resolves the right margin from each Preferences snapshot, falling back from MARGIN_RIGHT to
 * MARGIN_HORIZ, then to 38.0f.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreSpecialMap9Collector<T>(
    private val collector: FlowCollector<Float>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // With MARGIN_RIGHT unset and MARGIN_HORIZ at 20f this emits 20f; with both unset it emits
        // 38.0f.
        collector.emit(
            preferences[DataStoreManager.MARGIN_RIGHT]
                ?: preferences[DataStoreManager.MARGIN_HORIZ]
                ?: 38.0f,
        )
    }
}
