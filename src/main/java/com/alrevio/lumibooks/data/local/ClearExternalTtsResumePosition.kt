/*
 * Removes the given key from preferences. If the key is absent, the preferences stay unchanged.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal suspend fun <T> MutablePreferences.clearExternalTtsResumePosition(key: Preferences.Key<T>) {
    remove(key)
}
