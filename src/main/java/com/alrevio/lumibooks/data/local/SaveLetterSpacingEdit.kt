/*
 * Saves the letter spacing twice: once as the global key, and once into the active reader theme
 * suite.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveLetterSpacingEdit(
    letterSpacing: Float,
    manager: DataStoreManager,
    prefs: MutablePreferences,
) {
    prefs[DataStoreManager.LETTER_SPACING] = letterSpacing
    // The copy lambda replaces only letterSpacing, leaving the suite's other settings as they
    // were.
    manager.updateActiveReaderThemeSuite(
        prefs,
        { settings -> settings.copy(letterSpacing = letterSpacing) },
    )
}
