package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** The colour tokens of the app UI, read from the theme AppTheme provides. */
object ThemeColors {
    val accent: Color
        @Composable @ReadOnlyComposable get() = GlassThemeDefaults.LocalAccentColor.current
    val textPrimary: Color
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.onSurface
    val textSecondary: Color
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.onSurfaceVariant
    val scrim: Color
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.scrim

    /** The container colour of dialogs and sheets. */
    @Composable
    @ReadOnlyComposable
    fun default(): Color = MaterialTheme.colorScheme.surface

    /** The colour of a panel or track drawn on the current surface. */
    @Composable
    @ReadOnlyComposable
    fun current(): Color = MaterialTheme.colorScheme.surfaceContainerHighest
}

/** The accent colour in use: the user's accent, its dark variant, the dynamic primary or black in e-ink mode. */
@Composable
@ReadOnlyComposable
fun accentColor(): Color = ThemeColors.accent
