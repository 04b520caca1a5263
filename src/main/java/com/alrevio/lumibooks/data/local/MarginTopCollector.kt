/*
 * Emits the top margin for each preferences snapshot, preferring MARGIN_TOP, then the shared
 * MARGIN_VERT, then 64.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MarginTopCollector(
    private val downstream: FlowCollector<Float>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // For example, if MARGIN_TOP = 20 and MARGIN_VERT = 40 are both stored, this yields 20.
        val marginTop = value[DataStoreManager.MARGIN_TOP] ?: value[DataStoreManager.MARGIN_VERT] ?: 64f
        downstream.emit(marginTop)
    }
}
