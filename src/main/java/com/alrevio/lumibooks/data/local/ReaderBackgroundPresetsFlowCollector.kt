/*
 * Decodes the stored custom reader backgrounds value from each preferences snapshot into a preset
 * list and emits it downstream.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReaderBackgroundPresetsFlowCollector(
    private val collector: FlowCollector<List<com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset>>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The raw value is null when nothing has been saved, and the codec's decode receives that
        // null as is.
        collector.emit(
            com.alrevio.lumibooks.domain.model.ReaderBackgroundPresetCodec.decode(
                value[DataStoreManager.CUSTOM_READER_BACKGROUNDS]
            )
        )
    }
}
