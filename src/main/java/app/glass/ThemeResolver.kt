/*
 * Decides which theme the device can draw. resolveGlass turns the e-ink flag, the view and the SDK
 * level into GlassCapabilities, and resolveTheme reads that result's liquidGlassSupported flag to
 * swap liquid_glass for lumi.
 */
package app.glass

import android.os.Build
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * What the device can show: [liquidGlassSupported] (the liquid glass theme needs runtime shaders
 * and no e-ink) and [isAvailable], an HDR display for the liquid glass highlight.
 */
data class GlassCapabilities(val liquidGlassSupported: Boolean, val isAvailable: Boolean)

object ThemeResolver {
    @Composable
    fun resolveGlass(eInkMode: Boolean, view: View): GlassCapabilities =
        remember(eInkMode, view) {
            // Support needs API 33 (TIRAMISU) or later and is off in the layout editor preview; a
            // view with no display gives isAvailable false.
            GlassCapabilities(
                liquidGlassSupported = !eInkMode && !view.isInEditMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU,
                isAvailable = !eInkMode && view.display?.isHdr == true,
            )
        }

    /** The theme style to draw: "liquid_glass" falls back to "lumi" where the device can't show it. */
    fun resolveTheme(appTheme: String, capabilities: GlassCapabilities): String =
        if (appTheme == "liquid_glass" && !capabilities.liquidGlassSupported) "lumi" else appTheme
}
