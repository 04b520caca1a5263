/*
 * Saves the font size twice: once as the global key, and once into the active reader theme suite
 * through a copy lambda that replaces only fontSize.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveFontSizeEdit(
    fontSize: Float,
    manager: DataStoreManager,
    prefs: MutablePreferences,
) {
    prefs[DataStoreManager.FONT_SIZE] = fontSize
    manager.updateActiveReaderThemeSuite(
        prefs,
        { settings -> settings.copy(fontSize = fontSize) },
    )
}
