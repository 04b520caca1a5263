/*
 * Adapts each emitted Preferences snapshot into a ReaderWritingMode by reading the string under
 * the given key and forwarding the result of ReaderWritingMode.fromKey downstream.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.ReaderWritingMode
import kotlinx.coroutines.flow.FlowCollector

internal class ReaderWritingModeCollector(
    private val downstream: FlowCollector<ReaderWritingMode>,
    private val key: Preferences.Key<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(ReaderWritingMode.fromKey(value[key]))
    }
}
