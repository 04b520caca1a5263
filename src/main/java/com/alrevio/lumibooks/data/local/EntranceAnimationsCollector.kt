/*
 * Turns each preferences snapshot into the entrance-animations flag that EntranceAnimationsFlow
 * emits.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class EntranceAnimationsCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Unlike the other flags, a missing key defaults to true, so animations are on until
        // turned off.
        collector.emit(value[DataStoreManager.ENTRANCE_ANIMATIONS_ENABLED] ?: true)
    }
}
