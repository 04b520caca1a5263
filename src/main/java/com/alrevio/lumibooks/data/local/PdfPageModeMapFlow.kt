/*
 * Collecting runs the source through PdfPageModeMapCollector, producing one page-mode string per
 * preferences snapshot, in source order.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PdfPageModeMapFlow(
    private val source: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(PdfPageModeMapCollector(collector))
    }
}
