/*
 * Reads the accepted terms version from each preferences snapshot.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreManagerMap86Collector(
    private val collector: FlowCollector<Int>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key reads as 0, so an absent value looks the same as a stored 0.
        collector.emit(value[DataStoreManager.ACCEPTED_TERMS_VERSION] ?: 0)
    }
}
