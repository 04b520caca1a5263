/*
 * Exposes the reader background color selection as a flow. Upstream snapshots are resolved through
 * the manager by a wrapping collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReaderBackgroundColorFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // The manager is passed on so the collector can resolve snapshots that have no stored
        // color selection.
        upstream.collect(ReaderBackgroundColorFlowCollector(collector, manager))
    }
}
