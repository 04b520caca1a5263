/*
 * Coroutine body that moves the owner's velocityAnim. Variant 1 tweens it back to 0, and every
 * other variant animates it to 1 with the spec from PagerState.springSpecFor.
 */
package app.ui.glass

import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class AnimationRunner(
    val owner: PagerState,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                val endVal = 1f
                val spec = PagerState.springSpecFor(owner)
                owner.velocityAnim.animateTo(endVal, spec)
            }
            1 -> {
                val startVal = 0f
                // The tween lasts 180 ms when useSpring is set and 80 ms otherwise.
                val spec = tween<Float>(if (owner.useSpring) 180 else 80)
                owner.velocityAnim.animateTo(startVal, spec)
            }
            else -> {
                val endVal = 1f
                val spec = PagerState.springSpecFor(owner)
                owner.velocityAnim.animateTo(endVal, spec)
            }
        }
    }
}
