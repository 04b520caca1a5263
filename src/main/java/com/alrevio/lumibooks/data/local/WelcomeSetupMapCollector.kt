/*
 * Emits whether the welcome language setup has been completed for each Preferences snapshot,
 * treating an absent key as false, meaning not completed.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class WelcomeSetupMapCollector(
    private val `$this_unsafeFlow`: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    public override suspend fun emit(`value`: Preferences) {
        val prefs: Preferences = value
        `$this_unsafeFlow`.emit(prefs[DataStoreManager.HAS_COMPLETED_WELCOME_LANGUAGE_SETUP] ?: false)
    }
}
