/*
 * Stores the highlight colors as one JSON array string.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import org.json.JSONArray

suspend fun saveCustomHighlightColors(prefs: MutablePreferences, colors: List<String>) {
    // An empty list removes the key rather than storing an empty array.
    if (colors.isEmpty()) {
        prefs.remove(DataStoreManager.CUSTOM_HIGHLIGHT_COLORS)
    } else {
        prefs[DataStoreManager.CUSTOM_HIGHLIGHT_COLORS] = JSONArray(colors).toString()
    }
}
