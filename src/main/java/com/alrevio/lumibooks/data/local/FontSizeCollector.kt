/*
 * Forwards DataStoreManager.FONT_SIZE from each preferences snapshot downstream, substituting 16
 * when the key is unset, so collectors always receive a value.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FontSizeCollector(
    private val downstream: FlowCollector<Float>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreManager.FONT_SIZE] ?: 16f)
    }
}
