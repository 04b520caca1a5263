/*
 * Exposes a Preferences flow as a Flow of RenderMode; each collect call collects source through a
 * new RenderModeCollector holding the three keys, so every snapshot emits one mode.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import app.ebook.RenderMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RenderModeFlow(
    private val source: Flow<Preferences>,
    private val modeKey: Preferences.Key<String>,
    private val cssKey: Preferences.Key<Boolean>,
    private val optimizeKey: Preferences.Key<Boolean>,
) : Flow<RenderMode> {
    override suspend fun collect(collector: FlowCollector<RenderMode>) {
        source.collect(RenderModeCollector(collector, modeKey, cssKey, optimizeKey))
    }
}
