/*
 * Maps each Preferences snapshot to one clamped cache limit in megabytes and passes it to the
 * wrapped collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ExternalTtsCacheLimitMapCollector(
    private val `$this_unsafeFlow`: FlowCollector<Int>,
) : FlowCollector<Preferences> {
    public override suspend fun emit(`value`: Preferences) {
        val prefs: Preferences = value
        // A missing key yields 256, a stored 10 becomes 32, and a stored 5000 becomes 2048.
        `$this_unsafeFlow`.emit((prefs[DataStoreManager.EXTERNAL_TTS_CACHE_LIMIT_MB]
                ?: 256).coerceIn(32, 2048))
    }
}
