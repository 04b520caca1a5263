/*
 * Adapts a preferences flow into a cold flow of left-margin floats, routing each collect through a
 * new MarginLeftCollector that applies the fallbacks.
 */
package com.alrevio.lumibooks.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class MarginLeftFlow(private val upstream: Flow<Preferences>) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(MarginLeftCollector(collector))
    }
}
