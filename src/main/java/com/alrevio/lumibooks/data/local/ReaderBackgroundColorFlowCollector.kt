/*
 * Resolves the background color selection from each preferences snapshot, emitting the stored
 * value when it is present.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReaderBackgroundColorFlowCollector(
    private val collector: FlowCollector<String?>,
    private val manager: DataStoreManager
) : FlowCollector<Preferences> {
    /**
     * When the legacy background key is also absent, the resolver is called with "day". For
     * example, an empty snapshot resolves from "day", while a stored color selection is emitted
     * unchanged.
     */
    override suspend fun emit(value: Preferences) {
        // Without a stored color selection, derive one from the legacy background selection
        collector.emit(
            value[DataStoreManager.READER_BACKGROUND_COLOR_SELECTION]
                ?: manager.resolveLegacyBackgroundColorSelection(
                    value, value[DataStoreManager.READER_BACKGROUND_SELECTION] ?: "day"
                )
        )
    }
}
