/*
 * Exposes decoded custom font presets as a flow. Each collect call wraps the caller's collector,
 * so every upstream preferences snapshot is decoded before it is passed on.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CustomFontPresetsFlow(
    private val upstream: Flow<Preferences>
) : Flow<List<com.alrevio.lumibooks.domain.model.CustomFontPreset>> {
    override suspend fun collect(collector: FlowCollector<List<com.alrevio.lumibooks.domain.model.CustomFontPreset>>) {
        // Upstream is collected only when this flow is collected.
        upstream.collect(CustomFontPresetsFlowCollector(collector))
    }
}
