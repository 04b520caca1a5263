/*
 * Turns the app's theme settings into a Material 3 colour scheme and a set of composition locals,
 * then wraps the content in MaterialTheme. AppTheme first works out effective flags, where
 * eInkModeEnabled overrides dark mode and dynamic colour. It then resolves glass capabilities and
 * style through ThemeResolver and parses the accent hex. From the same inputs it picks one of four
 * schemes: BlankColorScheme, system dynamic colours, the static LightColorScheme or
 * DarkColorScheme, or a copy of those tinted with the accent. A SideEffect keeps the system bar
 * appearance in step with the effective dark flag, and every derived value reaches descendants
 * through the GlassThemeDefaults locals.
 */
package app.theme

import android.app.Activity
import android.os.Build
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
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
import app.theme.GlassThemeDefaults.LocalAccentColor
import app.theme.GlassThemeDefaults.LocalAccentHex
import app.theme.GlassThemeDefaults.LocalAnimationsEnabled
import app.theme.GlassThemeDefaults.LocalCardOutlines
import app.theme.GlassThemeDefaults.LocalDarkTheme
import app.theme.GlassThemeDefaults.LocalDynamicColor
import app.theme.GlassThemeDefaults.LocalEInkMode
import app.theme.GlassThemeDefaults.LocalFontMode
import app.theme.GlassThemeDefaults.LocalGlassCapabilities
import app.theme.GlassThemeDefaults.LocalGlassStyle
import app.theme.GlassThemeDefaults.LocalGlassTransparency
import app.theme.GlassThemeDefaults.LocalHdrHighlight
import app.theme.GlassThemeDefaults.LocalMotionPreference
import app.theme.GlassThemeDefaults.LocalOnAccentColor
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
    isMaterial3: Boolean,
    themeName: String,
    accentColor: String,
    liquidGlassTransparency: Float,
    liquidGlassHdrHighlightEnabled: Boolean,
    cardOutlinesEnabled: Boolean = false,
    eInkModeEnabled: Boolean = false,
    fontMode: String,
    motionPreference: DisplayMode? = DisplayMode.STANDARD,
    content: @Composable () -> Unit
) {
    // eInkModeEnabled overrides the caller's darkTheme, so the blank theme is always light. Every
    // later dark check reads this value, not darkTheme.
    val effectiveDarkTheme = if (eInkModeEnabled) false else darkTheme
    // isMaterial3 is the switch for dynamic colour. It is forced off under eInkModeEnabled, so
    // dynamic colour never reaches the blank theme.
    val effectiveDynamicColor = if (eInkModeEnabled) false else isMaterial3
    // The current Android view is needed both for ThemeResolver's glass resolution and for
    // reaching the hosting window in the SideEffect below.
    val view = LocalView.current
    // Selects the light or dark variant in both the API S+ dynamic path and the static fallback in
    // the else branch.
    val light = !effectiveDarkTheme
    // The result is passed to resolveTheme, tested through isAvailable for depthEnabled, and
    // published as LocalGlassCapabilities, so this one call decides which glass capabilities the
    // whole tree sees.
    val resolvedGlass = ThemeResolver.resolveGlass(eInkModeEnabled, view = view)

    // style is a string. Only the value "liquid_glass" is compared below, where it gates
    // depthEnabled, and the value is also published unchanged as LocalGlassStyle.
    val style = ThemeResolver.resolveTheme(themeName, resolvedGlass)

    // Glass stays off under the blank theme even when liquidGlassHdrHighlightEnabled is true.
    val glassEnabledState = liquidGlassHdrHighlightEnabled && !eInkModeEnabled

    // Inputs that normalize to the same string share one key for the remember below and publish
    // the same LocalAccentHex.
    val normalizedAccent = normalizeAppAccentHex(accentColor)
    // remember is keyed on the normalized string, so parsing runs again only when that string
    // changes across recompositions. The ARGB Int feeds the light accent scheme, the fill colour
    // and the darker variant.
    val accentArgb = remember(normalizedAccent) { parseAppAccentArgb(normalizedAccent) }
    // Keyed on the parsed Int, so the darker variant is recomputed only when the accent value
    // itself changes. The dark accent scheme uses it as primary and the light one as secondary.
    val darkerAccentArgb =
        remember(accentArgb) { deriveDarkAppAccentArgb(accentArgb) }

    // Resolve the MD3 ColorScheme from the appropriate source.
    val colorScheme: ColorScheme = when {
        // Checked first. effectiveDynamicColor is already false under eInkModeEnabled, so the next
        // case could not match anyway, but without this case the else branch would build an accent
        // scheme for the blank theme.
        eInkModeEnabled -> BlankColorScheme
        // System dynamic colours need Android 12 (S) or later. On older devices a true
        // effectiveDynamicColor falls through to the else branch and gets the static schemes.
        effectiveDynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            // LocalContext.current is read only in this branch, where the context is needed to
            // look up the system colour resources.
            val context = LocalContext.current
            if (light) {
                // On UPSIDE_DOWN_CAKE and later, every listed role, including the surface
                // container and fixed roles, is read straight from the android.R.color system_*
                // resources. Roles not listed, such as the error roles, keep lightColorScheme's
                // defaults.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // inversePrimary, inverseSurface and inverseOnSurface take the *_dark
                    // resources, and surfaceTint repeats the primary resource. The fixed roles
                    // have no mode suffix, so the dark branch reads the same resources.
                    lightColorScheme(
                        primary = Color(context.getColor(android.R.color.system_primary_light)),
                        onPrimary = Color(context.getColor(android.R.color.system_on_primary_light)),
                        primaryContainer = Color(context.getColor(android.R.color.system_primary_container_light)),
                        onPrimaryContainer = Color(context.getColor(android.R.color.system_on_primary_container_light)),
                        inversePrimary = Color(context.getColor(android.R.color.system_primary_dark)),
                        secondary = Color(context.getColor(android.R.color.system_secondary_light)),
                        onSecondary = Color(context.getColor(android.R.color.system_on_secondary_light)),
                        secondaryContainer = Color(context.getColor(android.R.color.system_secondary_container_light)),
                        onSecondaryContainer = Color(context.getColor(android.R.color.system_on_secondary_container_light)),
                        tertiary = Color(context.getColor(android.R.color.system_tertiary_light)),
                        onTertiary = Color(context.getColor(android.R.color.system_on_tertiary_light)),
                        tertiaryContainer = Color(context.getColor(android.R.color.system_tertiary_container_light)),
                        onTertiaryContainer = Color(context.getColor(android.R.color.system_on_tertiary_container_light)),
                        background = Color(context.getColor(android.R.color.system_background_light)),
                        onBackground = Color(context.getColor(android.R.color.system_on_background_light)),
                        surface = Color(context.getColor(android.R.color.system_surface_light)),
                        onSurface = Color(context.getColor(android.R.color.system_on_surface_light)),
                        surfaceVariant = Color(context.getColor(android.R.color.system_surface_variant_light)),
                        onSurfaceVariant = Color(context.getColor(android.R.color.system_on_surface_variant_light)),
                        surfaceTint = Color(context.getColor(android.R.color.system_primary_light)),
                        inverseSurface = Color(context.getColor(android.R.color.system_surface_dark)),
                        inverseOnSurface = Color(context.getColor(android.R.color.system_on_surface_dark)),
                        outline = Color(context.getColor(android.R.color.system_outline_light)),
                        outlineVariant = Color(context.getColor(android.R.color.system_outline_variant_light)),
                        surfaceBright = Color(context.getColor(android.R.color.system_surface_bright_light)),
                        surfaceContainer = Color(context.getColor(android.R.color.system_surface_container_light)),
                        surfaceContainerHigh = Color(context.getColor(android.R.color.system_surface_container_high_light)),
                        surfaceContainerHighest = Color(context.getColor(android.R.color.system_surface_container_highest_light)),
                        surfaceContainerLow = Color(context.getColor(android.R.color.system_surface_container_low_light)),
                        surfaceContainerLowest = Color(context.getColor(android.R.color.system_surface_container_lowest_light)),
                        surfaceDim = Color(context.getColor(android.R.color.system_surface_dim_light)),
                        primaryFixed = Color(context.getColor(android.R.color.system_primary_fixed)),
                        primaryFixedDim = Color(context.getColor(android.R.color.system_primary_fixed_dim)),
                        onPrimaryFixed = Color(context.getColor(android.R.color.system_on_primary_fixed)),
                        onPrimaryFixedVariant = Color(context.getColor(android.R.color.system_on_primary_fixed_variant)),
                        secondaryFixed = Color(context.getColor(android.R.color.system_secondary_fixed)),
                        secondaryFixedDim = Color(context.getColor(android.R.color.system_secondary_fixed_dim)),
                        onSecondaryFixed = Color(context.getColor(android.R.color.system_on_secondary_fixed)),
                        onSecondaryFixedVariant = Color(context.getColor(android.R.color.system_on_secondary_fixed_variant)),
                        tertiaryFixed = Color(context.getColor(android.R.color.system_tertiary_fixed)),
                        tertiaryFixedDim = Color(context.getColor(android.R.color.system_tertiary_fixed_dim)),
                        onTertiaryFixed = Color(context.getColor(android.R.color.system_on_tertiary_fixed)),
                        onTertiaryFixedVariant = Color(context.getColor(android.R.color.system_on_tertiary_fixed_variant)),
                    )
                } else {
                    // Between S and UPSIDE_DOWN_CAKE the scheme is built by material3 from the
                    // system tonal palette.
                    dynamicLightColorScheme(context)
                }
            } else {
                // Dark mode splits the same way: the resource-based scheme needs UPSIDE_DOWN_CAKE,
                // and older S+ devices use dynamicDarkColorScheme below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // Mirrors the light scheme with the *_dark resources. The inverse roles take
                    // the *_light resources, the fixed roles are shared with the light case, and
                    // the error roles keep darkColorScheme's defaults.
                    darkColorScheme(
                        primary = Color(context.getColor(android.R.color.system_primary_dark)),
                        onPrimary = Color(context.getColor(android.R.color.system_on_primary_dark)),
                        primaryContainer = Color(context.getColor(android.R.color.system_primary_container_dark)),
                        onPrimaryContainer = Color(context.getColor(android.R.color.system_on_primary_container_dark)),
                        inversePrimary = Color(context.getColor(android.R.color.system_primary_light)),
                        secondary = Color(context.getColor(android.R.color.system_secondary_dark)),
                        onSecondary = Color(context.getColor(android.R.color.system_on_secondary_dark)),
                        secondaryContainer = Color(context.getColor(android.R.color.system_secondary_container_dark)),
                        onSecondaryContainer = Color(context.getColor(android.R.color.system_on_secondary_container_dark)),
                        tertiary = Color(context.getColor(android.R.color.system_tertiary_dark)),
                        onTertiary = Color(context.getColor(android.R.color.system_on_tertiary_dark)),
                        tertiaryContainer = Color(context.getColor(android.R.color.system_tertiary_container_dark)),
                        onTertiaryContainer = Color(context.getColor(android.R.color.system_on_tertiary_container_dark)),
                        background = Color(context.getColor(android.R.color.system_background_dark)),
                        onBackground = Color(context.getColor(android.R.color.system_on_background_dark)),
                        surface = Color(context.getColor(android.R.color.system_surface_dark)),
                        onSurface = Color(context.getColor(android.R.color.system_on_surface_dark)),
                        surfaceVariant = Color(context.getColor(android.R.color.system_surface_variant_dark)),
                        onSurfaceVariant = Color(context.getColor(android.R.color.system_on_surface_variant_dark)),
                        surfaceTint = Color(context.getColor(android.R.color.system_primary_dark)),
                        inverseSurface = Color(context.getColor(android.R.color.system_surface_light)),
                        inverseOnSurface = Color(context.getColor(android.R.color.system_on_surface_light)),
                        outline = Color(context.getColor(android.R.color.system_outline_dark)),
                        outlineVariant = Color(context.getColor(android.R.color.system_outline_variant_dark)),
                        surfaceBright = Color(context.getColor(android.R.color.system_surface_bright_dark)),
                        surfaceContainer = Color(context.getColor(android.R.color.system_surface_container_dark)),
                        surfaceContainerHigh = Color(context.getColor(android.R.color.system_surface_container_high_dark)),
                        surfaceContainerHighest = Color(context.getColor(android.R.color.system_surface_container_highest_dark)),
                        surfaceContainerLow = Color(context.getColor(android.R.color.system_surface_container_low_dark)),
                        surfaceContainerLowest = Color(context.getColor(android.R.color.system_surface_container_lowest_dark)),
                        surfaceDim = Color(context.getColor(android.R.color.system_surface_dim_dark)),
                        primaryFixed = Color(context.getColor(android.R.color.system_primary_fixed)),
                        primaryFixedDim = Color(context.getColor(android.R.color.system_primary_fixed_dim)),
                        onPrimaryFixed = Color(context.getColor(android.R.color.system_on_primary_fixed)),
                        onPrimaryFixedVariant = Color(context.getColor(android.R.color.system_on_primary_fixed_variant)),
                        secondaryFixed = Color(context.getColor(android.R.color.system_secondary_fixed)),
                        secondaryFixedDim = Color(context.getColor(android.R.color.system_secondary_fixed_dim)),
                        onSecondaryFixed = Color(context.getColor(android.R.color.system_on_secondary_fixed)),
                        onSecondaryFixedVariant = Color(context.getColor(android.R.color.system_on_secondary_fixed_variant)),
                        tertiaryFixed = Color(context.getColor(android.R.color.system_tertiary_fixed)),
                        tertiaryFixedDim = Color(context.getColor(android.R.color.system_tertiary_fixed_dim)),
                        onTertiaryFixed = Color(context.getColor(android.R.color.system_on_tertiary_fixed)),
                        onTertiaryFixedVariant = Color(context.getColor(android.R.color.system_on_tertiary_fixed_variant)),
                    )
                } else {
                    // The dark fallback is likewise material3's scheme from the tonal palette.
                    dynamicDarkColorScheme(context)
                }
            }
        }
        else -> {
            // Reaching this point with effectiveDynamicColor true means the device is below S. The
            // static schemes then stand in for dynamic colour, and the accent does not touch the
            // scheme.
            if (effectiveDynamicColor) {
                // Only this fallback uses LightColorScheme and DarkColorScheme unmodified; their
                // accent-free primary is what fillStyle and overlayStyle pick up below.
                if (light) LightColorScheme else DarkColorScheme
            } else {
                // Accent path: the user's colour replaces primary, onPrimary, primaryContainer,
                // onPrimaryContainer and secondary in the static scheme, and every other role
                // keeps its static value.
                if (effectiveDarkTheme) {
                    // In dark mode the darker accent is primary and the original accent becomes
                    // secondary. onPrimary comes from appAccentContentArgb of that primary.
                    // primaryContainer is blendAppAccentArgb of 0xFF1C1C1E and the darker accent
                    // with weight 0.24, and text on it is white.
                    DarkColorScheme.copy(
                        primary = Color(darkerAccentArgb),
                        onPrimary = Color(appAccentContentArgb(darkerAccentArgb)),
                        primaryContainer = Color(blendAppAccentArgb(0xFF1C1C1E.toInt(), darkerAccentArgb, 0.24f)),
                        onPrimaryContainer = Color.White,
                        secondary = Color(accentArgb),
                    )
                } else {
                    // Light mode swaps the accent roles: the original accent is primary and the
                    // darker one is secondary. primaryContainer is blendAppAccentArgb of
                    // 0xFFFFFFFF and the accent with weight 0.14, and text on it is black.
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
        // fillStyle becomes LocalAccentColor, and each case equals the primary chosen above for
        // the same inputs. The blank theme gets black, as in BlankColorScheme. Dynamic colour,
        // including the static fallback below S, gets the scheme's own primary. Otherwise dark
        // mode gets the darker accent and light mode the accent.
        eInkModeEnabled -> Color.Black
        // Reading colorScheme.primary here, instead of recomputing, keeps the accent local
        // identical to the scheme on both the API S+ and the fallback paths.
        effectiveDynamicColor -> colorScheme.primary
        // This case is reached only when effectiveDynamicColor is false, so it matches the primary
        // of the dark accent copy.
        effectiveDarkTheme -> Color(darkerAccentArgb)
        else -> Color(accentArgb)
    }
    // overlayStyle becomes LocalOnAccentColor and, case by case, equals the onPrimary of the
    // scheme built above.
    val overlayStyle = when {
        // White matches BlankColorScheme's onPrimary for text and icons on the black fill.
        eInkModeEnabled -> Color.White
        // Dynamic schemes already carry a content colour, so it is taken from the scheme rather
        // than computed.
        effectiveDynamicColor -> colorScheme.onPrimary
        else -> Color(appAccentContentArgb(fillStyle.toArgb()))
    }

    // All four conditions must hold: the style resolved to "liquid_glass", the HDR highlight flag
    // is on (glassEnabledState), and the device reports glass as available. The result drives both
    // LocalHdrHighlight and the navigation bar contrast setting below.
    val depthEnabled = style == "liquid_glass" && glassEnabledState && resolvedGlass.isAvailable

    // Skipped when the view is in edit mode, as in layout previews, so the window is never touched
    // there.
    if (!view.isInEditMode) {
        // Keeps the system bars in line with the current theme.
        SideEffect {
            // The window is reached only when the view's context is itself an Activity. Any other
            // context fails the safe cast, and the bars are left as they are for that composition.
            val window = (view.context as? Activity)?.window ?: return@SideEffect
            // The insets controller is fetched on every run of the SideEffect, not cached, so it
            // always belongs to the current window.
            val insetsController = WindowCompat.getInsetsController(window, view)
            // True asks for light bars with dark icons, which suits the light theme. Because
            // effectiveDarkTheme is never true under eInkModeEnabled, the blank theme always gets
            // light bars.
            insetsController.isAppearanceLightStatusBars = !effectiveDarkTheme
            // The navigation bar follows the same flag as the status bar, so both bars always
            // switch together.
            insetsController.isAppearanceLightNavigationBars = !effectiveDarkTheme
            // isNavigationBarContrastEnforced exists from Android 10 (Q), so older devices skip
            // this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // When depthEnabled is true the system contrast scrim behind the navigation bar is
                // turned off; in all other cases it is requested.
                window.isNavigationBarContrastEnforced = !depthEnabled
            }
        }
    }

    // The font mode is collapsed to two values: "system" stays "system", and anything else,
    // including an empty string, becomes "default". The blur is clamped to 0..1, so 1.4 becomes
    // 1.0 and -0.2 becomes 0.0. The alpha flag is true only outside the blank theme and when
    // motionPreference is STANDARD, which also makes a null motionPreference false.
    CompositionLocalProvider(
        LocalDarkTheme provides effectiveDarkTheme,
        LocalDynamicColor provides effectiveDynamicColor,
        LocalGlassStyle provides style,
        LocalAccentHex provides normalizedAccent,
        LocalAccentColor provides fillStyle,
        LocalOnAccentColor provides overlayStyle,
        LocalGlassCapabilities provides resolvedGlass,
        LocalEInkMode provides eInkModeEnabled,
        LocalAnimationsEnabled provides (!eInkModeEnabled && motionPreference == DisplayMode.STANDARD),
        LocalMotionPreference provides motionPreference,
        LocalFontMode provides if (fontMode != "system") "default" else "system",
        LocalGlassTransparency provides liquidGlassTransparency.coerceIn(0f, 1f),
        LocalHdrHighlight provides depthEnabled,
        LocalCardOutlines provides cardOutlinesEnabled
    ) {
        // MaterialTheme sits inside the provider, so content reads both the colour scheme and
        // every local set above. The SideEffect runs after each successful composition of
        // AppTheme, so the bar settings track any change of these inputs.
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
