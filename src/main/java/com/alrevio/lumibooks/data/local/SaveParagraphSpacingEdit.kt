/*
 * Saves paragraph spacing both to the flat PARAGRAPH_SPACING key and to the active reader theme
 * suite via updateActiveReaderThemeSuite, using the same prefs object.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings

internal suspend fun DataStoreManager.saveParagraphSpacingEdit(
    value: Float,
    prefs: MutablePreferences
) {
    prefs[DataStoreManager.PARAGRAPH_SPACING] = value
    updateActiveReaderThemeSuite(prefs) { settings ->
        settings.withParagraphSpacing(value)
    }
}

private fun ReaderThemeSettings.withParagraphSpacing(value: Float): ReaderThemeSettings {
    return copy(paragraphSpacing = value)
}
