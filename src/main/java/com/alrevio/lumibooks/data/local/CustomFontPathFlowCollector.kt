/*
 * Maps each preferences snapshot to the custom font path and forwards it to the wrapped collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CustomFontPathFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits null when the key was never written.
        collector.emit(value[DataStoreManager.CUSTOM_FONT_PATH])
    }
}
