/*
 * Stores the liquid glass HDR highlight flag in a preferences edit exactly as given, with no
 * theme-suite update.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStoreManagerSaveLiquidGlassHdrHighlightEnabled(
    private val enabled: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[com.alrevio.lumibooks.data.local.DataStoreManager.LIQUID_GLASS_HDR_HIGHLIGHT_ENABLED] = enabled
    }
}
