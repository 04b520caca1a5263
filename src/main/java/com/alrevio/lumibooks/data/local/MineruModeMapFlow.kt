/*
 * Exposes the Mineru mode as a Flow<String>, and each collect call collects the source again
 * through MineruModeMapCollector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MineruModeMapFlow(
    private val `$this_map`: Flow<Preferences>,
) : Flow<String> {
    public override suspend fun collect(collector: FlowCollector<String>) {
        `$this_map`.collect(MineruModeMapCollector(collector))
    }
}
