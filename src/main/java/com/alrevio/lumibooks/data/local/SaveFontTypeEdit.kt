/*
 * Saves the font type twice: once as the global key, and once into the active reader theme suite
 * through a copy lambda that changes only fontType.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveFontTypeEdit(
    fontType: String,
    manager: DataStoreManager,
    prefs: MutablePreferences,
) {
    prefs[DataStoreManager.FONT_TYPE] = fontType
    manager.updateActiveReaderThemeSuite(
        prefs,
        { settings -> settings.copy(fontType = fontType) },
    )
}
