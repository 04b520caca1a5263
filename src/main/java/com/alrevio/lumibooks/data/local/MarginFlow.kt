/*
 * Exposes a preferences flow as a flow of the averaged margin, routing every upstream emission
 * through a new MarginCollector per collect call.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MarginFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(MarginCollector(collector))
    }
}
