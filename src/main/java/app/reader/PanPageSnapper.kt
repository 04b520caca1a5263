/*
 * Decides after a drag whether the pager moves by one page, and scrolls it there. When a
 * reflowable page is zoomed past 1.01 under a pan gesture, it reads the release velocity along the
 * slider axis. It then calls animateZoomTo with the current offset and a bound from how far the
 * zoomed content overhangs the viewport, and uses the returned offset as the swipe measure.
 * Otherwise, when canScrollNext is set under a pan gesture, the recorded drag distance is the
 * measure. A measure beyond 48 either way moves one page, forward for negative values and back for
 * positive ones. Ref holders share the gesture state with the caller.
 */
package app.reader

import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.Velocity
import kotlin.jvm.internal.Ref

class PanPageSnapper(
    @JvmField val startOffset: Ref.FloatRef,
    @JvmField val fixedLayout: Boolean,
    @JvmField val zoom: Ref.FloatRef,
    @JvmField val gestureType: Ref.ObjectRef<GestureMode>,
    @JvmField val orientation: SliderOrientation,
    @JvmField val velocityTracker: VelocityTracker,
    @JvmField val horizontalOffset: Ref.FloatRef,
    @JvmField val verticalOffset: Ref.FloatRef,
    @JvmField val layoutInfo: ViewportHost,
    @JvmField val currentPage: Int,
    @JvmField val pageCount: Int,
    @JvmField val canScrollNext: Ref.BooleanRef,
    @JvmField val dragDistance: Ref.FloatRef,
    @JvmField val pagerState: ReaderPagerState,
    @JvmField val onSnap: (Float, Float) -> Unit
) {
    suspend fun run() {
        var startOff = startOffset.element
        if (!fixedLayout && zoom.element > 1.01f && gestureType.element == GestureMode.PAN) {
            val isHorizontal = orientation == SliderOrientation.HORIZONTAL
            val velocity = if (isHorizontal) {
                // Passing Float.MAX_VALUE on both axes leaves the measured velocity effectively
                // unclamped.
                velocityTracker.calculateVelocity(Velocity(Float.MAX_VALUE, Float.MAX_VALUE)).x
            } else {
                velocityTracker.calculateVelocity(Velocity(Float.MAX_VALUE, Float.MAX_VALUE)).y
            }
            val currOff = if (orientation == SliderOrientation.HORIZONTAL) {
                horizontalOffset.element
            } else {
                verticalOffset.element
            }
            val zoomExcess = zoom.element - 1f
            // The viewport size is packed as width in the high and height in the low 32 bits
            val viewLength = if (orientation == SliderOrientation.HORIZONTAL) {
                (layoutInfo.viewport.packedSize shr 32).toInt()
            } else {
                (layoutInfo.viewport.packedSize and 0xFFFFFFFFL).toInt()
            }.toFloat()
            // At zoom 1.5 with a viewport length of 1000, this gives 0.5 * 1000 / 2 = 250, the
            // overhang on each side.
            val maxOff = (zoomExcess * viewLength) / 2f
            startOff = animateZoomTo(
                currentOffset = currOff,
                target = velocity,
                maxOffset = maxOff,
                previous = startOff,
                contentPadding = ReaderUiLambda(orientation, horizontalOffset, verticalOffset, onSnap, 19),
                duration = KeyFactory(0)
            )
        }

        val totalPages = pageCount
        val currIndex = currentPage
        // This repeats the zoom-and-pan test so that the offset returned by animateZoomTo decides
        // the page.
        val targetIndex = if (!fixedLayout && zoom.element > 1.01f && gestureType.element == GestureMode.PAN) {
            val maxIndex = (totalPages - 1).coerceAtLeast(0)
            // For example, -60 moves to the next page, 60 to the previous one, and 30 keeps the
            // current page.
            val movedIndex = when {
                startOff <= -48f -> currIndex + 1
                startOff >= 48f -> currIndex - 1
                else -> currIndex
            }
            // Clamps to the last page, and with no pages maxIndex is 0.
            movedIndex.coerceIn(0, maxIndex)
        } else if (!fixedLayout && canScrollNext.element && gestureType.element == GestureMode.PAN) {
            val distance = dragDistance.element
            val target = if (distance < -48f) currIndex + 1 else if (distance > 48f) currIndex - 1 else currIndex
            target.coerceIn(0, totalPages - 1)
        } else {
            currIndex
        }

        // Scrolls only when the page changes, so a swipe below the threshold leaves the pager
        // untouched.
        if (targetIndex != currIndex) {
            ReaderPagerState.scrollToPage(targetIndex, pagerState)
        }
    }
}
