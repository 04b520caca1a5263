/*
 * Maps pointer changes onto AnimationController jobs. Kind 0 stores the position in lastStartTime,
 * then relaunches both the Visibility and Smooth jobs. Kind 1 calls release. Any other kind
 * restarts only the Smooth job at the new position.
 */
package app.ui.glass

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.launch

/**
 * Pointer callback driving [AnimationController]; [kind] picks which of the three callbacks this instance is.
 */
class PointerChangeHandler(
    val controller: AnimationController,
    val kind: Int
) : (PointerInputChange) -> Unit {
    override fun invoke(change: PointerInputChange) {
        when (kind) {
            // Both earlier jobs are cancelled before new ones launch, so each job field refers
            // only to the latest launch.
            0 -> {
                val now = change.position
                controller.lastStartTime = now
                controller.pressJob?.cancel(null)
                controller.releaseJob?.cancel(null)
                controller.pressJob = controller.animationScope.launch(
                    block = Visibility(controller, null, 0)
                )
                controller.releaseJob = controller.animationScope.launch(
                    block = Smooth(controller, now, null, 1)
                )
            }
            1 -> controller.release()
            else -> {
                // Only releaseJob is replaced here, and any running pressJob keeps going.
                val position = change.position
                controller.releaseJob?.cancel(null)
                controller.releaseJob = controller.animationScope.launch(
                    block = Smooth(controller, position, null, 0)
                )
            }
        }
    }
}
