/*
 * Gives leftover horizontal user scroll a resisted pull on ScrollState.offset, lets scroll in the
 * opposite direction unwind that pull, and springs the offset back to zero after a fling.
 * onPreScroll runs before the child scrolls and only shrinks the offset toward zero. onPostScroll
 * gets what the child left over and grows the offset. onPostFling animates it home through
 * UiContent kind 0, which writes each frame value into the same offset.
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
 * Nested-scroll connection that lets leftover horizontal scroll pull [ScrollState.offset]
 * with growing resistance, hands the offset back on scrolls in the opposite direction
 * and springs it back to zero once a fling ends.
 */
class ScrollConnectionState(private val state: ScrollState) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (source != NestedScrollSource.UserInput) return Offset.Zero
        val delta = available.x
        val offVal = state.offset.floatValue
        // Only scroll whose sign is opposite to the offset is taken: offset 30 with delta -10
        // qualifies, delta 10 does not.
        if (offVal == 0f || delta == 0f || offVal * delta >= 0) return Offset.Zero
        // The amount used is capped at the offset's size, so the offset reaches zero but never
        // crosses it: offset 30 with delta -50 gives used -30.
        val used = minOf(delta.absoluteValue, offVal.absoluteValue).let { mag ->
            if (delta > 0f) mag else -mag
        }
        state.offset.floatValue = state.offset.floatValue + used
        // Clears the sub-pixel remainder so that later scrolls see an exact zero.
        if (state.offset.floatValue.absoluteValue < 0.5f) state.offset.floatValue = 0f
        return if (used != 0f) Offset(used, 0f) else Offset.Zero
    }

    override suspend fun onPostFling(
        consumed: Velocity,
        available: Velocity
    ): Velocity {
        if (state.offset.floatValue.absoluteValue <= 0.5f) {
            state.offset.floatValue = 0f
        } else {
            animate(
                initialValue = state.offset.floatValue,
                targetValue = 0f,
                animationSpec = spring(dampingRatio = 0.62f, stiffness = 360f),
                block = UiContent(0, state)
            )
        }
        return super.onPostFling(consumed, available)
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        val vX = available.x
        if (source != NestedScrollSource.UserInput || !(vX.absoluteValue > 0.5f)) return Offset.Zero
        val o = state.offset.floatValue
        // Resistance grows with the pull: at offset 0, a delta of 10 adds 4.4; at offset 72 the
        // factor is 2, and the same delta adds 2.2.
        val factor = 1f + o.absoluteValue / 72f
        val resisted = 0.44f / factor * vX
        state.offset.floatValue = resisted + state.offset.floatValue
        return Offset(vX, 0f)
    }
}
