/*
 * Sets graphics layer properties from a scale value, with the constructor argument order picking
 * the mode. Mode 0 sets alpha to scale, dimmed to 0.62 of that when not visible. Mode 1 sets alpha
 * to 1 minus 0.08 times scale. When visible, it also shrinks the layer 4% and moves it down 48dp
 * per unit of scale. For example, scale 0.5 gives size 0.98, a shift of 24dp and alpha 0.96.
 */
package app.library.ui

class ScaleLayerBlock private constructor(
    private val mode: Int,
    private val visible: Boolean,
    private val scale: Float,
) : (androidx.compose.ui.graphics.GraphicsLayerScope) -> Unit {
    constructor(scale: Float, visible: Boolean) : this(0, visible, scale)

    constructor(visible: Boolean, scale: Float) : this(1, visible, scale)

    override fun invoke(graphicsLayer: androidx.compose.ui.graphics.GraphicsLayerScope) {
        when (mode) {
            0 -> {
                val baseScale = if (visible) 1f else 0.62f
                graphicsLayer.alpha = scale * baseScale
            }

            else -> {
                if (visible) {
                    val layerScale = 1f - 0.04f * scale
                    graphicsLayer.scaleX = layerScale
                    graphicsLayer.scaleY = layerScale
                    graphicsLayer.translationY = graphicsLayer.density * 48f * scale
                }
                graphicsLayer.alpha = 1f - scale * 0.08f
            }
        }
    }
}
