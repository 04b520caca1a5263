/*
 * Models reader theme suites and stores them as one JSON string. ReaderThemeSuites supplies the
 * four built-in suites and makes any list contain them. ReaderThemeSuiteCodec writes each suite
 * with its full settings and reads them back, filling missing values from defaults. decode does
 * not add missing built-ins; normalized does that.
 */
package com.alrevio.lumibooks.domain.model

import org.json.JSONArray
import org.json.JSONObject

/** A reader theme: a built-in one ("day", "sepia", "green", "night") or one the user named. */
data class ReaderThemeSuite(
    val id: String,
    val customName: String? = null,
    val settings: ReaderThemeSettings = ReaderThemeSettings()
)

/** The stored suites and the id of the one in use. */
data class ReaderThemeSuiteState(
    val suites: List<ReaderThemeSuite>,
    val activeSuiteId: String
)

object ReaderThemeSuites {
    /**
     * This order sets both the order of defaults() and the order in which missing built-ins are
     * appended.
     */
    private val builtInIds = listOf("day", "sepia", "green", "night")

    /** The built-in suites, each showing its own theme background. */
    fun defaults(): List<ReaderThemeSuite> = builtInIds.map { id ->
        ReaderThemeSuite(id, settings = ReaderThemeSettings(backgroundSelection = id, backgroundColorSelection = id))
    }

    /** A user suite starting from the default style on the day background. */
    fun newCustom(id: String, name: String): ReaderThemeSuite = ReaderThemeSuite(id, customName = name)

    /**
     * Keeps the given order, drops later suites that repeat an id and appends any built-in suite
     * that is missing, so the list always holds the built-ins.
     */
    fun normalized(suites: List<ReaderThemeSuite>): List<ReaderThemeSuite> {
        // The first suite with a given id wins. [night, day, night] keeps the first night, then
        // appends sepia and green, giving night, day, sepia, green.
        val unique = suites.distinctBy { it.id }
        return unique + defaults().filter { builtIn -> unique.none { it.id == builtIn.id } }
    }
}

/** Stores the suites as one JSON array string. */
object ReaderThemeSuiteCodec {
    /**
     * Writes every setting explicitly, floats as doubles and textAlignment by its key, so a
     * decoded suite carries the same values; 1.5f written as 1.5 reads back as 1.5f.
     */
    fun encode(suites: List<ReaderThemeSuite>): String {
        val array = JSONArray()
        suites.forEach { suite ->
            val settings = suite.settings
            // customName and textColor are written as JSONObject.NULL when absent, and decode
            // reads that back as null.
            array.put(
                JSONObject()
                    .put("id", suite.id)
                    .put("customName", suite.customName ?: JSONObject.NULL)
                    .put(
                        "settings",
                        JSONObject()
                            .put("fontSize", settings.fontSize.toDouble())
                            .put("fontType", settings.fontType)
                            .put("lineHeight", settings.lineHeight.toDouble())
                            .put("letterSpacing", settings.letterSpacing.toDouble())
                            .put("textAlignment", settings.textAlignment.key)
                            .put("paragraphSpacing", settings.paragraphSpacing.toDouble())
                            .put("firstLineIndent", settings.firstLineIndent.toDouble())
                            .put("marginLeft", settings.marginLeft.toDouble())
                            .put("marginRight", settings.marginRight.toDouble())
                            .put("marginTop", settings.marginTop.toDouble())
                            .put("marginBottom", settings.marginBottom.toDouble())
                            .put("bodyFontWeight", settings.bodyFontWeight)
                            .put("textColor", settings.textColor ?: JSONObject.NULL)
                            .put("backgroundSelection", settings.backgroundSelection)
                            .put("backgroundColorSelection", settings.backgroundColorSelection)
                            .put("backgroundImageBlurDp", settings.backgroundImageBlurDp.toDouble())
                    )
            )
        }
        return array.toString()
    }

    /**
     * A missing or malformed value gives an empty list; entries without an id are skipped, and a
     * missing setting takes its default.
     */
    fun decode(raw: String?): List<ReaderThemeSuite> {
        if (raw.isNullOrBlank()) return emptyList()
        // Unparsable text gives an empty list rather than an exception.
        val array = runCatching { JSONArray(raw) }.getOrNull() ?: return emptyList()
        // One default instance supplies every fallback for a missing setting.
        val defaults = ReaderThemeSettings()
        return (0 until array.length()).mapNotNull { index ->
            val item = array.optJSONObject(index) ?: return@mapNotNull null
            val id = item.optString("id").takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // An entry without a settings object still decodes, and every setting takes its
            // default except the two background selections. Those fall back to the suite id, so a
            // "sepia" suite keeps its sepia background, while a custom suite gets its own id as
            // the selection.
            val json = item.optJSONObject("settings") ?: JSONObject()
            // optDouble returns the fallback when the key is absent or its value is not a number.
            fun float(name: String, fallback: Float) = json.optDouble(name, fallback.toDouble()).toFloat()
            // customName is null when absent or stored as null. textAlignment falls back to
            // NATURAL through fromKey for a missing or unknown key.
            ReaderThemeSuite(
                id = id,
                customName = if (item.isNull("customName")) null else item.optString("customName"),
                settings = ReaderThemeSettings(
                    fontSize = float("fontSize", defaults.fontSize),
                    fontType = json.optString("fontType", defaults.fontType),
                    lineHeight = float("lineHeight", defaults.lineHeight),
                    letterSpacing = float("letterSpacing", defaults.letterSpacing),
                    textAlignment = ReaderTextAlignment.fromKey(json.optString("textAlignment")),
                    paragraphSpacing = float("paragraphSpacing", defaults.paragraphSpacing),
                    firstLineIndent = float("firstLineIndent", defaults.firstLineIndent),
                    marginLeft = float("marginLeft", defaults.marginLeft),
                    marginRight = float("marginRight", defaults.marginRight),
                    marginTop = float("marginTop", defaults.marginTop),
                    marginBottom = float("marginBottom", defaults.marginBottom),
                    bodyFontWeight = json.optInt("bodyFontWeight", defaults.bodyFontWeight),
                    textColor = if (json.has("textColor") && !json.isNull("textColor")) json.optInt("textColor") else null,
                    backgroundSelection = json.optString("backgroundSelection", id),
                    backgroundColorSelection = json.optString("backgroundColorSelection", id),
                    backgroundImageBlurDp = float("backgroundImageBlurDp", defaults.backgroundImageBlurDp)
                )
            )
        }
    }
}
