/*
 * Wraps the upstream Preferences flow as a Flow<String> for the TOC rule selection, and each
 * collect wraps the caller's collector in a new TxtTocRuleSelectionCollector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TxtTocRuleSelectionFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<String>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(TxtTocRuleSelectionCollector(collector, key))
    }
}
