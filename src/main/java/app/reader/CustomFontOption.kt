/*
 * Wraps a custom font preset as a FontOption keyed by the preset id, loading its font family
 * lazily from the preset path.
 */
package app.reader

import com.alrevio.lumibooks.domain.model.CustomFontPreset

internal data class CustomFontOption(
    val preset: CustomFontPreset,
    val index: Int,
) : FontOption {
    override val key: String get() = "custom:" + preset.id
    override val family by lazy { customFontFamily(preset.path) }

    override fun toString(): String = "Custom(preset=$preset, index=$index)"
}
