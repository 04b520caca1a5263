/*
 * Saves a top margin in a preferences edit and recomputes the combined vertical margin from it and
 * the bottom margin. It then copies the top margin onto the active reader theme suite.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStoreManagerSaveMarginTop(
    private val marginTop: Float,
    private val manager: DataStoreManager
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_TOP] = marginTop
        // Uses the bottom margin if stored, otherwise the old combined value, otherwise 64. For
        // example, top 80 with neither stored gives (80 + 64) / 2 = 72.
        val otherVert = (
            prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_BOTTOM]
                ?: prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_VERT]
                ?: 64f
        )
        // The combined vertical margin is kept as the average of top and bottom.
        prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_VERT] = (marginTop + otherVert) / 2f
        manager.updateActiveReaderThemeSuite(prefs) { it.copy(marginTop = marginTop) }
    }
}
