/*
 * Exposes a preferences flow as a flow of the completed-welcome install time, converting each
 * emission through a new WelcomeInstallTimeCollector per collect call.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WelcomeInstallTimeFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(WelcomeInstallTimeCollector(collector))
    }
}
