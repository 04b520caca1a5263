/*
 * Emits the mean of the left and right margins for each preferences snapshot.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MarginAverageCollector(
    private val collector: FlowCollector<Float>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val horizontal = value[DataStoreManager.MARGIN_HORIZ] ?: 38f
        // An unset side takes the horizontal value, which is itself 38 by default; left 30, right
        // unset and horizontal 50 gives (30 + 50) / 2 = 40.
        val left = value[DataStoreManager.MARGIN_LEFT] ?: horizontal
        val right = value[DataStoreManager.MARGIN_RIGHT] ?: horizontal
        collector.emit((left + right) / 2)
    }
}
