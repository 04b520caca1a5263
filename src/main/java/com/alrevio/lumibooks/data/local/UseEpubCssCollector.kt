/*
 * Maps each Preferences snapshot to the Boolean under one key and emits it downstream.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class UseEpubCssCollector(
    private val unsafeFlow: FlowCollector<Boolean>,
    private val key: Preferences.Key<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset preference reads as false.
        unsafeFlow.emit(value[key] ?: false)
    }
}
