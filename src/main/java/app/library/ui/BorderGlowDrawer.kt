/*
 * Draws one of two effects, chosen by mode, reading the alpha state on every call so the drawing
 * follows its latest value. Mode 0 draws the content first and then a rounded outline stroke just
 * outside the bounds, faded by alpha. Any other mode fills the whole area with the color at alpha
 * clamped to 0 to 1.
 */
package app.library.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class BorderGlowDrawer(
    private val color: Color,
    private val alpha: State<Float>,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val drawScope = p1 as ContentDrawScope
                with(drawScope) {
                    drawContent()
                    // At or below 0.001 the outline is skipped, so a faded-out glow costs nothing.
                    if (alpha.value > 0.001f) {
                        // The outline sits 7dp outside each edge, so a box 100px wide gets a
                        // stroke 100px plus 14dp wide.
                        val maxGlowSize = 7.dp.toPx()
                        drawRoundRect(color = color.copy(alpha = alpha.value), topLeft = androidx.compose.ui.geometry.Offset(-maxGlowSize, -maxGlowSize), size = androidx.compose.ui.geometry.Size(
                                    size.width + maxGlowSize * 2,
                                    size.height + maxGlowSize * 2,
                                ), cornerRadius = androidx.compose.ui.geometry.CornerRadius(22.dp.toPx(), 22.dp.toPx()), style = Stroke(width = 2.dp.toPx()))
                    }
                }
            }

            else -> {
                val drawScope = p1 as DrawScope
                val progress = alpha.value.coerceIn(0f, 1f)
                drawScope.drawRect(color = color, alpha = progress)
            }
        }
    }
}
