package com.alrevio.lumibooks.domain.model

import androidx.core.graphics.ColorUtils

/** The app accent colour as stored in the settings: "#RRGGBB". */
const val DEFAULT_APP_ACCENT_HEX = "#E85D5D"

/**
 * Puts an accent colour into its stored form: "#RRGGBB" in upper case. "rrggbb", "#rgb" and
 * "#AARRGGBB" (alpha dropped) are accepted; anything else, and null, gives the default accent.
 */
fun normalizeAppAccentHex(value: String?): String {
    val digits = value?.trim()?.removePrefix("#") ?: return DEFAULT_APP_ACCENT_HEX
    if (digits.any { Character.digit(it, 16) < 0 }) return DEFAULT_APP_ACCENT_HEX
    val rgb = when (digits.length) {
        3 -> digits.map { "$it$it" }.joinToString("")
        6 -> digits
        8 -> digits.substring(2)
        else -> return DEFAULT_APP_ACCENT_HEX
    }
    return "#" + rgb.uppercase()
}

/** The opaque ARGB value of an accent colour in any form normalizeAppAccentHex accepts. */
fun parseAppAccentArgb(value: String?): Int =
    normalizeAppAccentHex(value).substring(1).toInt(16) or 0xFF000000.toInt()

/** The stored form of an ARGB colour; the alpha is dropped. */
fun appAccentHex(argb: Int): String = "#%06X".format(argb and 0xFFFFFF)

/** Mixes [to] into [from] by [fraction] (0 keeps from, 1 gives to), channel by channel. */
fun blendAppAccentArgb(from: Int, to: Int, fraction: Float): Int =
    ColorUtils.blendARGB(from, to, fraction.coerceIn(0f, 1f))

/** The accent used by the dark theme: the accent taken 16% toward black. */
fun deriveDarkAppAccentArgb(argb: Int): Int = blendAppAccentArgb(argb, 0xFF000000.toInt(), 0.16f)

/** Black or white, whichever reads better on the accent [argb]. */
fun appAccentContentArgb(argb: Int): Int {
    val opaque = argb or 0xFF000000.toInt()
    val white = 0xFFFFFFFF.toInt()
    val black = 0xFF000000.toInt()
    return if (ColorUtils.calculateContrast(white, opaque) >= ColorUtils.calculateContrast(black, opaque)) white else black
}
