/*
 * Saves the global font mode, storing every value other than "system" as "default".
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveGlobalFontModeEdit(
    mode: String,
    prefs: MutablePreferences,
) {
    // Empty, mixed-case or unknown modes all fall through to "default".
    prefs[DataStoreManager.GLOBAL_FONT_MODE] = mode.takeIf { it == "system" }
        ?: "default"
}
