/*
 * Converts each preferences snapshot to a ReaderEdgeTapMode and forwards it downstream.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import kotlinx.coroutines.flow.FlowCollector

internal class ReaderEdgeTapModeFlowCollector(private val downstream: FlowCollector<ReaderEdgeTapMode>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The stored value goes to fromKey as is, and is null when the key is absent.
        val mode = ReaderEdgeTapMode.fromKey(value[DataStoreManager.READER_EDGE_TAP_MODE])
        downstream.emit(mode)
    }
}
