/*
 * Toggles book-scoped reader theme suites inside a preferences edit: enabling sets the flag and
 * records the active suite when one is given, while disabling removes both keys.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal suspend fun setReaderThemeSuiteBookScoped(
    prefs: MutablePreferences,
    enabled: Boolean,
    scopedKey: Preferences.Key<Boolean>,
    activeSuiteId: String?,
    activeKey: Preferences.Key<String>,
) {
    if (enabled) {
        prefs[scopedKey] = true
        // A null id leaves any previously stored active suite unchanged.
        if (activeSuiteId != null) {
            prefs[activeKey] = activeSuiteId
        }
    } else {
        prefs.remove(scopedKey)
        prefs.remove(activeKey)
    }
}
