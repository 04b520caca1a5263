/*
 * Saves the first-line indent, then gives updateActiveReaderThemeSuite a lambda that copies the
 * indent into the active suite.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun DataStoreManager.saveFirstLineIndent(prefs: MutablePreferences, value: Float) {
    prefs[DataStoreManager.FIRST_LINE_INDENT] = value
    updateActiveReaderThemeSuite(prefs) {
        it.copy(firstLineIndent = value)
    }
}
