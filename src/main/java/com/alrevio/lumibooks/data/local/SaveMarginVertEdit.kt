/*
 * Saves one vertical margin by writing it to MARGIN_VERT, MARGIN_TOP and MARGIN_BOTTOM, then
 * copies it into the active reader theme suite's settings.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings

internal suspend fun DataStoreManager.saveMarginVertEdit(
    marginVert: Float,
    prefs: MutablePreferences
) {
    prefs[DataStoreManager.MARGIN_VERT] = marginVert
    prefs[DataStoreManager.MARGIN_TOP] = marginVert
    prefs[DataStoreManager.MARGIN_BOTTOM] = marginVert
    // Works on the same prefs as the three writes above; the private helper below sets both
    // fields.
    updateActiveReaderThemeSuite(prefs) { settings ->
        settings.withMarginVert(marginVert)
    }
}

// The vertical margin is applied to both the top and the bottom margin.
private fun ReaderThemeSettings.withMarginVert(marginVert: Float): ReaderThemeSettings {
    return copy(marginTop = marginVert, marginBottom = marginVert)
}
