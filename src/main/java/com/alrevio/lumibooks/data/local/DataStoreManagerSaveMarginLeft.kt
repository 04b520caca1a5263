/*
 * Saves a left margin in a preferences edit and recomputes the combined horizontal margin from it
 * and the right margin. It then copies the left margin onto the active reader theme suite.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStoreManagerSaveMarginLeft(
    private val marginLeft: Float,
    private val manager: DataStoreManager
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_LEFT] = marginLeft
        // Uses the right margin if stored, otherwise the old combined value, otherwise 38. For
        // example, left 50 with neither stored gives (50 + 38) / 2 = 44.
        val otherHoriz = (
            prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_RIGHT]
                ?: prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_HORIZ]
                ?: 38f
        )
        // The combined horizontal margin is kept as the average of left and right.
        prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_HORIZ] = (marginLeft + otherHoriz) / 2f
        manager.updateActiveReaderThemeSuite(prefs) { it.copy(marginLeft = marginLeft) }
    }
}
