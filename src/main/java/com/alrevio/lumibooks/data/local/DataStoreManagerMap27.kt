package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import app.tts.VoiceModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * TTS engine/model + consent state.
 *
 * Selection order:
 *   1. `TTS_PROVIDER_SELECTION` set → use it.
 *   2. External‑TTS consent accepted → AI.
 *   3. Legacy `PREFERRED_TTS_ENGINE` set and not blank → that engine.
 *   4. Otherwise → system default.
 */
class DataStoreManagerMap27(private val upstream: Flow<Preferences>) : Flow<VoiceModel> {
    /**
     * Each upstream Preferences snapshot yields exactly one emitted engine model, in order.
     */
    override suspend fun collect(collector: FlowCollector<VoiceModel>) = upstream.collect(
        DataStoreManagerMap27Collector(
            collector
        )
    )
}
