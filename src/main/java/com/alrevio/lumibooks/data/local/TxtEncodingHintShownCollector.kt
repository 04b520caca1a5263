/*
 * Turns each Preferences snapshot into the Boolean stored under one key and forwards it
 * downstream.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class TxtEncodingHintShownCollector(
    private val unsafeFlow: FlowCollector<Boolean>,
    private val key: Preferences.Key<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits false.
        unsafeFlow.emit(value[key] ?: false)
    }
}
