/*
 * Presents one Boolean preference as a Flow<Boolean>, where every collect feeds the upstream
 * Preferences flow into a new UseEpubCssCollector bound to the caller's collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UseEpubCssFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(UseEpubCssCollector(collector, key))
    }
}
