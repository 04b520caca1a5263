/*
 * Passes a fling velocity to viewHolder.h in the first or second argument depending on consumed,
 * with zero in the other.
 */
package app.ui.composables

import androidx.compose.ui.unit.Velocity
import r3.g_2

internal suspend fun dispatchFling(
    consumed: Boolean,
    viewHolder: g_2,
    velocity: Velocity,
) {
    if (consumed) {
        viewHolder.h.a(velocity, Velocity.Zero)
    } else {
        viewHolder.h.a(Velocity.Zero, velocity)
    }
}
