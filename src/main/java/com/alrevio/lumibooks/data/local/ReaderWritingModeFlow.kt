/*
 * Exposes a Preferences flow as a Flow of ReaderWritingMode: each collect call collects source
 * anew through a fresh ReaderWritingModeCollector, so every snapshot yields one mode.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.ReaderWritingMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReaderWritingModeFlow(
    private val source: Flow<Preferences>,
    private val key: Preferences.Key<String>,
) : Flow<ReaderWritingMode> {
    override suspend fun collect(collector: FlowCollector<ReaderWritingMode>) {
        source.collect(ReaderWritingModeCollector(collector, key))
    }
}
