/*
 * Tracks one pointer from its first down on the Initial pass and turns horizontal movement into a
 * value inside valueRange, which it pushes to a SlideState while the drag runs. Vertical or
 * consumed movement before the drag starts gives the gesture up. On release, a drag snaps the
 * reached value to step, and a tap picks the value under the touch point. Any other ending settles
 * back to currentValue and then calls endDrag.
 */
package app.ui.glass

import android.os.SystemClock
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUp
import kotlin.math.abs

/**
 * Horizontal drag on the slider: updates the value while dragging and settles it on release.
 */
private suspend fun AwaitPointerEventScope.dragSettleSuspend(
    slideOffsetPx: Float,
    interactionSource: SlideState,
    showLoading: Boolean,
    valueRange: ClosedFloatingPointRange<Float>,
    step: Float,
    onSelectionChange: MutableState<((Float) -> Unit)?>,
    currentValue: MutableState<Float>,
    selectedIndex: MutableState<Float>,
    onSelectionFinished: MutableState<(Float) -> Unit>
) {
    val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    val width = size.width.toFloat()
    // With no width or no travel there is nothing to map the drag onto, so the function returns
    // right after the down.
    if (width <= 0f || slideOffsetPx <= 0f) {
        return
    }

    interactionSource.resetAnimations()
    // Each move adds to this starting value, because deltaX is always measured from the down
    // position and not from the previous event.
    val current = interactionSource.animatedValue
    val startX = down.position.x
    val startY = down.position.y
    var lastTime = 0L
    var released = false
    var dragging = false
    var cancelled = false
    while (true) {
        val change = awaitPointerEvent(PointerEventPass.Initial).changes
            .firstOrNull { it.id == down.id } ?: break
        if (change.changedToUp()) {
            released = true
            break
        }
        if (!change.pressed) break
        val deltaX = change.position.x - startX
        val deltaY = change.position.y - startY
        if (!dragging) {
            // A mostly vertical move past the touch slop gives the gesture up
            if (change.isConsumed || abs(deltaY) >= viewConfiguration.touchSlop && abs(deltaY) > abs(deltaX)) {
                cancelled = true
                break
            }
            // Until horizontal motion passes the slop and outweighs the vertical motion, events
            // are skipped and left unconsumed.
            if (abs(deltaX) < viewConfiguration.touchSlop || abs(deltaX) < abs(deltaY)) continue
            dragging = true
        }
        // The sign flips the mapping, so with showLoading false a rightward drag lowers the value.
        // Example: width 400, slideOffsetPx 2, deltaX 100, current 0.5 and showLoading true give
        // 0.5 + 0.25 * 2 = 1.0, before clamping.
        val direction = if (showLoading) 1f else -1f
        val progress = (direction * deltaX / width * slideOffsetPx + current)
            .coerceIn(valueRange.start, valueRange.endInclusive)

        interactionSource.dragTo(progress)

        // Report intermediate values at most every 64 ms
        val now = SystemClock.uptimeMillis()
        // lastTime starts at 0, so the first dragging event reports at once.
        if (now - lastTime >= 64) {
            onSelectionChange.value?.invoke(progress)
            lastTime = now
        }
        change.consume()
    }

    // released is only set by an up change; a lost pointer or a non-pressed change leaves it false
    // and falls through to the settle-back path.
    if (!cancelled && released) {
        if (dragging) {
            // Snaps the value the animatable reached, not the last reported progress.
            val targetValue = snapToStep(interactionSource.animatable.value, valueRange, step)
            selectedIndex.value = targetValue
            interactionSource.jumpTo(targetValue)
            onSelectionFinished.value(targetValue)
            return
        }
        // A tap selects the value under the finger
        val fraction = (startX / width).coerceIn(0f, 1f)
        // Example: width 200 and startX 50 give a fraction of 0.25; with showLoading false that
        // becomes 0.75, and a range of 0..10 then gives 7.5 before snapping.
        val tapFraction = (if (!showLoading) 1f - fraction else fraction).coerceIn(0f, 1f)
        val targetValue = snapToStep(
            (valueRange.endInclusive - valueRange.start) * tapFraction + valueRange.start,
            valueRange,
            step
        )
        selectedIndex.value = targetValue
        interactionSource.settleTo(targetValue, true, true, interactionSource.velocity)
        onSelectionFinished.value(targetValue)
        return
    }
    // Reached on cancel, or when the pointer disappears or stops being pressed without an up;
    // restores the value held outside, clamped into range.
    interactionSource.settleTo(
        currentValue.value.coerceIn(valueRange.start, valueRange.endInclusive),
        false,
        false,
        interactionSource.velocity
    )
    interactionSource.endDrag()
}
