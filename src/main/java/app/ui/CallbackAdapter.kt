/*
 * Wraps a no-argument callback as a one-argument function. Modes 1, 3 and 12 return the callback's
 * result, and modes 7, 10 and 11 apply it to the argument. Every other mode runs the callback and
 * returns Unit.
 */
package app.ui

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo

// Adapts a no-argument callback to one-argument call sites; [mode] selects what is done with the result.
class CallbackAdapter(
    @JvmField val mode: Int,
    @JvmField val callback: () -> Any?,
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return when (mode) {
            0, 5, 6, 16, 17, 18, 19 -> {
                callback()
                Unit
            }
            1 -> callback()
            2, 4, 8, 9, 14, 15 -> {
                callback()
                Unit
            }
            3 -> callback()
            7 -> {
                val layer = it as y1.d0_2
                // The callback must return a Number, and its float value is passed to both m and r
                // of the layer.
                val scale = (callback() as Number).toFloat()
                layer.m(scale)
                layer.r(scale)
                Unit
            }
            10, 11 -> {
                val scope = it as SemanticsPropertyReceiver
                // A NaN progress falls back to 0, and the value is then published as progress in
                // the fixed range 0 to 1 with 0 steps.
                val f = (callback() as Float).takeIf { value -> !value.isNaN() } ?: 0.0f
                scope.progressBarRangeInfo = ProgressBarRangeInfo(f, 0.0f..1.0f, 0)
                Unit
            }
            12 -> (callback() as Number).toFloat()
            13 -> {
                callback()
                Unit
            }
            else -> {
                callback()
                Unit
            }
        }
    }
}
