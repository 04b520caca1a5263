/*
 * Adapts a preferences flow into a cold flow of id sets; every collect subscribes upstream through
 * a new SyncedBookIdsCollector.
 */
package com.alrevio.lumibooks.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class SyncedBookIdsFlow(private val upstream: Flow<Preferences>) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect(SyncedBookIdsCollector(collector))
    }
}
