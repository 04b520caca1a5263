/*
 * Saves a right margin in a preferences edit and recomputes the combined horizontal margin from it
 * and the left margin. It then copies the right margin onto the active reader theme suite.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStoreManagerSaveMarginRight(
    private val marginRight: Float,
    private val manager: DataStoreManager
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_RIGHT] = marginRight
        // Uses the left margin if stored, otherwise the old combined value, otherwise 38. For
        // example, right 30 with neither stored gives (38 + 30) / 2 = 34.
        val otherHoriz = (
            prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_LEFT]
                ?: prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_HORIZ]
                ?: 38f
        )
        // The combined horizontal margin is kept as the average of left and right.
        prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_HORIZ] = (otherHoriz + marginRight) / 2f
        manager.updateActiveReaderThemeSuite(prefs) { it.copy(marginRight = marginRight) }
    }
}
