/*
 * Plays a fade-in then a fade-out: the first Animatable rises to 1 and, only once that finishes,
 * the second falls to 0, each over 250 ms, so a run takes about 500 ms.
 */
package app.reader

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import app.animation2.EasingCurves

class FadeSequenceAnimation(
    val fadeInAnimatable: Animatable<Float, AnimationVector1D>,
    val fadeOutAnimatable: Animatable<Float, AnimationVector1D>
) {
    // 先淡入，再淡出。
    suspend fun run() {
        fadeInAnimatable.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 250)
        )
        fadeOutAnimatable.animateTo(
            targetValue = 0f,
            animationSpec = tween(durationMillis = 250, easing = EasingCurves.standard)
        )
    }
}
