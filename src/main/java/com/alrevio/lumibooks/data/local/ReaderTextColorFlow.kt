/*
 * Passes through the stored reader text color for each upstream Preferences snapshot, and emits
 * null whenever no value is stored.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReaderTextColorFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect { preferences ->
            collector.emit(preferences[DataStoreManager.READER_TEXT_COLOR])
        }
    }
}
