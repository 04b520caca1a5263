/*
 * Saves a bottom margin in a preferences edit and recomputes the combined vertical margin from it
 * and the top margin. It then copies the bottom margin onto the active reader theme suite.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStoreManagerSaveMarginBottom(
    private val marginBottom: Float,
    private val manager: DataStoreManager
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_BOTTOM] = marginBottom
        // Uses the top margin if stored, otherwise the old combined value, otherwise 64. For
        // example, bottom 40 with neither stored gives (64 + 40) / 2 = 52.
        val otherVert = (
            prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_TOP]
                ?: prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_VERT]
                ?: 64f
        )
        // The combined vertical margin is kept as the average of top and bottom.
        prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_VERT] = (otherVert + marginBottom) / 2f
        manager.updateActiveReaderThemeSuite(prefs) { it.copy(marginBottom = marginBottom) }
    }
}
