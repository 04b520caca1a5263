/*
 * Paints the welcome background in one draw pass as stacked layers: a solid fill, a vertical tint
 * gradient, three soft glows and a white highlight, each drawn over the one before. Glow centers
 * come from PageCursor.glowCenter driven by the three glowPhases values, so animating the phases
 * moves the glows while their sizes stay fixed fractions of the canvas.
 */
package app.ui.composables

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

private class WelcomeBackgroundDrawer(
    private val isEInkMode: Boolean,
    private val backgroundColor: Color,
    private val isDarkTheme: Boolean,
    private val darkTopColor: Color,
    private val glowColor: Color,
    private val darkMiddleColor: Color,
    private val glowPhases: Triple<Float, Float, Float>,
) : Function1<DrawScope, Unit> {
    override fun invoke(p1: DrawScope) {
        val drawScope = p1
        // E-ink panels get a flat white canvas and skip every gradient and glow layer.
        if (isEInkMode) {
            drawScope.drawRect(Color.White)
            return
        }
        drawScope.drawRect(backgroundColor)
        val topColor = if (isDarkTheme) darkTopColor else glowColor
        val middleColor = if (isDarkTheme) darkMiddleColor else glowColor.copy(alpha = 0.62f)
        drawScope.drawRect(
            Brush.verticalGradient(
                0.0f to topColor,
                0.52f to middleColor,
                1.0f to Color.Transparent,
                endY = drawScope.size.height,
            ),
        )
        // Glow and highlight radii scale with the longer side, so on a 1000 by 2000 canvas the
        // first glow's radius is 1360.
        val maxDimension = Math.max(
            drawScope.size.width,
            drawScope.size.height,
        )
        // Dark theme dims all glows: the first glow's alpha is 0.58 in light theme but 0.42 times
        // 0.58, about 0.24, in dark theme.
        val glowAlpha = if (isDarkTheme) 0.42f else 1.0f
        val firstCenter = PageCursor.glowCenter(drawScope, -0.08f, 0.2f, 0.05f, 0.28f, glowPhases.first)
        val secondCenter = PageCursor.glowCenter(drawScope, 0.88f, 0.35f, 0.74f, 0.47f, glowPhases.second)
        val thirdCenter = PageCursor.glowCenter(drawScope, 0.18f, 0.7f, 0.34f, 0.63f, glowPhases.third)
        PageCursor.drawGlow(drawScope, glowColor, firstCenter, maxDimension * 0.68f, glowAlpha * 0.58f)
        PageCursor.drawGlow(drawScope, glowColor, secondCenter, maxDimension * 0.62f, glowAlpha * 0.54f)
        PageCursor.drawGlow(drawScope, glowColor, thirdCenter, maxDimension * 0.74f, glowAlpha * 0.38f)
        // Reuses the second phase, so the highlight moves in step with the second glow.
        val highlightCenter = PageCursor.glowCenter(drawScope, 0.82f, 0.48f, 0.68f, 0.57f, glowPhases.second)
        val highlightRadius = maxDimension * 0.52f
        val highlightAlpha = if (isDarkTheme) 0.08f else 0.72f
        drawScope.drawCircle(
            brush = Brush.radialGradient(
                listOf(Color.White.copy(alpha = highlightAlpha), Color.Transparent),
                center = highlightCenter,
                radius = highlightRadius,
            ),
            radius = highlightRadius,
            center = highlightCenter,
        )
    }
}
