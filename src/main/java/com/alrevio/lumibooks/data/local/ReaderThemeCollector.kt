/*
 * Emits the stored reader theme string for each preferences snapshot, falling back to "day" when
 * READER_THEME has no value.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReaderThemeCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreManager.READER_THEME] ?: "day")
    }
}
