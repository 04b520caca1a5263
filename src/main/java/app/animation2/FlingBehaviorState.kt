/*
 * Turns leftover vertical user scroll into a pull on the shared FlingState.offset in onPostScroll,
 * then springs that offset back to zero in onPostFling. Both methods read and write the same
 * offset, so the pull builds up across scroll events and is released only once the fling finishes.
 */
package app.animation2

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.math.absoluteValue

/**
 * Nested-scroll connection that lets leftover vertical scroll pull [FlingState.offset]
 * and springs the offset back to zero once a fling ends.
 */
class FlingBehaviorState(private val state: FlingState) : NestedScrollConnection {

    override suspend fun onPostFling(
        consumed: Velocity,
        available: Velocity
    ): Velocity {
        // Offsets within half a pixel snap straight to zero instead of starting a spring that
        // would barely move.
        if (state.offset.floatValue.absoluteValue <= 0.5f) {
            state.offset.floatValue = 0f
        } else {
            animate(
                initialValue = state.offset.floatValue,
                targetValue = 0f,
                animationSpec = spring(dampingRatio = 0.65f, stiffness = 400f)
            ) { value, _ ->
                state.offset.floatValue = value
            }
        }
        return super.onPostFling(consumed, available)
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        val vY = available.y
        if (vY == 0f) return Offset.Zero
        if (source != NestedScrollSource.UserInput) return Offset.Zero
        // vY is already non-zero here, so this only drops tiny deltas such as 0.3; a delta of 20
        // moves the offset by 8.
        val isOverscrolled = vY.absoluteValue > 0.5f
        if (isOverscrolled) {
            // Pull the offset by a damped share of the unconsumed scroll
            state.offset.floatValue = state.offset.floatValue + 0.4f * vY
            // The whole delta is reported as consumed, though only 40% of it moved the offset.
            return Offset(0f, vY)
        }
        return Offset.Zero
    }
}
