/*
 * Stores the highlight palettes encoded by HighlightPaletteCodec, or clears both the palettes and
 * the active palette id when the list is empty.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.alrevio.lumibooks.domain.model.HighlightPalette
import com.alrevio.lumibooks.domain.model.HighlightPaletteCodec

suspend fun saveCustomHighlightPalettes(prefs: MutablePreferences, palettes: List<HighlightPalette>) {
    if (palettes.isEmpty()) {
        prefs.remove(DataStoreManager.CUSTOM_HIGHLIGHT_PALETTES)
        // With no palettes left, a saved active palette id would point at nothing, so it is
        // removed as well.
        prefs.remove(DataStoreManager.ACTIVE_HIGHLIGHT_PALETTE_ID)
    } else {
        prefs[DataStoreManager.CUSTOM_HIGHLIGHT_PALETTES] = HighlightPaletteCodec.encode(palettes)
    }
    // Palettes replace the older flat color list
    prefs.remove(DataStoreManager.CUSTOM_HIGHLIGHT_COLORS)
}
