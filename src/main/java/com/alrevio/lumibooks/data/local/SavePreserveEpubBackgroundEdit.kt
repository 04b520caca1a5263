/*
 * Writes the preserve-EPUB-background flag into the caller's preferences edit without touching
 * other keys.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun DataStoreManager.savePreserveEpubBackgroundEdit(
    enabled: Boolean,
    prefs: MutablePreferences
) {
    prefs[DataStoreManager.PRESERVE_EPUB_BACKGROUND] = enabled
}
