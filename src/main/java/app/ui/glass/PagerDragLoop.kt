/*
 * Pointer loop for a two-state switch driven by PagerState. On the first down it freezes running
 * animations, then turns horizontal movement past touch slop into drag offsets. On release it
 * settles to 0 or 1 and calls the change handler only if the value changed. If the gesture ends
 * any other way, it animates back to the current checked state.
 */
package app.ui.glass

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange
import kotlin.math.abs

public class PagerDragLoop(
    val pagerState: PagerState,
    val forward: Boolean,
    val dragRange: Float,
    val checkedState: MutableState<Boolean>,
    val onCheckedChangeState: MutableState<((Boolean) -> Unit)?>,
) {

    suspend operator fun AwaitPointerEventScope.invoke() {
        val down = awaitFirstDown(requireUnconsumed = false)
        down.consume()
        pagerState.resetAnimations()
        // Read after resetAnimations, so it matches the value just written to pageOffset.
        val startOffset = pagerState.currentOffset
        var released = false
        var totalDrag = 0.0f
        var dragging = false
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            // The loop stops when the tracked pointer no longer appears in an event.
            val change = event.changes.firstOrNull { it.id == down.id } ?: break
            val dragPixels = change.positionChange().x
            if (dragPixels != 0.0f) {
                totalDrag += dragPixels
                // Start following the pointer once the touch slop is exceeded
                if (dragging || abs(totalDrag) >= viewConfiguration.touchSlop) {
                    change.consume()
                    // With dragRange 100, startOffset 0 and 40 px of drag, the offset becomes 0.4,
                    // or -0.4 when not forward, before dragTo clamps it.
                    val deltaPages = if (forward) totalDrag else -totalDrag
                    pagerState.dragTo(deltaPages / dragRange + startOffset)
                    dragging = true
                }
            }
            if (l2.u_2.d(change)) {
                released = true
            } else if (change.pressed) {
                continue
            }
            break
        }
        if (released) {
            val wasChecked = checkedState.value
            // A drag decides by position, a plain tap flips the current state
            val checked = if (dragging) pagerState.visualOffset.floatValue >= 0.5f else !wasChecked
            pagerState.animateTo(if (checked) 1.0f else 0.0f)
            // checkedState is not written here, so the caller's handler owns the state change.
            if (checked != checkedState.value) {
                val handler = onCheckedChangeState.value
                if (handler != null) {
                    handler.invoke(checked)
                }
            }
        } else {
            // Returns to the existing state without calling the handler.
            val targetPage = if (checkedState.value) 1.0f else 0.0f
            pagerState.startAnimation(targetPage, false, false, pagerState.springSpec)
            pagerState.startSettle()
        }
    }
}
