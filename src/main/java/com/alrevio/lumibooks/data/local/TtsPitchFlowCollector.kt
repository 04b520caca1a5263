/*
 * Forwards the pitch from each snapshot downstream.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class TtsPitchFlowCollector(private val downstream: FlowCollector<Float>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key becomes 1.0, and the result is clamped to 0.5 to 2.0, so a stored 3.0
        // emits 2.0.
        val pitch = (value[DataStoreManager.TTS_PITCH] ?: 1.0f).coerceIn(0.5f, 2.0f)
        downstream.emit(pitch)
    }
}
