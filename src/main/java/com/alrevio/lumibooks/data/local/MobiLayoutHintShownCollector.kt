/*
 * Maps each preferences snapshot to the flag under the given key, treating a missing value as
 * false, and forwards it downstream.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MobiLayoutHintShownCollector(
    private val downstream: FlowCollector<Boolean>,
    private val key: Preferences.Key<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val shown = value[key] ?: false
        downstream.emit(shown)
    }
}
