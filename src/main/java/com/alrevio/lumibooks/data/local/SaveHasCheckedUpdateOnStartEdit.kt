/*
 * Records in the preferences edit whether the update check on start has run.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveHasCheckedUpdateOnStartEdit(
    checked: Boolean,
    prefs: MutablePreferences,
) {
    prefs[DataStoreManager.HAS_CHECKED_UPDATE_ON_START] = checked
}
