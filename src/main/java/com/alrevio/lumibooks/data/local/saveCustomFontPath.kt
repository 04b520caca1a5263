/*
 * Stores the custom font path in the passed preferences, or removes the key when the path is null.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveCustomFontPath(prefs: MutablePreferences, path: String?) {
    if (path != null) {
        prefs[DataStoreManager.CUSTOM_FONT_PATH] = path
    } else {
        prefs.remove(DataStoreManager.CUSTOM_FONT_PATH)
    }
}
