/*
 * Function object with two modes. Mode 0 casts its argument to Density and returns an IntOffset
 * whose x is scaleX * scaleY + offsetX, rounded. Any other mode hands offsetX and both scales to a
 * GraphicsLayerScope and returns Unit.
 */
package app.ui.glass

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class OffsetAndLayerModifier(
    val offsetX: Float,
    val scaleX: Float,
    val scaleY: Float,
    val mode: Int,
) : (Any?) -> Any? {

    override operator fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> {
                val receiver = o as Density
                // For example, scaleX 2, scaleY 1.5 and offsetX 0.4 give 3.4, which rounds to 3.
                val packed = (scaleX * scaleY + offsetX).roundToInt()
                IntOffset(packed, 0)
            }
            else -> {
                val receiver = o as GraphicsLayerScope
                val off = offsetX
                receiver.m(off)
                receiver.r(off)
                receiver.p(scaleX)
                receiver.k(scaleY)
                Unit
            }
        }
    }
}
