/*
 * Records the active highlight palette id in mutable preferences.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveActiveHighlightPaletteId(id: String?) {
    // A null, empty or whitespace-only id deletes the key instead of storing it.
    if (id.isNullOrBlank()) {
        remove(DataStoreManager.ACTIVE_HIGHLIGHT_PALETTE_ID)
    } else {
        this[DataStoreManager.ACTIVE_HIGHLIGHT_PALETTE_ID] = id
    }
}
