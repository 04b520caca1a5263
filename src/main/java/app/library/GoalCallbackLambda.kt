/*
 * Serves as a click handler that starts the goal picker's opening work in the given scope, passing
 * the scroll, sheet and progress state to the launched coroutine.
 */
package app.library

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import app.ui.MultiStepContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Opens the goal picker once; ignored while it is already open
class GoalCallbackLambda(
    private val scope: CoroutineScope,
    private val goalVisible: MutableState<Boolean>,
    private val scrollState: ScrollState,
    private val sheetState: Animatable<Float, AnimationVector1D>,
    private val expanded: Boolean,
    private val progress: Animatable<Float, AnimationVector1D>
) : () -> Unit {
    
    override fun invoke() {
        if (goalVisible.value) return
        // The flag is set before the launch, so a second call made before the coroutine runs
        // already returns early.
        goalVisible.value = true
        scope.launch(block = MultiStepContinuation(scrollState, sheetState, expanded, progress, null))
    }
}
