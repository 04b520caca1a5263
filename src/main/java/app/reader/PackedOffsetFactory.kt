/*
 * Supplies a fixed integer offset in pixels, ignoring the given density.
 */
package app.reader

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class PackedOffsetFactory(
    val x: Int,
    val y: Int
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(x, y)
    }
}
