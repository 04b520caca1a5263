package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReaderThemeFlowCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    /**
     * Order matters: the newer background selection key wins over the older theme key, so both may
     * coexist.
     */
    override suspend fun emit(value: Preferences) {
        // Falls back to the older theme key, then to the default background
        collector.emit(value[DataStoreManager.READER_BACKGROUND_SELECTION]
            ?: value[DataStoreManager.READER_THEME]
            ?: "day")
    }
}
