/*
 * Reads the Mineru consent acceptance time from each Preferences snapshot and emits it, using 0L
 * when the key has never been written.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MineruConsentAcceptedAtMapCollector(
    private val `$this_unsafeFlow`: FlowCollector<Long>,
) : FlowCollector<Preferences> {
    public override suspend fun emit(`value`: Preferences) {
        val prefs: Preferences = value
        `$this_unsafeFlow`.emit(prefs[DataStoreManager.MINERU_CONSENT_ACCEPTED_AT] ?: 0L)
    }
}
