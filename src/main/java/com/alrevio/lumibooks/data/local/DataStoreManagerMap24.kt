package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import app.tts.ReaderSettings
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each preferences snapshot through FloatingWindowSettingsFlowCollector to the floating
 * subtitle settings.
 */
class DataStoreManagerMap24(private val upstream: Flow<Preferences>) : Flow<ReaderSettings> {
    override suspend fun collect(
        collector: FlowCollector<ReaderSettings>,
    ) = upstream.collect(FloatingWindowSettingsFlowCollector(collector))
}
