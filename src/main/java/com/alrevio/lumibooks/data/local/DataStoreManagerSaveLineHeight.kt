/*
 * Writes a new line height into a preferences edit and copies the same value onto the active
 * reader theme suite, so that both places hold one value.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStoreManagerSaveLineHeight(
    private val lineHeight: Float,
    private val manager: DataStoreManager
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[com.alrevio.lumibooks.data.local.DataStoreManager.LINE_HEIGHT] = lineHeight
        manager.updateActiveReaderThemeSuite(prefs) { it.copy(lineHeight = lineHeight) }
    }
}
