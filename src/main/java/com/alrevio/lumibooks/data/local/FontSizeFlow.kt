/*
 * Turns a preferences flow into a font size flow: each collect call wraps the caller's collector
 * in a new FontSizeCollector and collects upstream through it.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FontSizeFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(FontSizeCollector(collector))
    }
}
