/*
 * Sets translation, alpha, scale and a bottom-center transform origin on a graphics layer, in one
 * of three modes chosen by isMorphed and isNavigating. Unmorphed, the layer stays in place and
 * fades out as waitingProgress rises. Morphed but not navigating, it stays opaque and moves down
 * by morphProgress plus an eased waitingProgress. Navigating, it travels and fades with
 * waitingProgress and shrinks with both values.
 */
package app.ui.glass

import androidx.compose.animation.core.EaseInCubic
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import kotlin.math.min

/**
 * Graphics layer update for translation, alpha and scale.
 */
internal class GraphicsLayerUpdate(
    private val morphProgress: Float,
    private val isMorphed: Boolean,
    private val waitingProgress: Float,
    private val isNavigating: Boolean
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        val mp = morphProgress.coerceIn(0f,1f)
        if (!isMorphed) {
            scope.translationY = 0f
            val combinedAlpha = 1f.coerceIn(0f,1f)
            scope.alpha = combinedAlpha * (1f - waitingProgress.coerceIn(0f,1f))
            scope.scaleX = 1f
            scope.scaleY = 1f
            scope.transformOrigin = TransformOrigin(0.5f, 1f)
        } else if (!isNavigating) {
            val waitingProgressClamped = waitingProgress.coerceIn(0f,1f)
            // Eased offset, measured in layer heights
            val easedMp = 1f - EaseInCubic.transform(1f - waitingProgressClamped)

            val centerSquareOffset = scope.size.height * easedMp

            scope.scaleX = 1f
            scope.scaleY = 1f
            // Apply position transformation
            scope.translationY = min(scope.density * 24, scope.size.height) * mp + centerSquareOffset

            val combinedAlpha = 1f.coerceIn(0f,1f)
            scope.alpha = combinedAlpha
            scope.transformOrigin = TransformOrigin(0.5f, 1f)
        } else {
            // This wider clamp lets the travel overshoot from -0.06 to 1.08 heights, while the
            // fade below still uses 0..1.
            val waitingProgressClamped = waitingProgress.coerceIn(-0.06f,1.08f)

            val travelOffset = scope.size.height * waitingProgressClamped

            val combinedAlpha = 1f.coerceIn(0f,1f)
            val fade = waitingProgress.coerceIn(0f,1f)

            scope.translationY = travelOffset
            scope.alpha = combinedAlpha * (1f - fade)
            // Shrink slightly while moving
            val leadStretch = 1f - waitingProgressClamped * 0.14f
            // The morph shrinks the width by up to 48 dp and the height by up to 24 dp, as a
            // fraction of the size; a zero size skips this to avoid dividing by zero. Example:
            // width 200 px, density 2 and mp 1 give 1 - 96 / 200 = 0.52, times leadStretch.
            scope.scaleX = leadStretch * (if (scope.size.width > 0f) (1f - min(scope.density * 48, scope.size.width) * mp / scope.size.width) else 1f)
            scope.scaleY = leadStretch * (if (scope.size.height > 0f) (1f - min(scope.density * 24, scope.size.height) * mp / scope.size.height) else 1f)
            scope.transformOrigin = TransformOrigin(0.5f, 1f)
        }
    }
}
