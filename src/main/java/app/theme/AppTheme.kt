package app.theme

import android.app.Activity
import android.os.Build
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import app.glass.ThemeResolver
import com.alrevio.lumibooks.domain.model.appAccentContentArgb
import com.alrevio.lumibooks.domain.model.blendAppAccentArgb
import com.alrevio.lumibooks.domain.model.deriveDarkAppAccentArgb
import com.alrevio.lumibooks.domain.model.normalizeAppAccentHex
import com.alrevio.lumibooks.domain.model.parseAppAccentArgb

/**
 * App-level Material theme.
 *
 * Builds the colour scheme (blank, dynamic system colours or the user's accent colour)
 * and provides the theme settings to the Compose tree through composition locals.
 * The blank theme turns off dark mode, dynamic colour and glass effects.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean,
    dynamicColor: Boolean,
    fontName: String,
    accentHex: String,
    blurAmount: Float,
    glassEnabled: Boolean,
    glassSupported: Boolean = false,
    blankTheme: Boolean = false,
    fontMode: String,
    displayMode: DisplayMode? = DisplayMode.STANDARD,
    content: @Composable () -> Unit
) {
    // The blank theme forces light mode and disables dynamic colour. Everything below reads these
    // effective values, not the raw parameters, so the blank theme wins over the user's settings.
    val effectiveDarkTheme = if (blankTheme) false else darkTheme
    val effectiveDynamicColor = if (blankTheme) false else dynamicColor
    // The view is read once and used both to resolve glass and to reach the window for the system
    // bars.
    val view = LocalView.current
    val light = !effectiveDarkTheme
    val resolvedGlass = ThemeResolver.resolveGlass(blankTheme, view = view)

    val style = ThemeResolver.fontFamily(fontName, resolvedGlass)

    // Glass stays off under the blank theme even when glassEnabled is true.
    val glassEnabledState = glassEnabled && !blankTheme

    // The hex is normalized before the parse is cached, so inputs that differ only in form share
    // one cache entry and one parse.
    val normalizedAccent = normalizeAppAccentHex(accentHex)
    // The parse runs again only when the normalized accent changes. The darker variant below is
    // keyed on the parsed value, so it is recomputed only when the actual colour changes.
    val accentArgb = remember(normalizedAccent) { parseAppAccentArgb(normalizedAccent) }
    val darkerAccentArgb =
        remember(accentArgb) { deriveDarkAppAccentArgb(accentArgb) }

    // Resolve the MD3 ColorScheme from the appropriate source.
    val colorScheme: ColorScheme = when {
        blankTheme -> BlankColorScheme
        // Dynamic system colours exist only from S onward. On older devices a request for dynamic
        // colour falls through to the else branch, which uses the bundled Light or Dark scheme
        // rather than the accent colour.
        effectiveDynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (light) {
                // From UPSIDE_DOWN_CAKE each role is read from its own platform colour resource,
                // including the surface-container and fixed roles. The inverse roles take the
                // opposite brightness, for example inversePrimary reads the dark primary.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    lightColorScheme(
                        primary = x0.o_2.n(context, android.R.color.system_primary_light),
                        onPrimary = x0.o_2.n(context, android.R.color.system_on_primary_light),
                        primaryContainer = x0.o_2.n(context, android.R.color.system_primary_container_light),
                        onPrimaryContainer = x0.o_2.n(context, android.R.color.system_on_primary_container_light),
                        inversePrimary = x0.o_2.n(context, android.R.color.system_primary_dark),
                        secondary = x0.o_2.n(context, android.R.color.system_secondary_light),
                        onSecondary = x0.o_2.n(context, android.R.color.system_on_secondary_light),
                        secondaryContainer = x0.o_2.n(context, android.R.color.system_secondary_container_light),
                        onSecondaryContainer = x0.o_2.n(context, android.R.color.system_on_secondary_container_light),
                        tertiary = x0.o_2.n(context, android.R.color.system_tertiary_light),
                        onTertiary = x0.o_2.n(context, android.R.color.system_on_tertiary_light),
                        tertiaryContainer = x0.o_2.n(context, android.R.color.system_tertiary_container_light),
                        onTertiaryContainer = x0.o_2.n(context, android.R.color.system_on_tertiary_container_light),
                        background = x0.o_2.n(context, android.R.color.system_background_light),
                        onBackground = x0.o_2.n(context, android.R.color.system_on_background_light),
                        surface = x0.o_2.n(context, android.R.color.system_surface_light),
                        onSurface = x0.o_2.n(context, android.R.color.system_on_surface_light),
                        surfaceVariant = x0.o_2.n(context, android.R.color.system_surface_variant_light),
                        onSurfaceVariant = x0.o_2.n(context, android.R.color.system_on_surface_variant_light),
                        surfaceTint = x0.o_2.n(context, android.R.color.system_primary_light),
                        inverseSurface = x0.o_2.n(context, android.R.color.system_surface_dark),
                        inverseOnSurface = x0.o_2.n(context, android.R.color.system_on_surface_dark),
                        outline = x0.o_2.n(context, android.R.color.system_outline_light),
                        outlineVariant = x0.o_2.n(context, android.R.color.system_outline_variant_light),
                        surfaceBright = x0.o_2.n(context, android.R.color.system_surface_bright_light),
                        surfaceContainer = x0.o_2.n(context, android.R.color.system_surface_container_light),
                        surfaceContainerHigh = x0.o_2.n(context, android.R.color.system_surface_container_high_light),
                        surfaceContainerHighest = x0.o_2.n(context, android.R.color.system_surface_container_highest_light),
                        surfaceContainerLow = x0.o_2.n(context, android.R.color.system_surface_container_low_light),
                        surfaceContainerLowest = x0.o_2.n(context, android.R.color.system_surface_container_lowest_light),
                        surfaceDim = x0.o_2.n(context, android.R.color.system_surface_dim_light),
                        primaryFixed = x0.o_2.n(context, android.R.color.system_primary_fixed),
                        primaryFixedDim = x0.o_2.n(context, android.R.color.system_primary_fixed_dim),
                        onPrimaryFixed = x0.o_2.n(context, android.R.color.system_on_primary_fixed),
                        onPrimaryFixedVariant = x0.o_2.n(context, android.R.color.system_on_primary_fixed_variant),
                        secondaryFixed = x0.o_2.n(context, android.R.color.system_secondary_fixed),
                        secondaryFixedDim = x0.o_2.n(context, android.R.color.system_secondary_fixed_dim),
                        onSecondaryFixed = x0.o_2.n(context, android.R.color.system_on_secondary_fixed),
                        onSecondaryFixedVariant = x0.o_2.n(context, android.R.color.system_on_secondary_fixed_variant),
                        tertiaryFixed = x0.o_2.n(context, android.R.color.system_tertiary_fixed),
                        tertiaryFixedDim = x0.o_2.n(context, android.R.color.system_tertiary_fixed_dim),
                        onTertiaryFixed = x0.o_2.n(context, android.R.color.system_on_tertiary_fixed),
                        onTertiaryFixedVariant = x0.o_2.n(context, android.R.color.system_on_tertiary_fixed_variant),
                    )
                } else {
                    // Between S and UPSIDE_DOWN_CAKE the scheme is built from one object returned
                    // for the context. Several roles share a field there: background, surface and
                    // surfaceBright all use the same value, and surfaceTint equals primary.
                    val fallbackColorScheme = x0.o_2.l(context)
                    lightColorScheme(
                        primary = fallbackColorScheme.y,
                        onPrimary = fallbackColorScheme.v,
                        primaryContainer = fallbackColorScheme.w,
                        onPrimaryContainer = fallbackColorScheme.B,
                        inversePrimary = fallbackColorScheme.x,
                        secondary = fallbackColorScheme.F,
                        onSecondary = fallbackColorScheme.C,
                        secondaryContainer = fallbackColorScheme.D,
                        onSecondaryContainer = fallbackColorScheme.I,
                        tertiary = fallbackColorScheme.M,
                        onTertiary = fallbackColorScheme.J,
                        tertiaryContainer = fallbackColorScheme.K,
                        onTertiaryContainer = fallbackColorScheme.P,
                        background = fallbackColorScheme.b,
                        onBackground = fallbackColorScheme.r,
                        surface = fallbackColorScheme.b,
                        onSurface = fallbackColorScheme.r,
                        surfaceVariant = fallbackColorScheme.g,
                        onSurfaceVariant = fallbackColorScheme.l,
                        surfaceTint = fallbackColorScheme.y,
                        inverseSurface = fallbackColorScheme.o,
                        inverseOnSurface = fallbackColorScheme.d,
                        outline = fallbackColorScheme.k,
                        outlineVariant = fallbackColorScheme.i,
                        scrim = fallbackColorScheme.u,
                        surfaceBright = fallbackColorScheme.b,
                        surfaceContainer = fallbackColorScheme.e,
                        surfaceContainerHigh = fallbackColorScheme.f,
                        surfaceContainerHighest = fallbackColorScheme.g,
                        surfaceContainerLow = fallbackColorScheme.c,
                        surfaceContainerLowest = fallbackColorScheme.a,
                        surfaceDim = fallbackColorScheme.h,
                        primaryFixed = fallbackColorScheme.w,
                        primaryFixedDim = fallbackColorScheme.x,
                        onPrimaryFixed = fallbackColorScheme.B,
                        onPrimaryFixedVariant = fallbackColorScheme.z,
                        secondaryFixed = fallbackColorScheme.D,
                        secondaryFixedDim = fallbackColorScheme.E,
                        onSecondaryFixed = fallbackColorScheme.I,
                        onSecondaryFixedVariant = fallbackColorScheme.G,
                        tertiaryFixed = fallbackColorScheme.K,
                        tertiaryFixedDim = fallbackColorScheme.L,
                        onTertiaryFixed = fallbackColorScheme.P,
                        onTertiaryFixedVariant = fallbackColorScheme.N,
                    )
                }
            } else {
                // The dark branch mirrors the light one. Inverse roles read the light resources,
                // and the fixed roles use the same resources in both modes because they do not
                // change with brightness.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    darkColorScheme(
                        primary = x0.o_2.n(context, android.R.color.system_primary_dark),
                        onPrimary = x0.o_2.n(context, android.R.color.system_on_primary_dark),
                        primaryContainer = x0.o_2.n(context, android.R.color.system_primary_container_dark),
                        onPrimaryContainer = x0.o_2.n(context, android.R.color.system_on_primary_container_dark),
                        inversePrimary = x0.o_2.n(context, android.R.color.system_primary_light),
                        secondary = x0.o_2.n(context, android.R.color.system_secondary_dark),
                        onSecondary = x0.o_2.n(context, android.R.color.system_on_secondary_dark),
                        secondaryContainer = x0.o_2.n(context, android.R.color.system_secondary_container_dark),
                        onSecondaryContainer = x0.o_2.n(context, android.R.color.system_on_secondary_container_dark),
                        tertiary = x0.o_2.n(context, android.R.color.system_tertiary_dark),
                        onTertiary = x0.o_2.n(context, android.R.color.system_on_tertiary_dark),
                        tertiaryContainer = x0.o_2.n(context, android.R.color.system_tertiary_container_dark),
                        onTertiaryContainer = x0.o_2.n(context, android.R.color.system_on_tertiary_container_dark),
                        background = x0.o_2.n(context, android.R.color.system_background_dark),
                        onBackground = x0.o_2.n(context, android.R.color.system_on_background_dark),
                        surface = x0.o_2.n(context, android.R.color.system_surface_dark),
                        onSurface = x0.o_2.n(context, android.R.color.system_on_surface_dark),
                        surfaceVariant = x0.o_2.n(context, android.R.color.system_surface_variant_dark),
                        onSurfaceVariant = x0.o_2.n(context, android.R.color.system_on_surface_variant_dark),
                        surfaceTint = x0.o_2.n(context, android.R.color.system_primary_dark),
                        inverseSurface = x0.o_2.n(context, android.R.color.system_surface_light),
                        inverseOnSurface = x0.o_2.n(context, android.R.color.system_on_surface_light),
                        outline = x0.o_2.n(context, android.R.color.system_outline_dark),
                        outlineVariant = x0.o_2.n(context, android.R.color.system_outline_variant_dark),
                        surfaceBright = x0.o_2.n(context, android.R.color.system_surface_bright_dark),
                        surfaceContainer = x0.o_2.n(context, android.R.color.system_surface_container_dark),
                        surfaceContainerHigh = x0.o_2.n(context, android.R.color.system_surface_container_high_dark),
                        surfaceContainerHighest = x0.o_2.n(context, android.R.color.system_surface_container_highest_dark),
                        surfaceContainerLow = x0.o_2.n(context, android.R.color.system_surface_container_low_dark),
                        surfaceContainerLowest = x0.o_2.n(context, android.R.color.system_surface_container_lowest_dark),
                        surfaceDim = x0.o_2.n(context, android.R.color.system_surface_dim_dark),
                        primaryFixed = x0.o_2.n(context, android.R.color.system_primary_fixed),
                        primaryFixedDim = x0.o_2.n(context, android.R.color.system_primary_fixed_dim),
                        onPrimaryFixed = x0.o_2.n(context, android.R.color.system_on_primary_fixed),
                        onPrimaryFixedVariant = x0.o_2.n(context, android.R.color.system_on_primary_fixed_variant),
                        secondaryFixed = x0.o_2.n(context, android.R.color.system_secondary_fixed),
                        secondaryFixedDim = x0.o_2.n(context, android.R.color.system_secondary_fixed_dim),
                        onSecondaryFixed = x0.o_2.n(context, android.R.color.system_on_secondary_fixed),
                        onSecondaryFixedVariant = x0.o_2.n(context, android.R.color.system_on_secondary_fixed_variant),
                        tertiaryFixed = x0.o_2.n(context, android.R.color.system_tertiary_fixed),
                        tertiaryFixedDim = x0.o_2.n(context, android.R.color.system_tertiary_fixed_dim),
                        onTertiaryFixed = x0.o_2.n(context, android.R.color.system_on_tertiary_fixed),
                        onTertiaryFixedVariant = x0.o_2.n(context, android.R.color.system_on_tertiary_fixed_variant),
                    )
                } else {
                    // The dark fallback also reuses fields across roles, for example background,
                    // surface and surfaceDim all take the same value, and onSurface doubles as
                    // inverseSurface.
                    val fallbackColorScheme = x0.o_2.l(context)
                    darkColorScheme(
                        primary = fallbackColorScheme.x,
                        onPrimary = fallbackColorScheme.A,
                        primaryContainer = fallbackColorScheme.z,
                        onPrimaryContainer = fallbackColorScheme.w,
                        inversePrimary = fallbackColorScheme.y,
                        secondary = fallbackColorScheme.E,
                        onSecondary = fallbackColorScheme.H,
                        secondaryContainer = fallbackColorScheme.G,
                        onSecondaryContainer = fallbackColorScheme.D,
                        tertiary = fallbackColorScheme.L,
                        onTertiary = fallbackColorScheme.O,
                        tertiaryContainer = fallbackColorScheme.N,
                        onTertiaryContainer = fallbackColorScheme.K,
                        background = fallbackColorScheme.s,
                        onBackground = fallbackColorScheme.g,
                        surface = fallbackColorScheme.s,
                        onSurface = fallbackColorScheme.g,
                        surfaceVariant = fallbackColorScheme.l,
                        onSurfaceVariant = fallbackColorScheme.i,
                        surfaceTint = fallbackColorScheme.x,
                        inverseSurface = fallbackColorScheme.g,
                        inverseOnSurface = fallbackColorScheme.o,
                        outline = fallbackColorScheme.j,
                        outlineVariant = fallbackColorScheme.l,
                        scrim = fallbackColorScheme.u,
                        surfaceBright = fallbackColorScheme.m,
                        surfaceContainer = fallbackColorScheme.q,
                        surfaceContainerHigh = fallbackColorScheme.p,
                        surfaceContainerHighest = fallbackColorScheme.n,
                        surfaceContainerLow = fallbackColorScheme.r,
                        surfaceContainerLowest = fallbackColorScheme.t,
                        surfaceDim = fallbackColorScheme.s,
                        primaryFixed = fallbackColorScheme.w,
                        primaryFixedDim = fallbackColorScheme.x,
                        onPrimaryFixed = fallbackColorScheme.B,
                        onPrimaryFixedVariant = fallbackColorScheme.z,
                        secondaryFixed = fallbackColorScheme.D,
                        secondaryFixedDim = fallbackColorScheme.E,
                        onSecondaryFixed = fallbackColorScheme.I,
                        onSecondaryFixedVariant = fallbackColorScheme.G,
                        tertiaryFixed = fallbackColorScheme.K,
                        tertiaryFixedDim = fallbackColorScheme.L,
                        onTertiaryFixed = fallbackColorScheme.P,
                        onTertiaryFixedVariant = fallbackColorScheme.N,
                    )
                }
            }
        }
        else -> {
            // This branch is reached with dynamic colour on only when the device is below S. In
            // that case the bundled defaults are used unchanged and the user's accent is ignored.
            if (effectiveDynamicColor) {
                if (light) LightColorScheme else DarkColorScheme
            } else {
                // In dark mode the darker derived accent becomes primary and the plain accent
                // becomes secondary. Light mode swaps the two, so primary always has enough
                // contrast against its background.
                if (effectiveDarkTheme) {
                    // primaryContainer is a blend of the dark surface tone 0xFF1C1C1E and the
                    // darker accent at a factor of 0.24. onPrimaryContainer is fixed to white,
                    // whatever the accent is.
                    DarkColorScheme.copy(
                        primary = Color(darkerAccentArgb),
                        onPrimary = Color(appAccentContentArgb(darkerAccentArgb)),
                        primaryContainer = Color(blendAppAccentArgb(0xFF1C1C1E.toInt(), darkerAccentArgb, 0.24f)),
                        onPrimaryContainer = Color.White,
                        secondary = Color(accentArgb),
                    )
                } else {
                    // Light mode blends white with the accent at 0.14 for the container and pins
                    // onPrimaryContainer to black. onPrimary is computed from the accent, so a
                    // pale accent can still get readable content.
                    LightColorScheme.copy(
                        primary = Color(accentArgb),
                        onPrimary = Color(appAccentContentArgb(accentArgb)),
                        primaryContainer = Color(blendAppAccentArgb(0xFFFFFFFF.toInt(), accentArgb, 0.14f)),
                        onPrimaryContainer = Color.Black,
                        secondary = Color(darkerAccentArgb),
                    )
                }
            }
        }
    }

    // Derive glass-specific colours from the resolved scheme.
    val fillStyle = when {
        // The fill colour follows the same precedence as the colour scheme: blank theme, then
        // dynamic colour, then the dark or light accent. The glass fill therefore matches the
        // primary in use. One exception: dynamic colour below S takes the bundled primary.
        blankTheme -> Color.Black
        effectiveDynamicColor -> colorScheme.primary
        effectiveDarkTheme -> Color(darkerAccentArgb)
        else -> Color(accentArgb)
    }
    // For the accent case the overlay is derived from the fill colour itself, so text or icons
    // drawn over the fill pick a contrasting tone. For example, the blank theme pairs its black
    // fill with a white overlay.
    val overlayStyle = when {
        blankTheme -> Color.White
        effectiveDynamicColor -> colorScheme.onPrimary
        else -> Color(appAccentContentArgb(fillStyle.toArgb()))
    }

    // Depth needs all three conditions: the "liquid_glass" style, glass switched on outside the
    // blank theme, and a resolved glass that reports itself available. Losing any one of them also
    // brings back the navigation-bar contrast scrim below.
    val depthEnabled = style == "liquid_glass" && glassEnabledState && resolvedGlass.isAvailable

    // Edit-mode previews have no Activity window to adjust, so the system-bar work is skipped
    // there and only the composition locals are provided.
    if (!view.isInEditMode) {
        // Keeps the system bars in line with the current theme.
        SideEffect {
            // The view's context is not always an Activity (for example a wrapped context), and
            // then there is no window to change, so the effect quietly returns and leaves the bars
            // untouched.
            val window = (view.context as? Activity)?.window ?: return@SideEffect
            // The bar appearance follows effectiveDarkTheme, not darkTheme, so the blank theme
            // always gets dark icons on light bars, matching its white surfaces.
            val insetsController = WindowCompat.getInsetsController(window, view)
            insetsController.isAppearanceLightStatusBars = !effectiveDarkTheme
            insetsController.isAppearanceLightNavigationBars = !effectiveDarkTheme
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The system contrast scrim on the navigation bar is turned off only while the
                // depth effect is active, so content can draw under a see-through bar. In every
                // other case the platform keeps its scrim. The setter only exists from Q onward,
                // hence the version check.
                window.isNavigationBarContrastEnforced = !depthEnabled
            }
        }
    }

    // The font mode is collapsed to two values: "system" stays "system", and anything else,
    // including an empty string, becomes "default". The blur is clamped to 0..1, so 1.4 becomes
    // 1.0 and -0.2 becomes 0.0. The alpha flag is true only outside the blank theme and when
    // displayMode is STANDARD, which also makes a null displayMode false.
    CompositionLocalProvider(
        LocalGlassEnabled provides effectiveDarkTheme,
        LocalGlassTint provides effectiveDynamicColor,
        LocalGlassStyle provides style,
        LocalGlassBorder provides normalizedAccent,
        LocalGlassFillStyle provides fillStyle,
        LocalGlassOverlayStyle provides overlayStyle,
        LocalGlassLight provides resolvedGlass,
        LocalGlassNoise provides blankTheme,
        LocalGlassAlpha provides (!blankTheme && displayMode == DisplayMode.STANDARD),
        LocalGlassElevation provides displayMode,
        LocalFontMode provides if (fontMode != "system") "default" else "system",
        LocalGlassBlur provides blurAmount.coerceIn(0f, 1f),
        LocalGlassDepthEnabled provides depthEnabled,
        LocalGlassSupported provides glassSupported
    ) {
        // MaterialTheme sits innermost, so content sees both the colour scheme and every glass
        // local provided above.
        MaterialTheme(colorScheme = colorScheme, content = content)
    }
}

/** Black-and-white colour scheme used by the blank theme. */
val BlankColorScheme = lightColorScheme(
    primary = Color.Black,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFEDEDED),
    onPrimaryContainer = Color.Black,
    inversePrimary = Color.White,
    secondary = Color(0xFF333333),
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFE6E6E6),
    onSecondaryContainer = Color.Black,
    tertiary = Color(0xFF555555),
    onTertiary = Color.White,
    tertiaryContainer = Color(0xFFDADADA),
    onTertiaryContainer = Color.Black,
    background = Color.White,
    onBackground = Color.Black,
    surface = Color.White,
    onSurface = Color.Black,
    surfaceVariant = Color(0xFFF4F4F4),
    onSurfaceVariant = Color(0xFF444444),
    inverseSurface = Color.Black,
    inverseOnSurface = Color.White,
    error = Color.Black,
    onError = Color.White,
    errorContainer = Color(0xFFE0E0E0),
    onErrorContainer = Color.Black,
    outline = Color(0xFF8A8A8A),
    outlineVariant = Color(0xFFBDBDBD),
    scrim = Color.Black,
)

