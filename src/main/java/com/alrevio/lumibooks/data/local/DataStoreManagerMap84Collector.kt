/*
 * Reads the built-in guides seeded version from each preferences snapshot.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreManagerMap84Collector(
    private val collector: FlowCollector<Int>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key reads as 0, so callers cannot tell an absent value from a stored 0.
        collector.emit(value[DataStoreManager.BUILTIN_GUIDES_SEEDED_VERSION] ?: 0)
    }
}
