/*
 * Turns each preferences snapshot into the e-ink mode flag that EInkModeFlow emits.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class EInkModeCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key means the mode is off (false).
        collector.emit(value[DataStoreManager.E_INK_MODE_ENABLED] ?: false)
    }
}
