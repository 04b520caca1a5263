/*
 * Ends a drag by springing from the dragged offset either to -snapThreshold or back to 0, updating
 * the settled flag, and then zeroing the drag offset.
 */
package app.reader

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SwipeSnapAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val snapThreshold: Float,
    private val offsetState: MutableFloatState,
    private val settledState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val currentOffset = offsetState.floatValue
        animatable.snapTo(currentOffset)

        // The thresholds differ by state. With a threshold of 100, from rest an offset of -45
        // snaps to -100 and -35 returns to 0. Once settled, -35 stays at -100 and only something
        // like -25 returns to 0 and clears the flag.
        if (!settledState.value) {
            if (-currentOffset > snapThreshold * 0.4f) {
                animatable.animateTo(-snapThreshold, spring(0.6f, 300f))
                settledState.value = true
            } else {
                animatable.animateTo(0f, spring(0.6f, 300f))
            }
        } else if (!(-currentOffset < snapThreshold * 0.3f)) {
            animatable.animateTo(-snapThreshold, spring(0.6f, 300f))
        } else {
            animatable.animateTo(0f, spring(0.6f, 300f))
            settledState.value = false
        }

        // This runs only after the suspending animateTo has returned, so the drag offset is
        // cleared once the spring finishes.
        offsetState.floatValue = 0f
    }
}
