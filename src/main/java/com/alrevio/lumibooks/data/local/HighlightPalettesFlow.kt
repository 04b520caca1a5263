/*
 * Exposes highlight palettes as a flow. Each upstream preferences snapshot goes through the
 * manager's decoder before it reaches the caller's collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HighlightPalettesFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<List<com.alrevio.lumibooks.domain.model.HighlightPalette>> {
    override suspend fun collect(collector: FlowCollector<List<com.alrevio.lumibooks.domain.model.HighlightPalette>>) {
        // Every collect call creates a new wrapping collector that uses the same manager, and
        // collection suspends until upstream completes.
        upstream.collect(HighlightPalettesFlowCollector(collector, manager))
    }
}
