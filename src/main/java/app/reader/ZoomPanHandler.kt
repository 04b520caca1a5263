/*
 * Handles one pointer gesture at a time for a page that can be panned and pinch-zoomed. Events
 * pass through untouched until a second finger is down or the scale is above 1.01. After that,
 * each event's pan and zoom are accumulated, the gesture is fixed as ZOOM or PAN, and results go
 * out through onScaleChange and onOffsetChange. When every pointer is up, the final velocity,
 * scale, offsets, mode and tracker go to a GestureSettleTask coroutine.
 */
package app.reader

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ZoomPanHandler(
    private val scale: MutableState<Float>,
    private val offsetXState: MutableState<Float>,
    private val offsetYState: MutableState<Float>,
    private val orientation: SliderOrientation,
    private val onOffsetChange: (Float, Float) -> Unit,
    private val scroller: a0.t0_2,
    private val onScaleChange: (Float) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val zoomEnabled: Boolean,
    private val touchSlop: Int,
    private val animationDuration: Int
) {
    /**
     * These fields hold one gesture's state and are reset at each new down, so one instance serves
     * successive gestures.
     */
    private var multiTouch = false
    private var gestureMode = GestureMode.UNDECIDED
    private var panOffset = 0f
    private var velocity = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    private var accumulatedPan = Offset.Zero

    suspend operator fun invoke(scope: AwaitPointerEventScope) {
        val down = scope.awaitFirstDown(requireUnconsumed = false)
        val velocityTracker = a0.p0_2(20)
        velocityTracker.h(down.uptimeMillis, down.position)
        multiTouch = false
        gestureMode = GestureMode.UNDECIDED
        panOffset = 0f
        velocity = 0f
        // The scale and offset states are read only here; during the gesture the local copies
        // change and are reported through the callbacks.
        var activeScale = scale.value
        offsetX = offsetXState.value
        offsetY = offsetYState.value
        accumulatedPan = Offset.Zero
        var accumulatedZoom = 1f

        do {
            val event = scope.awaitPointerEvent(PointerEventPass.Initial)
            val events = event.changes
            // multiTouch never resets mid-gesture, so lifting one of two fingers keeps this
            // handler in control.
            if (events.count { it.pressed } >= 2) multiTouch = true
            // Gestures are only taken over once a second finger is down or the page is already zoomed in.
            if (multiTouch || activeScale > 1.01f) {
                val firstPressed = events.firstOrNull { it.pressed }
                if (firstPressed != null) {
                    velocityTracker.h(firstPressed.uptimeMillis, firstPressed.position)
                }
                val pan = event.calculatePan()
                val zoom = event.calculateZoom()
                accumulatedPan += pan
                accumulatedZoom *= zoom
                // The mode is picked once per gesture, with zoom checked first: an accumulated
                // zoom of 1.04 gives ZOOM even if the pan has passed slop. This slop comes from
                // viewConfiguration, not from the touchSlop field.
                if (gestureMode == GestureMode.UNDECIDED) {
                    gestureMode = when {
                        kotlin.math.abs(accumulatedZoom - 1f) >= 0.035f -> GestureMode.ZOOM
                        accumulatedPan.getDistance() >= scope.viewConfiguration.touchSlop -> GestureMode.PAN
                        else -> GestureMode.UNDECIDED
                    }
                }
                if (gestureMode == GestureMode.PAN) {
                    val isH = orientation == SliderOrientation.HORIZONTAL
                    val panVal = if (isH) accumulatedPan.x else accumulatedPan.y
                    if (activeScale > 1.01f) {
                        val newOffset = if (isH) offsetX else offsetY
                        // slop is half the size the zoom adds along the pan axis: scale 2 over
                        // 1000 px gives 500, which goes to applyScrollBounds with the current
                        // offset, pan and velocity.
                        val slop = (activeScale - 1f) * (if (isH) scope.size.width else scope.size.height) / 2f
                        val (updatedOffset, updatedVel) = LoadingStateHelper.applyScrollBounds(newOffset, slop, panVal, velocity)
                        velocity = updatedVel
                        if (isH) offsetX = updatedOffset else offsetY = updatedOffset
                        onOffsetChange(offsetX, offsetY)
                    } else {
                        panOffset += panVal
                        // At scale 1, the negated pan goes to scroller.k.d and is summed in
                        // panOffset for the settle task.
                        scroller.k.d(-panVal)
                    }
                    // Clearing the accumulators makes each event apply only its own delta;
                    // otherwise earlier movement would be applied again.
                    accumulatedZoom = 1f
                    accumulatedPan = Offset.Zero
                } else if (gestureMode == GestureMode.ZOOM) {
                    // Scale 2 times zoom 1.1 gives 2.2, so on a 1000 px width offsetX is clamped
                    // to plus or minus 600.
                    val newScale = (activeScale * accumulatedZoom).coerceIn(1f, 5f)
                    val slop = newScale - 1f
                    val maxX = scope.size.width * slop / 2f
                    val maxY = slop * scope.size.height / 2f
                    activeScale = newScale
                    offsetX = (accumulatedPan.x + offsetX).coerceIn(-maxX, maxX)
                    offsetY = (accumulatedPan.y + offsetY).coerceIn(-maxY, maxY)
                    onScaleChange(newScale)
                    onOffsetChange(offsetX, offsetY)
                    accumulatedZoom = 1f
                    accumulatedPan = Offset.Zero
                }
                // Only moved pointers are consumed, and only in this branch, so unzoomed
                // single-finger drags stay available to other handlers.
                events.forEach { if (it.positionChange() != Offset.Zero) it.consume() }
            }
        } while (events.any { it.pressed })
        coroutineScope.launch(
            block = GestureSettleTask(
                velocity, zoomEnabled, activeScale, gestureMode, orientation, velocityTracker,
                offsetX, offsetY, scope, touchSlop, animationDuration, multiTouch, panOffset,
                scroller, onOffsetChange, null
            )
        )
    }
}
