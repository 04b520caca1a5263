/*
 * Emits the stored Mineru consent version once for each Preferences snapshot and substitutes 0
 * when the key is absent.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MineruConsentVersionMapCollector(
    private val `$this_unsafeFlow`: FlowCollector<Int>,
) : FlowCollector<Preferences> {
    public override suspend fun emit(`value`: Preferences) {
        val prefs: Preferences = value
        `$this_unsafeFlow`.emit(prefs[DataStoreManager.MINERU_CONSENT_VERSION] ?: 0)
    }
}
