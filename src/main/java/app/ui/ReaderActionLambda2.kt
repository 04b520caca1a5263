/*
 * Handles a picked color by writing its hex into one slot of one palette, reloading the edited
 * palette list into the settings view model, then closing the color dialog.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.domain.model.HighlightPalette

/**
 * Saves highlight palette color
 */
private class ReaderActionLambda2(
    private val paletteIndex: Int,
    private val utilityIndex: Int,
    private val palettes: MutableList<HighlightPalette>,
    private val settingsViewModel: SettingsViewModel,
    private val showColorUtilityDialog: MutableState<Any?>
) : (String) -> Unit {
    override fun invoke(colorHex: String) {
        // getOrNull turns an out-of-range paletteIndex into null, so nothing is saved; copy
        // receives a new color list instead of editing the palette's own.
        val updated = palettes.getOrNull(paletteIndex)?.let { palette ->
            palette.copy(normalizedColors = palette.normalizedColors.toMutableList().apply { set(utilityIndex, colorHex) })
        }
        if (updated != null) {
            palettes[paletteIndex] = updated
            settingsViewModel.loadPalettes(palettes)
        }
        showColorUtilityDialog.value = null
    }
}
