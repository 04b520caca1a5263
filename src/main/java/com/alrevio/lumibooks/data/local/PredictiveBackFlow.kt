/*
 * Adapts a preferences flow into a Boolean flow; each collection collects the source and maps
 * every snapshot through PredictiveBackCollector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PredictiveBackFlow(private val source: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(PredictiveBackCollector(collector))
    }
}
