package com.alrevio.lumibooks.data.local

import kb.Flow
import kb.FlowCollector
import o4.Preferences

/**
 * Emits the effective left margin on every preferences change.
 */
class MarginLeftFlow(private val upstream: Flow<Preferences>) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(MarginLeftCollector(collector))
    }
}
