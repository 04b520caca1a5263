/*
 * Reads the welcome-seen flag from each preferences snapshot and forwards it downstream, emitting
 * false whenever the key is absent.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HasSeenWelcomeCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreManager.HAS_SEEN_WELCOME] ?: false)
    }
}
