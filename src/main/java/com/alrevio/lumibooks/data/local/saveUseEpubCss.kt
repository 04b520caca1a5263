/*
 * Stores the EPUB CSS toggle under a Boolean key the caller chooses, inside the current
 * preferences edit.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun MutablePreferences.saveUseEpubCss(key: Preferences.Key<Boolean>, enabled: Boolean) {
    this[key] = enabled
}
