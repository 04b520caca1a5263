/*
 * Forwards the String stored under one key from each Preferences snapshot, falling back to "auto"
 * when the key is absent.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class TxtTocRuleSelectionCollector(
    private val unsafeFlow: FlowCollector<String>,
    private val key: Preferences.Key<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        unsafeFlow.emit(value[key] ?: "auto")
    }
}
