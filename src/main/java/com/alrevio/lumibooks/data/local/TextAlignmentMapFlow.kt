/*
 * Each collect call collects the preferences source anew through TextAlignmentMapCollector.
 * Downstream handles each alignment before the source continues, so values arrive in order.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TextAlignmentMapFlow(
    private val source: Flow<Preferences>,
) : Flow<ReaderTextAlignment> {
    override suspend fun collect(collector: FlowCollector<ReaderTextAlignment>) {
        source.collect(TextAlignmentMapCollector(collector))
    }
}
