/*
 * Sets the app theme to liquid glass and stores the transparency clamped to 0–1, so 1.4 is saved
 * as 1.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.enableLiquidGlassTheme(transparency: Float) {
        this[DataStoreManager.APP_THEME] = "liquid_glass"
        this[DataStoreManager.LIQUID_GLASS_TRANSPARENCY] = transparency.coerceIn(0f, 1f)
    }
