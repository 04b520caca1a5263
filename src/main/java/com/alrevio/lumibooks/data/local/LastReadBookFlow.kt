/*
 * Turns a preferences flow into a flow of the last-read book value, collecting upstream through a
 * fresh LastReadBookCollector on each collect call.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastReadBookFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(LastReadBookCollector(collector))
    }
}
