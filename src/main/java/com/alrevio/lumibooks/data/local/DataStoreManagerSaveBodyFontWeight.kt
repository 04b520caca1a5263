/*
 * Saves one clamped body font weight both as a top-level preference and into the active reader
 * theme suite.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings

internal fun DataStoreManager.saveBodyFontWeight(preferences: MutablePreferences, weight: Int) {
    // Out-of-range values clamp to 100..900, so 1200 becomes 900 and 50 becomes 100.
    val coerced = weight.coerceIn(100, 900)
    preferences[DataStoreManager.BODY_FONT_WEIGHT] = coerced
    // Also store the weight in the active reader theme suite.
    updateActiveReaderThemeSuite(preferences) { settings: ReaderThemeSettings ->
        settings.copy(bodyFontWeight = coerced)
    }
}
