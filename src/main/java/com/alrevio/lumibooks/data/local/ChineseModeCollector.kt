/*
 * For every preferences snapshot it receives, forwards the string stored under the given key to
 * the downstream collector. ChineseModeFlow wraps its caller's collector in this class.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ChineseModeCollector(
    private val downstream: FlowCollector<String>,
    private val key: Preferences.Key<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Unset mode falls back to "original"
        downstream.emit(value[key] ?: "original")
    }
}
