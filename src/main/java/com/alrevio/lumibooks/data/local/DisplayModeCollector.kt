/*
 * Maps each emitted preferences snapshot to the string stored under the given key, emitting "auto"
 * when that key is absent.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DisplayModeCollector(
    private val downstream: FlowCollector<String>,
    private val key: Preferences.Key<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[key] ?: "auto")
    }
}
