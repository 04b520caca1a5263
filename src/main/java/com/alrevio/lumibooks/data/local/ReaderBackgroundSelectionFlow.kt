/*
 * Adapts a Flow of preference snapshots into a Flow of strings. Each collect starts a fresh
 * collection of upstream and passes every snapshot to a ReaderThemeFlowCollector that wraps the
 * downstream collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each preferences snapshot to the reader background selection, never emitting null.
 */
class ReaderBackgroundSelectionFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ReaderThemeFlowCollector(collector))
    }
}
