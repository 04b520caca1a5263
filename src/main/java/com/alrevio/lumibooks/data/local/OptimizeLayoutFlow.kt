/*
 * Wraps a Preferences flow as a Boolean flow: each collect subscribes to the source anew through a
 * fresh OptimizeLayoutCollector bound to the given key.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OptimizeLayoutFlow : Flow<Boolean> {
    private val source: Flow<Preferences>
    private val key: Preferences.Key<Boolean>

    constructor(source: Flow<Preferences>, key: Preferences.Key<Boolean>) {
        this.source = source
        this.key = key
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        this.source.collect(OptimizeLayoutCollector(collector, this.key))
    }
}
