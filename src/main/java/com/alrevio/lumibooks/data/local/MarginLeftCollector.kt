/*
 * Resolves the left reading margin from each preferences snapshot and forwards it downstream.
 */
package com.alrevio.lumibooks.data.local

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class MarginLeftCollector(private val downstream: FlowCollector<Float>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A stored left value wins; otherwise the shared horizontal margin is used, and 38 applies
        // only when neither key is stored.
        val margin = value[DataStoreManager.MARGIN_LEFT]
            ?: value[DataStoreManager.MARGIN_HORIZ]
            ?: 38f
        downstream.emit(margin)
    }
}
