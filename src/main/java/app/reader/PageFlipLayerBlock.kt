/*
 * Derives a layer's values from progress: x is offsetX minus half pageWidth, y drops by (1 −
 * progress) × travelHeight, and scale grows from 0.82 at 0 to 1.0 at 1.
 */
package app.reader

class PageFlipLayerBlock(
    val offsetX: Float,
    val pageWidth: Float,
    val baseY: Float,
    val progress: Float,
    val travelHeight: Float,
) : (y1.d0_2) -> Unit {
    override fun invoke(graphicsLayer: y1.d0_2) {
        val half = pageWidth / 2f
        graphicsLayer.p(offsetX - half)
        graphicsLayer.k(baseY - half + (1f - progress) * travelHeight)
        graphicsLayer.d(progress)
        val scale = 0.82f + 0.18f * progress
        graphicsLayer.m(scale)
        graphicsLayer.r(scale)
    }
}
