/*
 * Emits the paragraph spacing Float from each Preferences snapshot by reading the
 * PARAGRAPH_SPACING key.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ParagraphSpacingCollector : FlowCollector<Preferences> {
    private val downstream: FlowCollector<Float>

    constructor(downstream: FlowCollector<Float>) {
        this.downstream = downstream
    }

    override suspend fun emit(value: Preferences) {
        // With no stored value, 2.0f is emitted instead.
        this.downstream.emit(value[DataStoreManager.Companion.PARAGRAPH_SPACING] ?: 2.0f)
    }
}
