/*
 * Exposes the stored custom font path as a flow, re-emitting it each time the upstream preferences
 * flow emits a snapshot.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CustomFontPathFlow(
    private val upstream: Flow<Preferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Nothing is read from upstream until something collects this flow.
        upstream.collect(CustomFontPathFlowCollector(collector))
    }
}
