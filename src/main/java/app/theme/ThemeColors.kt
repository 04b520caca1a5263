package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** The colour tokens of the app UI, read from the theme AppTheme provides. */
object ThemeColors {
    /** The accent colour in use (buttons, selection, links). */
    @Composable @ReadOnlyComposable fun accent(): Color = GlassThemeDefaults.LocalAccentColor.current

    /** Text and icons drawn on the accent. */
    @Composable @ReadOnlyComposable fun onAccent(): Color = GlassThemeDefaults.LocalOnAccentColor.current

    /** Titles and body text. */
    @Composable @ReadOnlyComposable fun textPrimary(): Color = MaterialTheme.colorScheme.onSurface

    /** Secondary text, hints and placeholders. */
    @Composable @ReadOnlyComposable fun textSecondary(): Color = MaterialTheme.colorScheme.onSurfaceVariant

    /** The container colour of dialogs, sheets and glass surfaces. */
    @Composable @ReadOnlyComposable fun surface(): Color = MaterialTheme.colorScheme.surface

    /** A panel, field or track drawn on the surface. */
    @Composable @ReadOnlyComposable fun surfaceVariant(): Color = MaterialTheme.colorScheme.surfaceContainerHighest

    /** The screen background. */
    @Composable @ReadOnlyComposable fun background(): Color = MaterialTheme.colorScheme.background

    /** Dividers and outlines. */
    @Composable @ReadOnlyComposable fun outline(): Color = MaterialTheme.colorScheme.outlineVariant

    @Composable @ReadOnlyComposable fun scrim(): Color = MaterialTheme.colorScheme.scrim
}

/** The accent colour in use: the user's accent, its dark variant, the dynamic primary or black in e-ink mode. */
@Composable
@ReadOnlyComposable
fun accentColor(): Color = ThemeColors.accent()

/** Titles and body text ([ThemeColors.textPrimary]). */
@Composable
@ReadOnlyComposable
fun primaryTextColor(): Color = ThemeColors.textPrimary()

/** Secondary text, hints and labels ([ThemeColors.textSecondary]). */
@Composable
@ReadOnlyComposable
fun secondaryTextColor(): Color = ThemeColors.textSecondary()
