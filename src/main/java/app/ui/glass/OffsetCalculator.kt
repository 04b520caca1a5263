/*
 * Computes a horizontal pixel offset from the scroll position and item spacing, plus an extra
 * offset read from offsetState; y is always 0.
 */
package app.ui.glass

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class OffsetCalculator(
    private val reverseLayout: Boolean,
    private val start: Float,
    private val size: Float,
    private val scrollState: DragAnimationState,
    private val itemSpacing: Float,
    private val padding: Float,
    private val offsetState: State<Float>,
) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        // Forward layout with start 100, padding 8, size 40, position 1 and spacing 50 gives 100 +
        // 8 − 20 − 100 = −12; reversed gives 100 − 20 + 50 = 130.
        val baseOffset = if (reverseLayout) {
            start - size / 2f + scrollState.position * itemSpacing
        } else {
            start + padding - size / 2f - (scrollState.position + 1f) * itemSpacing
        }
        return IntOffset((baseOffset + offsetState.value).roundToInt(), 0)
    }
}
