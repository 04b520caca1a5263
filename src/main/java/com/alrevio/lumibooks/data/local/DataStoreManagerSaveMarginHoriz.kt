/*
 * Saves one horizontal margin to the combined, left and right keys alike, and copies it to both
 * sides of the active reader theme suite.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStoreManagerSaveMarginHoriz(
    private val marginHoriz: Float,
    private val manager: DataStoreManager
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_HORIZ] = marginHoriz
        // Setting both sides to the same value keeps the combined margin equal to their average,
        // which matches the rule the single-side savers use.
        prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_LEFT] = marginHoriz
        prefs[com.alrevio.lumibooks.data.local.DataStoreManager.MARGIN_RIGHT] = marginHoriz
        manager.updateActiveReaderThemeSuite(prefs) { it.copy(
            marginLeft = marginHoriz,
            marginRight = marginHoriz
        ) }
    }
}
