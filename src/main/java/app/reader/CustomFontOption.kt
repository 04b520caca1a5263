package app.reader

import com.alrevio.lumibooks.domain.model.CustomFontPreset

internal data class CustomFontOption(
    val preset: CustomFontPreset,
    val index: Int,
) : FontOption {
    /**
     * Overrides the data-class form and prints the preset and index as Custom(...).
     */
    override fun toString(): String = "Custom(preset=$preset, index=$index)"
}
