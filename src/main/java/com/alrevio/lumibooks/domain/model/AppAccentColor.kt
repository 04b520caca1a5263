/*
 * Normalizes, converts and derives the app's accent colour. Strings pass through
 * normalizeAppAccentHex before parsing, and the other helpers work on packed ARGB ints through
 * android.graphics.Color.
 */
package com.alrevio.lumibooks.domain.model

import android.graphics.Color

/** The accent of a fresh install. */
const val DEFAULT_APP_ACCENT_HEX = "#E85D5D"

/**
 * Brings an accent to "#RRGGBB" upper case; the '#' is optional, an "AARRGGBB" value loses its
 * alpha, and anything else gives [DEFAULT_APP_ACCENT_HEX].
 */
fun normalizeAppAccentHex(value: String?): String {
    val hex = value?.trim()?.removePrefix("#") ?: return DEFAULT_APP_ACCENT_HEX
    // Any non-hex character falls back to the default, as does a blank value through the length
    // check below. An eight-digit value drops its first two digits, so "80336699" gives "#336699".
    if (hex.any { it.digitToIntOrNull(16) == null }) return DEFAULT_APP_ACCENT_HEX
    return when (hex.length) {
        6 -> "#" + hex.uppercase()
        8 -> "#" + hex.substring(2).uppercase()
        else -> DEFAULT_APP_ACCENT_HEX
    }
}

/** The opaque colour of an accent string, read through [normalizeAppAccentHex]. */
fun parseAppAccentArgb(value: String?): Int =
    normalizeAppAccentHex(value).removePrefix("#").toInt(16) or 0xFF000000.toInt()

/**
 * Masks off alpha and zero-pads to six digits, so 0xFF0000FF gives "#0000FF".
 */
fun appAccentHex(argb: Int): String = String.format("#%06X", argb and 0xFFFFFF)

/** The accent used on dark surfaces: each channel at 82 %. */
fun deriveDarkAppAccentArgb(argb: Int): Int = Color.rgb(
    (Color.red(argb) * 0.82f).toInt(),
    (Color.green(argb) * 0.82f).toInt(),
    (Color.blue(argb) * 0.82f).toInt()
)

/** Mixes [accent] into [base] by [fraction] (0 gives base, 1 gives accent), opaque. */
fun blendAppAccentArgb(base: Int, accent: Int, fraction: Float): Int {
    // Truncates and then clamps, so fraction 0.25 from 0 to 200 gives 50, and a fraction above 1
    // cannot push a channel past 255.
    fun mix(from: Int, to: Int) = (from + (to - from) * fraction).toInt().coerceIn(0, 255)
    return Color.rgb(
        mix(Color.red(base), Color.red(accent)),
        mix(Color.green(base), Color.green(accent)),
        mix(Color.blue(base), Color.blue(accent))
    )
}

/** Black or white, whichever contrasts more with the accent. */
fun appAccentContentArgb(argb: Int): Int {
    // Uses the contrast ratio (L1 + 0.05) / (L2 + 0.05), with white at luminance 1 and black at 0.
    // At luminance 0.2 white gives 4.2 and black gives 5, so the content is black; ties go to
    // white.
    val luminance = Color.luminance(argb)
    val contrastWithWhite = 1.05f / (luminance + 0.05f)
    val contrastWithBlack = (luminance + 0.05f) / 0.05f
    return if (contrastWithBlack > contrastWithWhite) Color.BLACK else Color.WHITE
}
