/*
 * Suspending body that either animates alpha and slide from 0 to 1 or snaps both straight to 1,
 * depending on show. It then records the run in visible. It does nothing when skipAnimation is set
 * or hasAnimated(visible) reports true.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import app.theme.FadeEasing
import app.theme.SlideEasing
import kotlinx.coroutines.CoroutineScope

// Runs the entry animation once, unless it is skipped or has already run
class ReaderAnimationSuspend(
    val skipAnimation: Boolean,
    val show: Boolean,
    val alpha: Animatable<Float, AnimationVector1D>,
    val slide: Animatable<Float, AnimationVector1D>,
    val visible: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!skipAnimation && !hasAnimated(visible)) {
            if (show) {
                alpha.snapTo(0.0f)
                slide.snapTo(0.0f)
                // animateTo suspends until it finishes, so the slide starts after the fade: 620ms
                // then 900ms, about 1.5s in total.
                alpha.animateTo(1.0f, tween(620, easing = FadeEasing))
                slide.animateTo(1.0f, tween(900, easing = SlideEasing))
            } else {
                alpha.snapTo(1.0f)
                slide.snapTo(1.0f)
            }
            // This line is not reached if the coroutine is cancelled mid-animation.
            visible.value = true
        }
    }
}
