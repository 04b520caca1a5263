/*
 * Draws a rounded bar of fixed height that moves down the draw area as progress grows, with
 * corners as round as half the area's width.
 */
package app.reader

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class HighlightDrawer(
    private val progress: Float,
    private val barHeight: Float,
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val radius = drawScope.size.width / 2.0f
        // Progress outside 0..1 is clamped, so the bar stays inside the area; height 100,
        // barHeight 20 and progress 0.5 put its top at (100 - 20) * 0.5 = 40.
        val fraction = progress.coerceIn(0.0f, 1.0f)
        val height = drawScope.size.height
        // The bar slides from the top to the bottom as the progress grows.
        drawScope.drawRoundRect(
            color = color,
            topLeft = Offset(0.0f, (height - barHeight) * fraction),
            size = Size(drawScope.size.width, barHeight),
            cornerRadius = CornerRadius(radius, radius),
        )
    }
}
