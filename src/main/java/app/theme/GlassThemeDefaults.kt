package app.theme

import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.room.n0_2
import g3.a0_2
import g3.l_2
import g3.r_2
import g3.s_2
import y1.v_2

object GlassThemeDefaults {
    /**
     * Each local is static, so changing its provided value recomposes the whole subtree below the
     * provider, not only the readers. The lambda values are the fallbacks used when no provider is
     * present.
     */
    val glassSupported = staticCompositionLocalOf { false }
    val glassEnabled = staticCompositionLocalOf { false }
    val glassStyle = staticCompositionLocalOf { "dark" }
    val glassTint = staticCompositionLocalOf { false }
    val glassBorder = staticCompositionLocalOf { 1.2f }
    val glassElevation = staticCompositionLocalOf { 0.dp }
    val fontMode = staticCompositionLocalOf { "off" }
    val defaultFontFamily = FontFamily.Default
    val glassFillStyle = staticCompositionLocalOf { "default" }
    val glassOverlayStyle = staticCompositionLocalOf { "default" }
    val glassBlur = staticCompositionLocalOf { false }
    val glassDepth = staticCompositionLocalOf { 0.92f }
    val glassLight = staticCompositionLocalOf { false }
    val glassNoise = staticCompositionLocalOf { 0.06f }
    val glassAlpha = staticCompositionLocalOf { 0.18f }
    val fontFamily = l_2(arrayOf(a0_2(s_2.l, r_2())).asList())

    // Adds a thin border unless glass is unsupported or the liquid glass style is active.
    @Composable
    fun Modifier.applyGlass(shape: Shape): Modifier {
        if (!glassSupported.current) return this
        if (glassStyle.current == "liquid_glass") {
            return this
        }

        // Border colour follows glassEnabled: v_2.e when enabled, v_2.b otherwise, at a fixed 0.5
        // dp width.
        return this.border(
            0.5.dp,
            if (glassEnabled.current) v_2.e else v_2.b,
            shape
        )
    }

    @Composable
    fun rememberTypefaceFontFamily(): FontFamily {
        val context = LocalContext.current
        // Keyed on context, so the typeface is loaded once per context rather than on every
        // recomposition.
        return remember(context) {
            // A null typeface falls back to FontFamily.Default instead of failing.
            n0_2.O(context)?.let { typeface ->
                FontFamily(typeface)
            } ?: FontFamily.Default
        }
    }

    @Composable
    fun resolveFontFamily(defaultFontFamily: FontFamily): FontFamily {
        // Only "system" overrides the caller's family; "off" and any unknown mode keep
        // defaultFontFamily.
        return when (fontMode.current) {
            "system" -> FontFamily.Default
            else -> defaultFontFamily
        }
    }
}
