/*
 * Derives the glass controls' colours from the accent and the dark theme flag, both read through
 * composition locals in read-only composable getters.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.theme.GlassThemeDefaults
import app.theme.accentColor

/** Colours of the liquid glass controls. */
object GlassColors {
    val accent: Color
        @Composable @ReadOnlyComposable get() = accentColor()

    /** The accent on dark glass, slightly see-through like the tab bar's selected tab. */
    val glassAccent: Color
        /**
         * copy replaces whatever alpha the accent has with 0.88.
         */
        @Composable @ReadOnlyComposable get() = accentColor().copy(alpha = 0.88f)

    /** The unfilled part of a slider track. */
    @Composable
    @ReadOnlyComposable
    fun trackColor(): Color =
        if (GlassThemeDefaults.LocalDarkTheme.current) Color.White.copy(alpha = 0.16f) else Color.Black.copy(alpha = 0.1f)
}
