/*
 * Sets a graphics layer to appear only while pressed. When pressed it takes the target alpha,
 * scales up by 3.5% and casts a 12dp shadow; otherwise it is fully transparent at normal size.
 */
package app.reader

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

class HoverGraphicsLayer(
    private val pressed: Boolean,
    private val targetAlpha: Float
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.apply {
            alpha = if (pressed) targetAlpha else 0f
            scaleX = if (pressed) 1.035f else 1f
            scaleY = if (pressed) 1.035f else 1f
            shadowElevation = if (pressed) 12.dp.toPx() else 0f
        }
    }
}
