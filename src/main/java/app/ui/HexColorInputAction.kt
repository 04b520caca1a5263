package app.ui

import androidx.compose.runtime.MutableState
import java.util.regex.Pattern

/**
 * Variant 0 validates [colorHex] as a six-digit hex color and passes it on with a leading '#',
 * setting [flag] when it does not match; other variants pass the value on and set [flag].
 */
class HexColorInputAction(
    private val variant: Int,
    private val colorHex: MutableState<String>,
    private val flag: MutableState<Boolean>,
    private val onColorChange: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                val rawInput = colorHex.value.trim()
                // Accepts exactly six hex digits with an optional leading '#', so "abc123" and
                // "#ABC123" pass but "#abc" fails.
                val pattern = Pattern.compile("^#?[0-9A-Fa-f]{6}\$")
                if (pattern.matcher(rawInput).matches()) {
                    // Adds '#' only when it is missing, so the output always starts with exactly
                    // one.
                    val finalHex = if (rawInput.startsWith("#")) rawInput else "#$rawInput"
                    onColorChange(finalHex)
                } else {
                    flag.value = true
                }
            }
            else -> {
                // Passes the raw value on without trimming or checking it.
                onColorChange(colorHex.value)
                flag.value = true
            }
        }
    }
}
