/*
 * Describes backgrounds the user added and stores them as one JSON string. encode writes every
 * field, using JSONObject.NULL for absent optional ones, and decode reads them back. A preset with
 * a non-blank id and value therefore comes back with the same fields.
 */
package com.alrevio.lumibooks.domain.model

import org.json.JSONArray
import org.json.JSONObject

/**
 * A user-added reader background: a colour ("#AARRGGBB") or the path of an image file in [value].
 */
data class ReaderBackgroundPreset(
    val id: String,
    val type: ReaderBackgroundType,
    val value: String,
    val dominantColor: Int? = null,
    val name: String = "",
    /** The blurred copy of an image, and the blur it was made with. */
    val processedValue: String? = null,
    val processedBlurDp: Float? = null
) {
    /** The selection value that picks this preset, kept apart from the built-in theme names. */
    val selectionKey: String get() = "custom:$id"
}

/** Stores the custom backgrounds as one JSON array string. */
object ReaderBackgroundPresetCodec {
    /**
     * The type is written by enum name, so renaming a ReaderBackgroundType constant makes decode
     * skip stored presets of that type.
     */
    fun encode(presets: List<ReaderBackgroundPreset>): String {
        val array = JSONArray()
        presets.forEach { preset ->
            array.put(
                JSONObject()
                    .put("id", preset.id)
                    .put("type", preset.type.name)
                    .put("value", preset.value)
                    .put("dominantColor", preset.dominantColor ?: JSONObject.NULL)
                    .put("name", preset.name)
                    .put("processedValue", preset.processedValue ?: JSONObject.NULL)
                    .put("processedBlurDp", preset.processedBlurDp?.toDouble() ?: JSONObject.NULL)
            )
        }
        return array.toString()
    }

    /** A missing or malformed value gives an empty list; entries without an id, type or value are skipped. */
    fun decode(raw: String?): List<ReaderBackgroundPreset> {
        if (raw.isNullOrBlank()) return emptyList()
        val array = runCatching { JSONArray(raw) }.getOrNull() ?: return emptyList()
        return (0 until array.length()).mapNotNull { index ->
            val item = array.optJSONObject(index) ?: return@mapNotNull null
            val id = item.optString("id").takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // An unknown type name drops the entry rather than guessing a type.
            val type = ReaderBackgroundType.entries.firstOrNull { it.name == item.optString("type") }
                ?: return@mapNotNull null
            val value = item.optString("value").takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // isNull is true for a key that is absent or holds JSONObject.NULL, so presets stored
            // without the optional fields decode with null there. A dominantColor with full alpha
            // is a negative int and reads back as that same int.
            ReaderBackgroundPreset(
                id = id,
                type = type,
                value = value,
                dominantColor = if (item.isNull("dominantColor")) null else item.optInt("dominantColor"),
                name = item.optString("name"),
                processedValue = if (item.isNull("processedValue")) null else item.optString("processedValue"),
                processedBlurDp = if (item.isNull("processedBlurDp")) null else item.optDouble("processedBlurDp").toFloat()
            )
        }
    }
}
