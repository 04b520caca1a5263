/*
 * Unit tests of dragCropRect on a 300 x 400 page with a 60 x 80 window at (100, 100), passing 0.75
 * and 30 as the last two arguments; handle -1 moves the window, and handle 2 is its bottom right
 * corner.
 */
package app.library.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import org.junit.Assert.assertEquals
import org.junit.Test

class CoverCropTest {
    private val bounds = Size(300f, 400f)
    private val window = Rect(100f, 100f, 160f, 180f)

    private fun drag(handle: Int, to: Offset, from: Offset = Offset.Zero) =
        dragCropRect(window, handle, to, from, bounds, 0.75f, 30f)

    @Test
    fun movingKeepsTheWindowsSizeInsideThePage() {
        // Moving by (10, -5) shifts every edge by that amount and keeps the 60 x 80 size.
        assertEquals(Rect(110f, 95f, 170f, 175f), drag(-1, Offset(10f, -5f)))
        // Pushed past the right and bottom edges, it stops at them.
        assertEquals(Rect(240f, 320f, 300f, 400f), drag(-1, Offset(500f, 500f)))
    }

    @Test
    fun draggingACornerResizesAtThreeToFourAroundTheOppositeOne() {
        // The bottom right corner (2) pulled out: the top left stays, the wider reach wins.
        assertEquals(Rect(100f, 100f, 190f, 220f), drag(2, Offset(190f, 150f)))
        // Pulled past the top left corner it flips to the other side of it.
        assertEquals(Rect(70f, 60f, 100f, 100f), drag(2, Offset(90f, 90f)))
        // Never taller than the page, and moved back inside it.
        assertEquals(Rect(0f, 0f, 300f, 400f), drag(2, Offset(100f, 1000f)))
    }
}
