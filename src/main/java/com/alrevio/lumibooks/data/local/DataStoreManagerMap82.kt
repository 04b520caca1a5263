/*
 * Turns the preferences flow into an Int flow of hashes over portable preference entries, computed
 * by DataStoreManagerMap82Collector using the manager.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreManagerMap82(
    private val source: Flow<Preferences>,
    private val manager: DataStoreManager,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Every snapshot from the source yields exactly one hash downstream.
        source.collect(DataStoreManagerMap82Collector(collector, manager))
    }
}
