/*
 * Maps each Preferences snapshot to the Boolean under a caller-supplied key and forwards it
 * downstream.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class OptimizeLayoutCollector : FlowCollector<Preferences> {
    private val downstream: FlowCollector<Boolean>
    private val key: Preferences.Key<Boolean>

    constructor(downstream: FlowCollector<Boolean>, key: Preferences.Key<Boolean>) {
        this.downstream = downstream
        this.key = key
    }

    override suspend fun emit(value: Preferences) {
        // An absent key emits true, so the flag is on before anything is saved.
        this.downstream.emit(value[this.key] ?: true)
    }
}
