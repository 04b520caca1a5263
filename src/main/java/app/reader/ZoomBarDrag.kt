/*
 * Handles the zoom bar's pointer input as an extension of InkStrokeTracker. Each gesture follows
 * the first finger down and sums its horizontal movement until that sum passes touch slop. After
 * that it consumes events and feeds scaled movement into zoomState, whose addClamped result
 * becomes zoomBarOffset. A release before slop calls onTap, and a release after it disables
 * zoomState and reports the final value. isDraggingZoomBar is set at slop and reset in finally,
 * whatever ends the gesture.
 */
package app.reader

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.positionChange
import kotlin.math.abs

// Cut from InkStrokeTracker.kt: the zoom bar's drag.
    /**
     * A horizontal drag moves the zoom bar at a quarter of the finger speed, and a release before
     * touch slop counts as a tap.
     */
    internal suspend fun InkStrokeTracker.trackDrag(
        scope: PointerInputScope,
        zoomState: ClampedAccumulator,
        zoomLevel: MutableState<Float>,
        D: DensityScale,
        onTap: MutableState<() -> Unit>,
        zoomBarOffset: MutableFloatState,
        isDraggingZoomBar: MutableState<Boolean>,
        onZoomBarDragEnd: MutableState<((Float) -> Unit)?>
    ) {
        // awaitEachGesture starts a new gesture only after every pointer of the previous one is
        // up.
        scope.awaitEachGesture {
            val down = awaitFirstDown()
            var touchSlop = 0.0f
            var passedSlop = false
            var ended = false
            try {
                while (true) {
                    // The Initial pass sees the event before child handlers, so the drag can take
                    // it before they do.
                    val event = awaitPointerEvent(PointerEventPass.Initial)
                    // When the first finger disappears from the event, the gesture ends.
                    val change = event.changes.firstOrNull { it.id == down.id } ?: break
                    // Only horizontal movement drives the bar; vertical movement is ignored.
                    val dragAmount = change.positionChange().x
                    if (passedSlop) {
                        change.consume()
                        val moved = D.V0(dragAmount) * 0.25f
                        zoomBarOffset.floatValue = zoomState.addClamped(moved)
                    } else {
                        // Movement is summed until its absolute value reaches the platform touch
                        // slop; the whole summed distance is then applied at once.
                        touchSlop += dragAmount
                        // With a slop of 8 and moves of 3, 3 and 3, the sum reaches 9 on the third
                        // move and all 9 is applied. Moves in opposite directions cancel, so +5
                        // then -5 never crosses.
                        if (abs(touchSlop) >= viewConfiguration.touchSlop) {
                            passedSlop = true
                            isDraggingZoomBar.value = true
                            val restingY = zoomLevel.value
                            // Only finite zoom levels are copied into the accumulator; NaN and
                            // infinity restart it at 0.
                            zoomState.value = if (abs(restingY) <= Float.MAX_VALUE) {
                                // A finite zoom level is clamped into 0..100 before the drag adds
                                // to it.
                                restingY.coerceIn(0.0f, 100.0f)
                            } else {
                                0.0f
                            }
                            zoomState.enabled = true
                            val moved = D.V0(touchSlop) * 0.25f
                            zoomBarOffset.floatValue = zoomState.addClamped(moved)
                            change.consume()
                        }
                    }
                    if (change.changedToUpIgnoreConsumed()) {
                        if (!passedSlop) {
                            // A release before slop is a tap, and no drag state was changed.
                            onTap.value()
                        } else {
                            ended = true
                            if (zoomState.enabled) {
                                zoomState.enabled = false
                                // The end callback runs only for a drag that crossed the slop and
                                // ended with a release.
                                onZoomBarDragEnd.value?.invoke(zoomState.value)
                            }
                        }
                        break
                    }
                    // While the finger is still down, the loop waits for the next event; a
                    // non-pressed change that is not an up ends the gesture.
                    if (change.pressed) continue
                    break
                }
            } finally {
                // A drag cut short by cancellation or a lost pointer disables the accumulator
                // without calling the end callback.
                if (passedSlop && !ended) {
                    zoomState.enabled = false
                }
                isDraggingZoomBar.value = false
            }
        }
    }

