/*
 * Keeps a floating element's phase, anchor and bounds as Compose state, with Animatables for its
 * transform and alpha, all animated on the given scope.
 */
package app.library.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FabAnimationController(private val scope: CoroutineScope) {
    private var job: Job? = null

    val phase = mutableStateOf(LoadState.Idle)
    val anchor = mutableStateOf<Rect?>(null)
    val targetBounds = mutableStateOf(Rect.Zero)

    val scaleX = Animatable(1f, 0.01f)
    val scaleY = Animatable(1f, 0.01f)
    val translationX = Animatable(0f, 0.01f)
    val translationY = Animatable(0f, 0.01f)
    val offsetX = Animatable(0f, 0.01f)
    val offsetY = Animatable(0f, 0.01f)
    val alpha = Animatable(1f, 0.01f)

    val currentPhase: LoadState
        get() = phase.value

    fun dismiss() {
        // Only a Visible or Enlarging element can be dismissed. In any other phase, including
        // Dismissing, the call does nothing.
        if (currentPhase != LoadState.Visible && currentPhase != LoadState.Enlarging) return
        job?.cancel()
        phase.value = LoadState.Dismissing
        job =
            scope.launch {
                // If the job is cancelled during the fade, the lines after it are skipped and the
                // phase stays Dismissing.
                alpha.animateTo(targetValue = 0f)
                phase.value = LoadState.Idle
                anchor.value = null
            }
    }
}
