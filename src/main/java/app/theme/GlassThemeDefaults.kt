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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.res.ResourcesCompat
import app.glass.GlassCapabilities
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.DEFAULT_APP_ACCENT_HEX
import com.alrevio.lumibooks.domain.model.parseAppAccentArgb

object GlassThemeDefaults {
    /**
     * The one set of theme locals; AppTheme provides each of them. Each local is static, so
     * changing its provided value recomposes the whole subtree below the provider, not only the
     * readers. The lambda values are the fallbacks used when no provider is present.
     */
    val LocalDarkTheme = staticCompositionLocalOf { false }
    /** The "material3" theme: dynamic system colours. */
    val LocalDynamicColor = staticCompositionLocalOf { false }
    /** The resolved app theme style: "lumi", "liquid_glass" or "material3". */
    val LocalGlassStyle = staticCompositionLocalOf { "lumi" }
    /** The normalized accent hex. */
    val LocalAccentHex = staticCompositionLocalOf { DEFAULT_APP_ACCENT_HEX }
    /** The accent colour in use (the glass fill) and the content colour drawn on it. */
    val LocalAccentColor = staticCompositionLocalOf { Color(parseAppAccentArgb(DEFAULT_APP_ACCENT_HEX)) }
    val LocalOnAccentColor = staticCompositionLocalOf { Color.White }
    val LocalGlassCapabilities = staticCompositionLocalOf { GlassCapabilities(liquidGlassSupported = false, isAvailable = false) }
    /** E-ink mode: black and white, no glass, no motion. */
    val LocalEInkMode = staticCompositionLocalOf { false }
    val LocalAnimationsEnabled = staticCompositionLocalOf { true }
    val LocalMotionPreference = staticCompositionLocalOf<DisplayMode?> { DisplayMode.STANDARD }
    /** "system" or "default". */
    val LocalFontMode = staticCompositionLocalOf { "default" }
    /** Liquid glass transparency, 0..1. */
    val LocalGlassTransparency = staticCompositionLocalOf { 0.55f }
    /** The HDR highlight of the liquid glass is on (setting on and the display supports it). */
    val LocalHdrHighlight = staticCompositionLocalOf { false }
    val LocalCardOutlines = staticCompositionLocalOf { false }
    val defaultFontFamily = FontFamily.Default
    val fontFamily = FontFamily(Font(R.font.lxgw_wenkai, FontWeight.Normal))

    // Adds a thin border when card outlines are on, except under the liquid glass style.
    @Composable
    fun Modifier.applyGlass(shape: Shape): Modifier {
        if (!LocalCardOutlines.current) return this
        if (LocalGlassStyle.current == "liquid_glass") {
            return this
        }

        // Border colour follows the dark theme: white in dark, black in light, at a fixed 0.5 dp
        // width.
        return this.border(
            0.5.dp,
            if (LocalDarkTheme.current) Color.White else Color.Black,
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
            ResourcesCompat.getFont(context, R.font.lxgw_wenkai)?.let { typeface ->
                FontFamily(typeface)
            } ?: FontFamily.Default
        }
    }

    @Composable
    fun resolveFontFamily(defaultFontFamily: FontFamily): FontFamily {
        // Only "system" overrides the caller's family; "off" and any unknown mode keep
        // defaultFontFamily.
        return when (LocalFontMode.current) {
            "system" -> FontFamily.Default
            else -> defaultFontFamily
        }
    }
}
