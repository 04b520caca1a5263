/*
 * Presents a preferences flow as a flow of SettingsSnapshot, creating a ThemeSettingsCollector per
 * collect call and passing it the given manager for its HDR default.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.text.SettingsSnapshot

class ThemeSettingsFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager,
) : Flow<SettingsSnapshot> {
    override suspend fun collect(collector: FlowCollector<SettingsSnapshot>) {
        upstream.collect(ThemeSettingsCollector(collector, manager))
    }
}
