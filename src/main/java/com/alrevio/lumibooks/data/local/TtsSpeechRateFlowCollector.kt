/*
 * Forwards the speech rate from each snapshot downstream.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class TtsSpeechRateFlowCollector(private val downstream: FlowCollector<Float>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key becomes 1.0, and the result is clamped to 0.5 to 2.0, so a stored 0.2
        // emits 0.5.
        val rate = (value[DataStoreManager.TTS_SPEECH_RATE] ?: 1.0f).coerceIn(0.5f, 2.0f)
        downstream.emit(rate)
    }
}
