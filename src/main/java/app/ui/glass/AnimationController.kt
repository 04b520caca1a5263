/*
 * Keeps a float offset and an Offset scale as Animatables with a 0.001 visibility threshold, and
 * restarts both animations on the given scope.
 */
package app.ui.glass

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the offset and scale animations of a glass surface on the given scope.
 */
class AnimationController(
    private val animationScope: CoroutineScope,
) {
    private var pressJob: Job? = null
    private var releaseJob: Job? = null
    private val offsetAnimatable = Animatable(0f, 0.001f)
    private val scaleAnimatable = Animatable(Offset.Zero, Offset.VectorConverter, Offset(0.001f, 0.001f))
    private var lastStartTime = 0L

    fun restartAnimations() {
        // Cancelling first leaves one running job per Animatable; the offset then returns to 0 and
        // the scale to (1, 1), starting from zero on the first call.
        pressJob?.cancel()
        releaseJob?.cancel()
        pressJob = animationScope.launch { offsetAnimatable.animateTo(0f) }
        releaseJob = animationScope.launch { scaleAnimatable.animateTo(Offset(1f, 1f)) }
    }
}
