/*
 * Records in the preferences edit whether the welcome screen has been seen.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveHasSeenWelcomeEdit(
    seen: Boolean,
    prefs: MutablePreferences,
) {
    prefs[DataStoreManager.HAS_SEEN_WELCOME] = seen
}
