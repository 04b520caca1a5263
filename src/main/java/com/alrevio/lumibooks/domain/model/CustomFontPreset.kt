/*
 * Keeps the imported fonts as one JSON string. encode writes each preset as an object with id,
 * path and name, and decode reads that array back.
 */
package com.alrevio.lumibooks.domain.model

import org.json.JSONArray
import org.json.JSONObject

/** A font file the user imported, shown under [name]. */
data class CustomFontPreset(
    val id: String,
    val path: String,
    val name: String
)

/** Stores the imported fonts as one JSON array string. */
object CustomFontPresetCodec {
    fun encode(presets: List<CustomFontPreset>): String {
        val array = JSONArray()
        presets.forEach { preset ->
            array.put(JSONObject().put("id", preset.id).put("path", preset.path).put("name", preset.name))
        }
        return array.toString()
    }

    /** A missing or malformed value gives an empty list; entries without an id or path are skipped. */
    fun decode(raw: String?): List<CustomFontPreset> {
        if (raw.isNullOrBlank()) return emptyList()
        // Unparsable text gives an empty list rather than an exception.
        val array = runCatching { JSONArray(raw) }.getOrNull() ?: return emptyList()
        return (0 until array.length()).mapNotNull { index ->
            val item = array.optJSONObject(index) ?: return@mapNotNull null
            val id = item.optString("id").takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val path = item.optString("path").takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // A missing name decodes as an empty name rather than skipping the font.
            CustomFontPreset(id, path, item.optString("name"))
        }
    }
}
