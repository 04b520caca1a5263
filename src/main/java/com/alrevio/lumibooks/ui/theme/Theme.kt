/*
 * Turns the stored appearance settings into the arguments of AppTheme, and e-ink mode overrides
 * dark mode and the glass highlight.
 */
package com.alrevio.lumibooks.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import app.glass.ThemeResolver
import app.theme.AppTheme
import app.theme.MotionPreferenceParser
import text.AppearanceTheme
import text.CurlPageState

/**
 * The app theme for the activities outside the main screen: [appearanceTheme] is their theme
 * snapshot (CurlPageState.snapshotOf); without one the saved appearance settings are read.
 */
@Composable
fun ComposeLumiBooksTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    appearanceTheme: AppearanceTheme? = null,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // A passed snapshot wins; otherwise the saved settings are loaded once per context and kept
    // across recompositions.
    val theme = appearanceTheme ?: remember(context) { CurlPageState.load(context).theme }
    val eInk = theme.eInkModeEnabled
    // The glass choice depends on e-ink mode and the current view; together with the stored app
    // theme it gives the theme name tested below.
    val themeName = ThemeResolver.resolveTheme(theme.appTheme, ThemeResolver.resolveGlass(eInk, LocalView.current))
    // E-ink always forces the light scheme and turns the HDR highlight off; Material 3 styling
    // applies when dynamic colour is asked for or the name resolves to material3.
    AppTheme(
        darkTheme = darkTheme && !eInk,
        isMaterial3 = dynamicColor || themeName == "material3",
        themeName = themeName,
        accentColor = theme.accentColor,
        liquidGlassTransparency = theme.liquidGlassTransparency,
        liquidGlassHdrHighlightEnabled = theme.liquidGlassHdrHighlightEnabled && !eInk,
        cardOutlinesEnabled = theme.cardOutlinesEnabled,
        eInkModeEnabled = eInk,
        fontMode = theme.globalFontMode,
        motionPreference = MotionPreferenceParser.parseReducedMotion(theme.motionPreference),
        content = content,
    )
}
