/*
 * Applies animated values from two Compose states either to a graphics layer or to a direct
 * drawing. The variant decides both what each state means and which argument type is expected.
 * Variants 0 to 3 expect a GraphicsLayerScope and set alpha and uniform scale, while any other
 * variant expects a DrawScope and draws a ring with an optional filled dot. Passing the wrong
 * scope type fails the cast with a ClassCastException.
 */
package app.ui.composables

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private class WelcomeGraphicsLayer(
    private val variant: Int,
    private val firstState: State<*>,
    private val secondState: State<*>,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.alpha = (firstState.value as Number).toFloat()
                graphicsLayerScope.scaleX = (secondState.value as Number).toFloat()
                graphicsLayerScope.scaleY = (secondState.value as Number).toFloat()
            }

            // Sets the same properties as variant 0 but with the states swapped: here the first
            // state drives scale and the second drives alpha.
            1, 2, 3 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.scaleX = (firstState.value as Number).toFloat()
                graphicsLayerScope.scaleY = (firstState.value as Number).toFloat()
                graphicsLayerScope.alpha = (secondState.value as Number).toFloat()
            }

            else -> {
                val drawScope = p1 as DrawScope
                with(drawScope) {
                    val strokeWidth = x0.u3_2.c.toPx()
                    val color = firstState.value as Color
                    val halfStroke = strokeWidth / 2
                    // Outer ring, inset by half the stroke so it stays inside the bounds
                    drawCircle(
                        color = color,
                        radius = (a1.c0_2.c / 2).toPx() - halfStroke,
                        style = Stroke(width = strokeWidth),
                    )
                    val dotRadius = secondState.value as Dp
                    // A zero dot radius draws only the ring. The dot is also shrunk by half the
                    // stroke, so a 6 px dot with a 2 px stroke fills a 5 px circle.
                    if (dotRadius > 0.dp) {
                        drawCircle(
                            color = firstState.value as Color,
                            radius = dotRadius.toPx() - halfStroke,
                            style = Fill,
                        )
                    }
                }
            }
        }
    }
}
