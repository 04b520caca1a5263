/*
 * Presents a preferences flow as a flow of the splash-enabled flag, mapping each upstream emission
 * through a new SplashEnabledCollector per collect call.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SplashEnabledFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SplashEnabledCollector(collector))
    }
}
