/*
 * Turns each preferences snapshot into the dark-mode string that DarkModeFlow emits.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DarkModeCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An unset key falls back to "system"; stored strings are forwarded without any check.
        collector.emit(value[DataStoreManager.DARK_MODE] ?: "system")
    }
}
