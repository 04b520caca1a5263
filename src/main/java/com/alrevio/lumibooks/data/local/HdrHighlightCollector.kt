/*
 * Turns each preferences snapshot into the HDR highlight flag, taking the default from the manager
 * when nothing is stored.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HdrHighlightCollector(
    private val collector: FlowCollector<Boolean>,
    private val manager: DataStoreManager
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // deviceSupportsHdr is read only when the key is absent, and it is read again on every
        // such emission.
        collector.emit(value[DataStoreManager.LIQUID_GLASS_HDR_HIGHLIGHT_ENABLED] ?: manager.deviceSupportsHdr)
    }
}
