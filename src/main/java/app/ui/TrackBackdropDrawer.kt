/*
 * Variant chooses between two branches that differ only in whether the horizontal term is written
 * as a multiplication or as a division by 12. Both set scaleX to size/12 + 0.6666667 and scaleY to
 * size × 0.75. For example, size 1 gives 0.75 on both axes, and size 0 gives about 0.667 across
 * and 0 vertically.
 */
package app.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale

// Draws the track backdrop scaled around the center of the draw area.
internal class TrackBackdropDrawer(private val size: Float, private val variant: Int) : (DrawScope, DrawScope.() -> Unit) -> Unit {

    override fun invoke(scope: DrawScope, track: DrawScope.() -> Unit) {
        when (variant) {
            1 -> {
                val scaleX = (size * 0.08333331f) + 0.6666667f
                val scaleY = size * 0.75f
                // Pivoting on the center shrinks the track toward the middle rather than toward
                // the top-left corner.
                scope.scale(scaleX = scaleX, scaleY = scaleY, pivot = scope.center) {
                    track(this)
                }
            }
            else -> {
                val scaleX = (size / 12.0f) + 0.6666667f
                val scaleY = size * 0.75f
                scope.scale(scaleX = scaleX, scaleY = scaleY, pivot = scope.center) {
                    track(this)
                }
            }
        }
    }
}
