/*
 * Adapts a Preferences flow into a Float flow of paragraph spacing; each collect runs the source
 * again through a new ParagraphSpacingCollector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParagraphSpacingFlow : Flow<Float> {
    private val source: Flow<Preferences>

    constructor(source: Flow<Preferences>) {
        this.source = source
    }

    override suspend fun collect(collector: FlowCollector<Float>) {
        this.source.collect(ParagraphSpacingCollector(collector))
    }
}
