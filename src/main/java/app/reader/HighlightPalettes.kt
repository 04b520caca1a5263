/*
 * Maps highlight colours onto six palette slots so that stored highlights follow whichever palette
 * is active. selectPalette rebuilds the shared state, which is the hex-to-slot lookup, the six
 * active hex strings and the Compose palette, and resolveColor reads that state to turn a tag or
 * known hex into the active colour while keeping its alpha.
 */
package app.reader

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import com.alrevio.lumibooks.domain.model.HighlightPalette

/**
 * Colours of the six highlight slots. A highlight colour is stored either as a hex colour
 * or as a slot tag ("@highlight-slot:<slot>:<alpha>") that follows the active palette.
 */
object HighlightPalettes {
    val DEFAULT_HEX_COLORS = listOf(
        "#D6C58D",
        "#CFA09A",
        "#A7B59D",
        "#9DAFC1",
        "#B2A198",
        "#AFB0AC"
    )

    val DEFAULT_PALETTE: List<Pair<String, Color>> = listOf(
        Color(0xFFD6C58D),
        Color(0xFFCFA09A),
        Color(0xFFA7B59D),
        Color(0xFF9DAFC1),
        Color(0xFFB2A198),
        Color(0xFFAFB0AC)
    ).mapIndexed { i, color ->
        Pair(DEFAULT_HEX_COLORS[i], color)
    }

    /**
     * Held as Compose state so that composables reading palette recompose when selectPalette
     * replaces it.
     */
    val paletteState = mutableStateOf(DEFAULT_PALETTE)
    var activeColors: List<String> = DEFAULT_HEX_COLORS
        private set
    /**
     * Starts with the default colours so that resolveColor recognises them before any palette is
     * selected; keys are uppercase RRGGBB without '#'.
     */
    var colorIndexByHex: Map<String, Int> = buildMap {
        DEFAULT_HEX_COLORS.forEachIndexed { i, color ->
            normalizeHex(color)?.let { put(it, i) }
        }
    }
        private set

    val palette: List<Pair<String, Color>>
        get() = paletteState.value

    fun parseSlotTag(color: String): Pair<Number, String?>? {
        if (!color.startsWith("@highlight-slot:", false)) {
            return null
        }
        val list = color.removePrefix("@highlight-slot:").split(':', limit = 2)
        val slotToken = list.firstOrNull() ?: return null
        val slot = slotToken.toIntOrNull()?.takeIf { it in 0..5 } ?: return null
        val alpha = list.getOrNull(1)?.takeIf { value ->
            value.length == 2 && value.all { c -> c.digitToIntOrNull(16) != null }
        }?.uppercase()
        return Pair(slot, alpha)
    }

    fun buildSlotTag(index: Int, noteType: String): String {
        // Underlines get full opacity and other note types a translucent alpha; the index is
        // clamped, so 9 becomes slot 5.
        val alpha = if (noteType == "underline") "FF" else "40"
        return "@highlight-slot:${index.coerceIn(0, DEFAULT_HEX_COLORS.lastIndex)}:$alpha"
    }

    fun resolveColor(color: String): String {
        val selectionTag = parseSlotTag(color)
        val selectionMarkerTag = if (selectionTag == null) parseSlotTag(color) else null
        // An input that is neither a tag nor a hex found in colorIndexByHex comes back unchanged.
        val slot = when {
            selectionTag != null -> selectionTag.first.toInt()
            selectionMarkerTag != null -> selectionMarkerTag.first.toInt()
            else -> normalizeHex(color)?.let { colorIndexByHex[it] }
        } ?: return color
        val base = normalizeHex(activeColors.getOrElse(slot) { DEFAULT_HEX_COLORS[slot] }) ?: return color
        // Without a tag alpha, keep the alpha of an #ARGB or #AARRGGBB input
        val alpha = selectionTag?.second ?: color.trim().removePrefix("#").let { token ->
            when (token.length) {
                4 -> "${token.first()}${token.first()}"
                8 -> token.take(2)
                else -> null
            }
        }?.uppercase()
        // For example, "#40D6C58D" maps to slot 0; if the active slot 0 is "#112233", the result
        // is "#40112233".
        return if (alpha == null) "#$base" else "#$alpha$base"
    }

    /**
     * Reduces a colour to uppercase RRGGBB and drops any alpha digits, so both "#abc" and "#8abc"
     * become "AABBCC"; other lengths or non-hex digits give null.
     */
    private fun normalizeHex(color: String): String? {
        val raw = color.trim().removePrefix("#").let { token ->
            when (token.length) {
                3 -> token.map { "$it$it" }.joinToString("")
                4 -> token.substring(1).map { "$it$it" }.joinToString("")
                6 -> token
                8 -> token.substring(2)
                else -> null
            }
        } ?: return null
        return raw.takeIf { value -> value.all { it.digitToIntOrNull(16) != null } }?.uppercase()
    }

    fun selectPalette(selectedId: String?, palettes: List<HighlightPalette>) {
        // putIfAbsent keeps the first slot seen for a hex, so default colours win over palettes
        // and earlier palettes win over later ones.
        colorIndexByHex = buildMap {
            DEFAULT_HEX_COLORS.forEachIndexed { i, color ->
                normalizeHex(color)?.let { putIfAbsent(it, i) }
            }
            palettes.forEach { p ->
                p.normalizedColors.forEachIndexed { i, color ->
                    (color as? String)?.let(HighlightPalettes::normalizeHex)
                        ?.let { putIfAbsent(it, i) }
                }
            }
        }
        // Falls back to the first palette only when it is the legacy one and no other id was
        // requested; otherwise no palette is chosen and the defaults apply.
        val selected = palettes.firstOrNull { it.id == selectedId }
            ?: palettes.firstOrNull()?.takeIf { it.id == "legacy" && (selectedId == null || selectedId == "legacy") }
        // Pad the palette to six slots, filling gaps with its first colour
        val resolvedSeed = selected?.normalizedColors
            ?.take(6)
            ?.let { colors -> colors + List(6 - colors.size) { null } }
            ?.let { seed ->
                val fallback = seed.filterNotNull().firstOrNull() ?: return@let null
                // Colours ["#111111", null, "#333333"] become #111111, #111111, #333333 and then
                // #111111 three more times; a palette with no colours yields null, so the defaults
                // apply.
                List(6) { seed[it] ?: fallback }
            }
        activeColors = resolvedSeed ?: DEFAULT_HEX_COLORS
        paletteState.value = activeColors.mapIndexed { i, hex ->
            val colorValue = try {
                // activeColors keeps the palette's raw strings, and any string that parseColor
                // rejects shows that slot's default colour instead.
                Color(android.graphics.Color.parseColor(hex))
            } catch (e: Exception) {
                DEFAULT_PALETTE[i].second
            }
            hex to colorValue
        }
    }
}
