/*
 * Exposes the dark-mode setting as a String flow by wrapping each downstream collector in a
 * DarkModeCollector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DarkModeFlow(private val source: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // A new wrapper is created for each collect call.
        source.collect(DarkModeCollector(collector))
    }
}
