/*
 * Exposes the HDR highlight setting as a Boolean flow, handing the manager to each
 * HdrHighlightCollector for its fallback.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HdrHighlightFlow(
    private val source: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The same manager instance is shared by every collection of this flow.
        source.collect(HdrHighlightCollector(collector, manager))
    }
}
