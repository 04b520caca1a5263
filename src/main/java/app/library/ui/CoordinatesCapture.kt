/*
 * Stores the latest LayoutCoordinates in slot zero of a shared array, whatever the kind, so
 * holders of that array read the last reported layout.
 */
package app.library.ui

import androidx.compose.ui.layout.LayoutCoordinates

class CoordinatesCapture(
    private val coordinates: Array<LayoutCoordinates?>,
    private val kind: Int
) : (LayoutCoordinates) -> Unit {

    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        when (kind) {
            0 -> {
                coordinates[0] = layoutCoordinates
            }
            else -> {
                coordinates[0] = layoutCoordinates
            }
        }
    }
}
