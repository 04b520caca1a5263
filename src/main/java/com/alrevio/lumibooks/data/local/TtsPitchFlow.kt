/*
 * Exposes the pitch setting as a Float flow; each collect runs upstream through a new
 * TtsPitchFlowCollector, which clamps it.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TtsPitchFlow(private val upstream: Flow<Preferences>) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(TtsPitchFlowCollector(collector))
    }
}
