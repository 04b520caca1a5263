/*
 * Composable slot content for a liquid glass surface. It picks a color from isCompact and
 * isHighContrast and passes the fixed string "A" with that color to x0.q5_2.b. When the composer
 * reports that nothing changed, the body is skipped and the earlier output is kept.
 */
package app.reader

import app.theme.ThemeColors
import androidx.compose.runtime.Composer
import app.ui.glass.LiquidGlassScope

internal class LiquidGlassSurfaceContent(
    private val isCompact: Boolean,
    private val isHighContrast: Boolean
) : Function3<LiquidGlassScope, Composer, Int, Unit> {
    override fun invoke(
        liquidGlassSurface: LiquidGlassScope,
        composer: Composer,
        changed: Int
    ) {
        // Example: changed 0x10 masks to 16, so the first argument is false and the call may skip.
        // Changed 0x11 masks to 17, which forces the body to run.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Non-compact layouts take ThemeColors.textSecondary. Compact layouts choose between
            // two fixed colors by isHighContrast.
            val color = if (!isCompact) {
                ThemeColors.textSecondary(composer, 214282587, composer, false)
            } else {
                composer.startReplaceGroup(214174056)
                composer.endReplaceGroup()
                if (isHighContrast) y1.v_2.b else y1.v_2.e
            }
            x0.q5_2.b(
                "A",
                null,
                color,
                androidx.room.n0_2.z(13),
                g3.s_2.n,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                1597446,
                0,
                262058
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
