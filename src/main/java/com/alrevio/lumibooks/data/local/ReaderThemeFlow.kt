/*
 * Turns a preferences flow into a reader theme flow: each collect call wraps the caller's
 * collector in a new ReaderThemeCollector and collects upstream through it.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReaderThemeFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ReaderThemeCollector(collector))
    }
}
