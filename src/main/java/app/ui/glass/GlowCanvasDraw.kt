/*
 * Draws a pill-shaped track over the whole scope, then the same pill in glowColor clipped on the
 * right at progressFraction of the width. isSpecialOrigin changes only the track color and alpha.
 */
package app.ui.glass

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect

/**
 * DrawScope for the glow rendering.
 */
class GlowCanvasDraw(
    private val progressFraction: Float,
    private val glowColor: Color,
    private val isSpecialOrigin: Boolean
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // Background track
        val cornerRadius = scope.size.height / 2f
        val trackColor = if (isSpecialOrigin) {
            Color(0xFF787880).copy(alpha = 0.36f)
        } else {
            Color(0xFF787878).copy(alpha = 0.2f)
        }

        scope.drawRoundRect(
            color = trackColor,
            size = Size(scope.size.width, scope.size.height),
            cornerRadius = CornerRadius(cornerRadius, cornerRadius)
        )

        // Progress fill, clipped to the current fraction of the width
        val barWidth = scope.size.width * progressFraction
        // A fraction of 0 or less skips the fill. The fill shape is always full size, so the clip
        // cuts its right end straight while the left end stays round. Example: width 300 and
        // fraction 0.4 clip at x = 120.
        if (barWidth > 0f) {
            scope.clipRect(right = barWidth, bottom = scope.size.height) {
                drawRoundRect(
                    color = glowColor,
                    size = Size(size.width, size.height),
                    cornerRadius = CornerRadius(cornerRadius, cornerRadius)
                )
            }
        }
    }
}
