/*
 * Turns a preferences flow into a Boolean flow; each collect runs upstream through a new
 * ComicModeFlowCollector wrapping the caller's collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ComicModeFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ComicModeFlowCollector(collector))
    }
}
