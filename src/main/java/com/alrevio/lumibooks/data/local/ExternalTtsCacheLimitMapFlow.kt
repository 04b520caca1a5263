/*
 * Exposes the clamped cache limit as a Flow<Int>, and each collect call starts a fresh collection
 * of the source preferences flow through ExternalTtsCacheLimitMapCollector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExternalTtsCacheLimitMapFlow(
    private val `$this_map`: Flow<Preferences>,
) : Flow<Int> {
    public override suspend fun collect(collector: FlowCollector<Int>) {
        `$this_map`.collect(ExternalTtsCacheLimitMapCollector(collector))
    }
}
