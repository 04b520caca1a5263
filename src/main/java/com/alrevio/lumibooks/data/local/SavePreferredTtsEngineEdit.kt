/*
 * Sets or clears the preferred TTS engine package.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun DataStoreManager.savePreferredTtsEngineEdit(
    packageName: String?,
    prefs: MutablePreferences
) {
    // A null package removes the key rather than storing a placeholder value.
    if (packageName == null) {
        prefs.remove(DataStoreManager.PREFERRED_TTS_ENGINE)
    } else {
        prefs[DataStoreManager.PREFERRED_TTS_ENGINE] = packageName
    }
}
