/*
 * Maps each Preferences snapshot to one RenderMode and emits it downstream, preferring the
 * explicitly stored mode and otherwise deriving it from the two boolean flags.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import app.ebook.RenderMode
import kotlinx.coroutines.flow.FlowCollector

internal class RenderModeCollector(
    private val downstream: FlowCollector<RenderMode>,
    private val modeKey: Preferences.Key<String>,
    private val cssKey: Preferences.Key<Boolean>,
    private val optimizeKey: Preferences.Key<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val explicit = RenderMode.findByHref(value[modeKey])
        // Without a stored mode, derive it from the CSS and optimize flags.
        val mode = explicit ?: when {
            // BOOK_LAYOUT needs css stored as true or optimize stored as false; an absent optimize
            // key does not count, so with both keys missing the result is READER_LAYOUT.
            value[cssKey] == true || value[optimizeKey] == false -> RenderMode.BOOK_LAYOUT
            value.contains(optimizeKey) || value.contains(cssKey) -> RenderMode.READER_LAYOUT
            else -> RenderMode.READER_LAYOUT
        }
        downstream.emit(mode)
    }
}
