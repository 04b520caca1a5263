/*
 * Draws the given backdrop first, then covers it with a black gradient that thins from opaque to
 * transparent by cornerSize. The alpha factors place stops as fractions of cornerSize: for
 * example, cornerSize 0.5 with factors 0.2, 0.4 and 0.7 puts stops at 0.1, 0.2, 0.35 and then
 * 0.485. Everything past 0.5 is transparent.
 */
package app.ui.glass

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.tts.buildGradientStops

internal class PlainBackdropDrawer(
    private val baseAlpha: Float,
    private val cornerSize: Float,
    private val tintAlpha: Float,
    private val highlightAlpha: Float,
) : Function2<DrawScope, ((DrawScope) -> Unit), Unit> {
    override fun invoke(drawScope: DrawScope, drawBackdrop: (DrawScope) -> Unit) {
        drawBackdrop(drawScope)
        drawScope.drawRect(
            brush = buildGradientStops(
                arrayOf(
                    0.0f to Color.Black,
                    baseAlpha * cornerSize to Color.Black,
                    tintAlpha * cornerSize to Color.Black.copy(alpha = 0.72f),
                    highlightAlpha * cornerSize to Color.Black.copy(alpha = 0.18f),
                    0.97f * cornerSize to Color.Black.copy(alpha = 0.04f),
                    cornerSize to Color.Transparent,
                    1.0f to Color.Transparent,
                ),
                0.0f,
                14,
            ),
        )
    }
}
