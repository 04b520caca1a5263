/*
 * A flow of first-line indents: each collection collects upstream preferences through
 * FirstLineIndentCollector, emitting one indent per snapshot.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstLineIndentFlow(
    private val upstream: Flow<Preferences>
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(FirstLineIndentCollector(collector))
    }
}
