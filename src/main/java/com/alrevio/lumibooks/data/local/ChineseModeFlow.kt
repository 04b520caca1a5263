/*
 * Turns a preferences flow into a flow of mode strings. Each collection wraps the caller's
 * collector in a ChineseModeCollector and collects upstream with it.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChineseModeFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<String>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ChineseModeCollector(collector, key))
    }
}
