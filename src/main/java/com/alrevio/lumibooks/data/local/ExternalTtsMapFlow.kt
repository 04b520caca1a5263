package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tts.ExternalTtsSettings

/**
 * Maps each Preferences snapshot from the source flow into one ExternalTtsSettings value per snapshot.
 */
class ExternalTtsMapFlow(
    private val `$this_map`: Flow<Preferences>,
) : Flow<ExternalTtsSettings> {
    public override suspend fun collect(collector: FlowCollector<ExternalTtsSettings>) {
        `$this_map`.collect(ExternalTtsMapCollector(collector))
    }
}
