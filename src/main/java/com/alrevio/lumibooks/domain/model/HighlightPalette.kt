/*
 * Defines highlight palettes and stores them as one JSON string. Every palette built by decode has
 * exactly six upper-case "#RRGGBB" colours, because its stored list passes through
 * normalizeColors.
 */
package com.alrevio.lumibooks.domain.model

import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/** A named set of the six highlight colours, each "#RRGGBB". */
data class HighlightPalette(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val normalizedColors: List<String> = DEFAULT_COLORS
) {
    companion object {
        /**
         * Slot order matters, because normalizeColors fills slot i from this list when entry i is
         * missing or unreadable. ["abc123", null, "12345"] gives "#ABC123" followed by the
         * defaults for slots 1 to 5, and entries past the sixth are ignored.
         */
        val DEFAULT_COLORS = listOf("#D6C58D", "#CFA09A", "#A7B59D", "#9DAFC1", "#B2A198", "#AFB0AC")

        /**
         * Brings a colour list to six "#RRGGBB" entries: each entry is trimmed and upper-cased, and
         * a missing or unreadable entry takes the default colour of its slot.
         */
        fun normalizeColors(colors: List<String?>): List<String> = DEFAULT_COLORS.mapIndexed { slot, fallback ->
            colors.getOrNull(slot)
                ?.trim()
                ?.removePrefix("#")
                ?.takeIf { hex -> hex.length == 6 && hex.all { it.digitToIntOrNull(16) != null } }
                ?.let { "#" + it.uppercase() }
                ?: fallback
        }
    }
}

/** Stores the highlight palettes as one JSON array string. */
object HighlightPaletteCodec {
    /**
     * Writes each palette's id, name and colour array; the colours go out as the palette holds
     * them.
     */
    fun encode(palettes: List<HighlightPalette>): String {
        val array = JSONArray()
        palettes.forEach { palette ->
            array.put(
                JSONObject()
                    .put("id", palette.id)
                    .put("name", palette.name)
                    .put("colors", JSONArray(palette.normalizedColors))
            )
        }
        return array.toString()
    }

    /** A missing or malformed value gives an empty list; entries without an id are skipped. */
    fun decode(raw: String?): List<HighlightPalette> {
        if (raw.isNullOrBlank()) return emptyList()
        // Unparsable text gives an empty list rather than an exception.
        val array = runCatching { JSONArray(raw) }.getOrNull() ?: return emptyList()
        return (0 until array.length()).mapNotNull { index ->
            val item = array.optJSONObject(index) ?: return@mapNotNull null
            val id = item.optString("id").takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // A missing colors array reads as an empty list, which normalizeColors turns into the
            // six defaults.
            val colors = item.optJSONArray("colors")
            HighlightPalette(
                id = id,
                name = item.optString("name"),
                normalizedColors = HighlightPalette.normalizeColors(
                    (0 until (colors?.length() ?: 0)).map { colors?.optString(it) }
                )
            )
        }
    }
}
