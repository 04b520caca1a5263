/*
 * Turns a preferences flow into a flow of display-mode strings: each collect wraps the caller's
 * collector in a DisplayModeCollector, which substitutes "auto" for missing values.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DisplayModeFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<String>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(DisplayModeCollector(collector, key))
    }
}
