/*
 * Builds a graphics-layer block that blends a page's translation and scale from start values to
 * end values by progress, with the end translation packed into transformOrigin.
 */
package app.reader

import androidx.compose.ui.graphics.GraphicsLayerScope

private class PageTransitionLayer(
    private val startOffsetX: Float,
    private val startOffsetY: Float,
    private val startScale: Float,
    private val progress: Float,
    private val transformOrigin: Long,
    private val targetOffsetY: Float,
    private val targetOffsetX: Float,
    private val targetY: Float,
    private val startAlpha: Float,
    private val scale: Float,
    private val endAlpha: Float
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        val remaining = 1f - progress
        // At progress 0.25, remaining is 0.75, so translationX is 0.75 times the start difference,
        // plus startOffsetX, plus a quarter of the packed x.
        val baseX = (startOffsetY - startScale) * remaining + startOffsetX
        // transformOrigin packs two floats: x in the high 32 bits, y in the low 32 bits
        scope.translationX = Float.fromBits((transformOrigin shr 32).toInt()) * progress + baseX
        val baseY = (targetOffsetX - targetY) * remaining + targetOffsetY
        scope.translationY = Float.fromBits((transformOrigin and 0xffffffffL).toInt()) * progress + baseY
        scope.scaleX = ((1f - startAlpha) * progress + startAlpha) * scale
        scope.scaleY = ((1f - endAlpha) * progress + endAlpha) * scale
        // Clamping keeps the page at least 8% opaque, even at progress 0.
        scope.alpha = progress.coerceIn(0.08f, 1.0f)
    }
}
