/*
 * Turns one vertical drag on a track into a page choice. On touch and on each move, the pointer's
 * y is mapped through computeFraction into fraction. Each move also launches an r.j2_2 coroutine
 * with the y delta. On release, the clamped fraction becomes a page index for a
 * MonthlyTotalsLoader coroutine, and fraction is then set to -1.
 */
package app.reader

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChange
import app.reading.stats.MonthlyTotalsLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PageSnapHandler(
    private val scope: CoroutineScope,
    private val pageCount: Int,
    private val rangeStart: MutableState<Float>,
    private val rangeEnd: MutableState<Float>,
    private val fraction: MutableFloatState,
    private val trackSize: MutableState<Float>,
    private val scroller: x.y_2
) {
    suspend operator fun invoke(pointerScope: AwaitPointerEventScope) {
        val down = pointerScope.awaitFirstDown(requireUnconsumed = false)
        var previous = down.position.y
        fraction.floatValue = computeFraction(rangeStart, rangeEnd, down.position.y)
        while (true) {
            val state = pointerScope.awaitPointerEvent(PointerEventPass.Main).changes.firstOrNull()
            // A missing change is handled like a lift, and this is the only way out of the loop.
            if (state == null || state.changedToUp()) {
                val target = fraction.floatValue.coerceIn(0f, 1f)
                val count = pageCount
                // The index is truncated, not rounded: fraction 0.5 with 11 pages gives 5, and
                // only fraction 1 reaches the last index 10.
                scope.launch(block = MonthlyTotalsLoader(scroller, (target * (count - 1)).toInt(), count, null, 2))
                fraction.floatValue = -1f
                return
            }
            if (state.positionChange() != Offset.Zero) {
                state.consume()
                val current = state.position.y
                fraction.floatValue = computeFraction(rangeStart, rangeEnd, current)

                val delta = current - previous
                // The rangeStart check keeps the division below from using zero or a negative
                // divisor.
                if (delta != 0f && rangeStart.value > 0f) {
                    val scaledPages = trackSize.value / rangeStart.value
                    scope.launch(block = r.j2_2(scroller, delta, scaledPages, null, 3))
                }

                previous = current
            }
        }
    }

    companion object {
        // Maps a pointer position along the track to a 0..1 fraction.
        private fun computeFraction(snapLow: MutableState<Float>, snapHigh: MutableState<Float>, value: Float): Float {
            val lo = snapLow.value
            val hi = snapHigh.value
            // width is lo minus hi, floored at 1: lo 500, hi 100 and value 250 give (250 - 50) /
            // 400 = 0.5. When lo is not above hi, width stays 1 and the result is pinned to 0 or 1
            // for nearly any value.
            var width = lo - hi
            if (width < 1f) width = 1f
            return ((value - (hi / 2f)) / width).coerceIn(0f, 1f)
        }
    }
}
