/*
 * Forwards the completed-welcome install time from each preferences snapshot downstream,
 * substituting 0 when the key has never been written.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class WelcomeInstallTimeCollector(
    private val downstream: FlowCollector<Long>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStoreManager.COMPLETED_WELCOME_INSTALL_TIME] ?: 0L)
    }
}
