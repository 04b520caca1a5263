/*
 * Exposes the user's custom reader background presets as a flow, decoding each upstream
 * preferences snapshot into a list before emitting it.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReaderBackgroundPresetsFlow(
    private val upstream: Flow<Preferences>
) : Flow<List<com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset>> {
    override suspend fun collect(collector: FlowCollector<List<com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset>>) {
        // Each collect call wraps the caller's collector, and upstream is not read until this flow
        // is collected.
        upstream.collect(ReaderBackgroundPresetsFlowCollector(collector))
    }
}
