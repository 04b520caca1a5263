/*
 * Waits for a down on the Initial pass, then for another down on the default pass, and reports
 * both. It then follows the pointer through awaitDragChange, moving to another pressed pointer
 * when the tracked one lifts. It ends by calling onRelease with the final up, or onFinish
 * otherwise.
 */
package app.ui.glass

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUp

/**
 * Follows a pointer from its first down until it is released or the gesture is cancelled.
 */
private suspend fun AwaitPointerEventScope.swipeCollectSuspend(
    onDown: (PointerInputChange) -> Unit,
    onActiveStageChange: (PointerInputChange) -> Unit,
    onFinish: o0.l_2,
    onRelease: (PointerInputChange) -> Unit
) {
    val firstDown = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    val nextDown = awaitFirstDown(requireUnconsumed = false)
    onDown(nextDown)
    // onDown receives the second awaited down, and onActiveStageChange the first, before any move
    // is read.
    onActiveStageChange(firstDown)

    var releasedChange: PointerInputChange? = null
    val pointerId = firstDown.id
    val tracked = currentEvent.changes.firstOrNull { it.id == pointerId }
    // If the first pointer is not pressed in the current event, tracking is skipped and onFinish
    // runs.
    if (tracked != null && tracked.pressed) {
        var change = awaitDragChange(pointerId)
        // A null or consumed change stops tracking with releasedChange still null, which also
        // leads to onFinish.
        while (change != null && !change.isConsumed) {
            val nextId: PointerId
            if (change.changedToUp()) {
                // Continue with another pressed pointer, if any
                val otherPressed = currentEvent.changes.firstOrNull { it.pressed }
                // Only when no pointer is left pressed does the up count as the release.
                if (otherPressed == null) {
                    releasedChange = change
                    break
                }
                nextId = otherPressed.id
            } else {
                onActiveStageChange(change)
                nextId = change.id
            }
            change = awaitDragChange(nextId)
        }
    }

    if (releasedChange == null) {
        onFinish.a()
    } else {
        onRelease(releasedChange)
    }
}
