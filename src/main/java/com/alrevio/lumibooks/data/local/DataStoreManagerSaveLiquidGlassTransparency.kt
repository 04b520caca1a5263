/*
 * Stores the liquid glass transparency in a preferences edit after clamping it to the 0 to 1
 * range.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStoreManagerSaveLiquidGlassTransparency(
    private val transparency: Float
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        // Out-of-range input is clamped rather than rejected, so 1.4 is stored as 1 and -0.2 as 0.
        prefs[com.alrevio.lumibooks.data.local.DataStoreManager.LIQUID_GLASS_TRANSPARENCY] = transparency.coerceIn(0f, 1f)
    }
}
