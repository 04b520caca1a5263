/*
 * Emits the stored Mineru mode string for each Preferences snapshot, and an absent key yields
 * "disabled", so collectors never receive null.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MineruModeMapCollector(
    private val `$this_unsafeFlow`: FlowCollector<String>,
) : FlowCollector<Preferences> {
    public override suspend fun emit(`value`: Preferences) {
        val prefs: Preferences = value
        `$this_unsafeFlow`.emit(prefs[DataStoreManager.MINERU_MODE] ?: "disabled")
    }
}
