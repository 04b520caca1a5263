/*
 * Forwards the splash-enabled flag from each preferences snapshot downstream, treating a missing
 * key as true so the splash stays on by default.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SplashEnabledCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreManager.SPLASH_ENABLED] ?: true)
    }
}
