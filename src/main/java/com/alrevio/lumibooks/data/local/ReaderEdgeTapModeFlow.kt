/*
 * Exposes the reader edge tap mode as a ReaderEdgeTapMode flow; each collect runs upstream
 * preferences through a new ReaderEdgeTapModeFlowCollector wrapping the caller's collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReaderEdgeTapModeFlow(private val upstream: Flow<Preferences>) : Flow<ReaderEdgeTapMode> {
    override suspend fun collect(collector: FlowCollector<ReaderEdgeTapMode>) {
        upstream.collect(ReaderEdgeTapModeFlowCollector(collector))
    }
}
