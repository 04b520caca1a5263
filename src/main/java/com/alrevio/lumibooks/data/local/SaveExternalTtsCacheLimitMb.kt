/*
 * Stores the TTS cache limit in megabytes, clamped so that 10 becomes 32 and 5000 becomes 2048.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveExternalTtsCacheLimitMb(prefs: MutablePreferences, limitMb: Int) {
    prefs[DataStoreManager.EXTERNAL_TTS_CACHE_LIMIT_MB] = limitMb.coerceIn(32, 2048)
}