/** M3 Light mode colour scheme. */
val LightColorScheme = lightColorScheme(
    primary = LightPrimary,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFE3F2FD),
    onPrimaryContainer = Color(0xFF001F3F),
    secondary = LightSecondary,
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFE8E0FF),
    onSecondaryContainer = Color(0xFF1D192B),
    tertiary = Color(0xFF34C759),
    onTertiary = Color.White,
    tertiaryContainer = Color(0xFFE8F5E9),
    onTertiaryContainer = Color(0xFF1B5E20),
    background = LightBackground,
    onBackground = LightOnBackground,
    surface = LightSurface,
    onSurface = LightOnSurface,
    surfaceVariant = Color(0xFFE5E5EA),
    onSurfaceVariant = Color(0xFF636366),
    error = LightError,
    onError = Color.White,
    errorContainer = Color(0xFFFFDAD6),
    onErrorContainer = Color(0xFF410002),
    outline = Color(0xFFC6C6C8),
)

/** M3 Dark mode colour scheme. */
val DarkColorScheme = darkColorScheme(
    primary = DarkPrimary,
    onPrimary = Color.Black,
    primaryContainer = Color(0xFF1C3A5F),
    onPrimaryContainer = Color(0xFFD1E4FF),
    secondary = DarkSecondary,
    onSecondary = Color.Black,
    secondaryContainer = Color(0xFF3E3A5F),
    onSecondaryContainer = Color(0xFFE8E0FF),
    tertiary = Color(0xFF30D158),
    onTertiary = Color.Black,
    tertiaryContainer = Color(0xFF1B5E20),
    onTertiaryContainer = Color(0xFFE8F5E9),
    background = DarkBackground,
    onBackground = DarkOnBackground,
    surface = DarkSurface,
    onSurface = DarkOnSurface,
    surfaceVariant = Color(0xFF3A3A3C),
    onSurfaceVariant = Color(0xFF8E8E93),
    error = DarkError,
    onError = Color.Black,
    errorContainer = Color(0xFF93000A),
    onErrorContainer = Color(0xFFFFDAD6),
    outline = Color(0xFF636366),
)
