/*
 * Turns each preferences snapshot into a list of custom font presets by giving the raw stored
 * value to the codec's decode function.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CustomFontPresetsFlowCollector(
    private val collector: FlowCollector<List<com.alrevio.lumibooks.domain.model.CustomFontPreset>>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The stored value is null when the key was never written, and decode receives that null
        // as is.
        collector.emit(
            com.alrevio.lumibooks.domain.model.CustomFontPresetCodec.decode(
                value[DataStoreManager.CUSTOM_FONTS]
            )
        )
    }
}
