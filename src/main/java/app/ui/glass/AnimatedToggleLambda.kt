/*
 * Coroutine body that resets a float Animatable after a toggle changes, chosen by tag. Tag 0 snaps
 * to 0 unless both active and mirrored are set, so an active, mirrored fraction keeps its value.
 * Any other tag does nothing while inactive; otherwise it jumps to 1, then snaps to 0 or hands off
 * to animateToZero.
 */
package app.ui.glass

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

internal class AnimatedToggleLambda(
    private val active: Boolean,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val mirrored: Boolean,
    private val tag: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Always sets tag 0; animateBackdropFraction builds it this way.
     */
    constructor(
        active: Boolean,
        mirrored: Boolean,
        animatable: Animatable<Float, AnimationVector1D>,
    ) : this(active, animatable, mirrored, 0)

    override suspend fun invoke(scope: CoroutineScope) {
        when (tag) {
            0 -> {
                // Resets the fraction unless the backdrop is both active and enabled.
                if (!active || !mirrored) {
                    animatable.snapTo(0.0f)
                }
            }
            else -> {
                if (!active) {
                    return
                }
                animatable.snapTo(1.0f)
                if (mirrored) {
                    animatable.snapTo(0.0f)
                } else {
                    animateToZero(animatable)
                }
            }
        }
    }
}
