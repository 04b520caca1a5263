/*
 * Reads one touch gesture over a zoomable page list and decides, on its first clear movement,
 * whether it is a zoom or a pan. The result is written into three shared states: scale, X offset
 * and Y offset. A single-finger drag passes through to the list unless the page is zoomed in.
 * Vertical pan that the zoomed page cannot absorb scrolls the list through dispatchRawDelta. After
 * a zoomed pan ends, a decay animation launched in composeScope keeps the vertical pan moving, and
 * the next touch-down cancels it.
 */
package app.reader

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * scaleState holds the zoom factor (kept in 1..5 while zooming), scaleState2 the horizontal offset
 * and scaleState3 the vertical offset, all in pixels of the pointer area.
 */
class GestureZoomPanHandler(
    private val scrollAnimator: LazyListState,
    private val composeScope: CoroutineScope,
    private val scaleState: MutableState<Float>,
    private val scaleState2: MutableState<Float>,
    private val scaleState3: MutableState<Float>
) {
    /**
     * Kept between gestures so the next touch-down can stop a pan that is still coasting.
     */
    private var flingJob: Job? = null

    /**
     * Covers one gesture, from the first down until every finger is lifted. Events are read in the
     * Initial pass, so the changes consumed here are consumed before child elements see them.
     */
    suspend operator fun AwaitPointerEventScope.invoke() {
        val scope = this
        val firstChange = awaitFirstDown(requireUnconsumed = false)
        // Stops any fling still running, so it does not fight the new touch over scaleState3 and
        // the list position.
        flingJob?.cancel()
        flingJob = null

        val velocityTracker = VelocityTracker()
        velocityTracker.addPosition(firstChange.uptimeMillis, firstChange.position)

        var phase = GesturePhase.UNDECIDED
        // Read current values before the loop
        var currentScale = scaleState.value
        var currentOffsetX = scaleState2.value
        var currentOffsetY = scaleState3.value
        var accOffset = Offset.Zero
        // Holds the pan and zoom gathered since they were last applied. While the phase is
        // undecided they keep growing, so the whole movement is applied at once when the phase is
        // chosen.
        var accScale = 1f

        var event = awaitPointerEvent(PointerEventPass.Initial)
        while (true) {
            val fingerCount = event.changes.count { it.pressed }

            // The gesture ends only when no pointer is pressed.
            if (fingerCount == 0) break

            // Single-finger moves are left to the list unless the page is zoomed in.
            if (fingerCount >= 2 || currentScale > 1.01f) {
                val primaryFinger = event.changes.firstOrNull { it.pressed }
                if (primaryFinger != null) {
                    velocityTracker.addPosition(primaryFinger.uptimeMillis, primaryFinger.position)
                }
                val panDelta = event.calculatePan()
                val scaleDelta = event.calculateZoom()
                accOffset += panDelta
                accScale *= scaleDelta

                // Zoom is checked first, so a pinch that changes the scale by 3.5% wins even if
                // the fingers also moved past touch slop. Once chosen, the phase stays fixed for
                // the rest of the gesture.
                if (phase == GesturePhase.UNDECIDED) {
                    phase = when {
                        abs(accScale - 1f) >= 0.035f -> GesturePhase.ZOOM
                        accOffset.getDistance() >= scope.viewConfiguration.touchSlop -> GesturePhase.PAN
                        else -> GesturePhase.UNDECIDED
                    }
                }

                when (phase) {
                    GesturePhase.ZOOM -> {
                        // The offset limit is half of the extra size. With a width of 1000 and a
                        // scale of 3, extra is 2 and X may range over ±1000.
                        val newScale = (currentScale * accScale).coerceIn(1f, 5f)
                        val extra = newScale - 1f
                        val previousMaxX = scope.size.width * extra / 2f
                        val previousMaxY = extra * scope.size.height / 2f
                        currentScale = newScale
                        currentOffsetX = (accOffset.x + currentOffsetX).coerceIn(-previousMaxX, previousMaxX)
                        currentOffsetY = (accOffset.y + currentOffsetY).coerceIn(-previousMaxY, previousMaxY)
                        scaleState.value = currentScale
                        scaleState2.value = currentOffsetX
                        scaleState3.value = currentOffsetY

                        // Near a scale of 1 the offsets are reset, so an unzoomed page always sits
                        // centred.
                        if (currentScale <= 1.01f) {
                            currentOffsetX = 0f
                            currentOffsetY = 0f
                            scaleState2.value = 0f
                            scaleState3.value = 0f
                        }
                        accScale = 1f
                        accOffset = Offset.Zero
                    }
                    GesturePhase.PAN -> {
                        // A pan applies only vertical movement; the accumulated X is dropped at
                        // the reset below. For example, with maxOffsetY 300, an offset of 250 and
                        // a drag of 100, the offset stops at 300, 50 is consumed and the list
                        // scrolls by -50.
                        if (currentScale > 1.01f) {
                            val previousOffsetY = currentOffsetY
                            val maxOffsetY = (currentScale - 1f) * scope.size.height / 2f
                            currentOffsetY = clampPan(previousOffsetY, maxOffsetY, accOffset.y, 0f).offset
                            scaleState3.value = currentOffsetY
                            val consumedY = currentOffsetY - previousOffsetY
                            // Whatever the zoomed page could not absorb scrolls the list.
                            val leftoverY = accOffset.y - consumedY
                            if (leftoverY != 0f) scrollAnimator.dispatchRawDelta(-leftoverY)
                        } else {
                            // With no zoom, all vertical movement goes to the list. The sign is
                            // flipped because the list scrolls opposite to the finger's movement.
                            scrollAnimator.dispatchRawDelta(-accOffset.y)
                        }
                        accScale = 1f
                        accOffset = Offset.Zero
                    }
                    else -> {}
                }

                // Only moved changes are consumed, and only in this branch. A single-finger drag
                // on an unzoomed page therefore stays unconsumed for the list to scroll.
                event.changes.forEach { change ->
                    if (change.positionChange() != Offset.Zero) change.consume()
                }
            }
            event = awaitPointerEvent(PointerEventPass.Initial)
        }

        if (currentScale > 1.01f && phase == GesturePhase.PAN) {
            // Velocity is left unbounded and only its Y part is used, because the fling below is
            // vertical.
            val velocityY = velocityTracker.calculateVelocity(Velocity(Float.MAX_VALUE, Float.MAX_VALUE)).y
            flingJob = composeScope.launch {
                // Let the vertical pan coast after release; overflow goes to the list.
                var lastValue = 0f
                // The animation value is the total distance travelled from 0, and each frame
                // applies only the difference from lastValue. The bounds are recomputed each frame
                // from the final scale and the current size.
                AnimationState(initialValue = 0f, initialVelocity = velocityY).animateDecay(exponentialDecay()) {
                    val delta = value - lastValue
                    lastValue = value
                    val maxOffsetY = (currentScale - 1f) * scope.size.height / 2f
                    val previousOffsetY = currentOffsetY
                    currentOffsetY = (currentOffsetY + delta).coerceIn(-maxOffsetY, maxOffsetY)
                    scaleState3.value = currentOffsetY
                    // Movement past the edge is handed to the list, just as during the drag.
                    val leftoverY = delta - (currentOffsetY - previousOffsetY)
                    if (leftoverY != 0f) scrollAnimator.dispatchRawDelta(-leftoverY)
                }
            }
        }
    }
}

/** How a gesture over the pages is read, decided on its first clear movement. */
enum class GesturePhase { UNDECIDED, ZOOM, PAN }

/**
 * Moves [offset] by [delta] within -[maxOffset]..[maxOffset]; what the edge stops is added to
 * [edgeDrag].
 */
fun clampPan(offset: Float, maxOffset: Float, delta: Float, edgeDrag: Float): PdfPanResult {
    // With an offset of 250, maxOffset 300 and delta 100, moved is 300 and 50 is added to
    // edgeDrag.
    val moved = (offset + delta).coerceIn(-maxOffset, maxOffset)
    return PdfPanResult(moved, edgeDrag + (offset + delta - moved))
}
