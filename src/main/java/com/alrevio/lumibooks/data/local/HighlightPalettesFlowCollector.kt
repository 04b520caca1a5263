/*
 * Forwards each preferences snapshot through the manager's palette decoder, which receives the
 * whole snapshot rather than a single key's value.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HighlightPalettesFlowCollector(
    private val collector: FlowCollector<List<com.alrevio.lumibooks.domain.model.HighlightPalette>>,
    private val manager: DataStoreManager
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emission suspends until the downstream collector has handled the decoded list.
        collector.emit(
            manager.decodeHighlightPalettes(value)
        )
    }
}
