/*
 * Turns a preferences flow into a bottom margin flow: each collect call wraps the caller's
 * collector in a new MarginBottomCollector and collects upstream through it.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MarginBottomFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(MarginBottomCollector(collector))
    }
}
