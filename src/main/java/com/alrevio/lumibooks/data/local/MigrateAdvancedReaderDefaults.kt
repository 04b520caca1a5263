/*
 * Upgrades stored spacing and margin defaults in place; a version key marks progress, and data
 * already at version 2 is left untouched.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

fun migrateAdvancedReaderDefaults(prefs: MutablePreferences) {
    // A missing version counts as 0, running both steps.
    val currentVersion = prefs[DataStoreManager.ADVANCED_DEFAULTS_VERSION] ?: 0
    if (currentVersion >= 2) return

    // Example: a horizontal margin of 40 becomes 38, while 42 is kept.
    if (currentVersion < 1) {
        // 版本低于 1 时，仅替换仍等于指定旧值的字段。
        if (prefs[DataStoreManager.PARAGRAPH_SPACING] == 8f) {
            prefs[DataStoreManager.PARAGRAPH_SPACING] = 2f
        }
        if (prefs[DataStoreManager.MARGIN_HORIZ] == 44f || prefs[DataStoreManager.MARGIN_HORIZ] == 40f) {
            prefs[DataStoreManager.MARGIN_HORIZ] = 38f
        }
        if (prefs[DataStoreManager.MARGIN_VERT] == 72f || prefs[DataStoreManager.MARGIN_VERT] == 68f) {
            prefs[DataStoreManager.MARGIN_VERT] = 64f
        }
    }

    // Absent per-side margins copy the shared values, possibly updated above, or 38 and 64 when
    // those are missing; set sides stay.
    val horizontalFallback = prefs[DataStoreManager.MARGIN_HORIZ] ?: 38f
    val verticalFallback = prefs[DataStoreManager.MARGIN_VERT] ?: 64f

    if (prefs[DataStoreManager.MARGIN_LEFT] == null) {
        prefs[DataStoreManager.MARGIN_LEFT] = horizontalFallback
    }
    if (prefs[DataStoreManager.MARGIN_RIGHT] == null) {
        prefs[DataStoreManager.MARGIN_RIGHT] = horizontalFallback
    }
    if (prefs[DataStoreManager.MARGIN_TOP] == null) {
        prefs[DataStoreManager.MARGIN_TOP] = verticalFallback
    }
    if (prefs[DataStoreManager.MARGIN_BOTTOM] == null) {
        prefs[DataStoreManager.MARGIN_BOTTOM] = verticalFallback
    }
    // Set last, so later calls return immediately.
    prefs[DataStoreManager.ADVANCED_DEFAULTS_VERSION] = 2
}
