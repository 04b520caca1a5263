/*
 * Maps each preferences snapshot to a first-line indent value and forwards it downstream.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FirstLineIndentCollector(
    private val downstream: FlowCollector<Float>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields 2.
        val indent = value[DataStoreManager.FIRST_LINE_INDENT] ?: 2f
        downstream.emit(indent)
    }
}
