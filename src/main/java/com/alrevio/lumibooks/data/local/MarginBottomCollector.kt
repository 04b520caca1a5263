/*
 * Emits the bottom margin for each preferences snapshot, preferring MARGIN_BOTTOM, then the shared
 * MARGIN_VERT, then 64.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MarginBottomCollector(
    private val downstream: FlowCollector<Float>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // For example, if only MARGIN_VERT = 40 is stored, this yields 40.
        val marginBottom = value[DataStoreManager.MARGIN_BOTTOM] ?: value[DataStoreManager.MARGIN_VERT] ?: 64f
        downstream.emit(marginBottom)
    }
}
