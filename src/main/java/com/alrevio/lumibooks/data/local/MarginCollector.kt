/*
 * Derives a single margin value from each preferences snapshot and forwards it downstream.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MarginCollector(
    private val downstream: FlowCollector<Float>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val vertical = value[DataStoreManager.MARGIN_VERT] ?: 64f
        // Top and bottom each fall back to the vertical margin, which itself defaults to 64; for
        // example, a top of 40 with nothing else stored gives (40 + 64) / 2 = 52.
        val top = value[DataStoreManager.MARGIN_TOP] ?: vertical
        val bottom = value[DataStoreManager.MARGIN_BOTTOM] ?: vertical
        // Emits the average of the top and bottom margins
        downstream.emit((top + bottom) / 2f)
    }
}
