/*
 * Forwards a value to upstream only when it lies within tolerance of target, boundary included;
 * target 1 with tolerance 0.1 forwards 0.95 and drops 0.8.
 */
package app.ui.glass

import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.abs

internal class ThresholdFilterCollector(
    private val upstream: FlowCollector<Float>,
    private val target: Float,
    private val tolerance: Float,
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        if (abs(value - target) <= tolerance) {
            upstream.emit(value)
        }
    }
}
