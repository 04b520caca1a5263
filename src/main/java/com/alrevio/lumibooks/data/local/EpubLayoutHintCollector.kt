/*
 * Forwards, for each preferences snapshot, the Boolean stored under the given key, or false when
 * that key is unset.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class EpubLayoutHintCollector(
    private val downstream: FlowCollector<Boolean>,
    private val key: Preferences.Key<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[key] ?: false)
    }
}
