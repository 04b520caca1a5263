/*
 * Writes the predictive-back toggle into the supplied preferences edit; nothing else changes.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun DataStoreManager.savePredictiveBackEnabledEdit(
    enabled: Boolean,
    prefs: MutablePreferences
) {
    prefs[DataStoreManager.PREDICTIVE_BACK_ENABLED] = enabled
}
