/*
 * Two draw callbacks for a scope. One strokes a dashed rounded outline, its dashes coming from an
 * Android DashPathEffect with intervals of 8 and 6 passed through O. The other draws a half-ring
 * gauge: a grey track over 180 degrees, then an arc in the given color whose sweep grows with
 * progress.
 */
package app.library.ui

import android.graphics.DashPathEffect
import kotlin.math.min

private class DashedBorderDrawer(
    private val cornerRadius: Float,
    private val color: Long,
) : (a2.e_2) -> Unit {
    override fun invoke(drawScope: a2.e_2) {
        val strokePx = drawScope.O(2f)
        val cornerPx = drawScope.O(cornerRadius)
        val intervals = floatArrayOf(
            drawScope.O(8f),
            drawScope.O(6f),
        )
        // x and y radius packed into one value
        val corner = (cornerPx.toRawBits().toLong() shl 32) or (cornerPx.toRawBits().toLong() and 0xffffffffL)
        val pathEffect = y1.j_2(DashPathEffect(intervals, 0.0f))
        val stroke = a2.i_2(strokePx, 0.0f, 0, 0, pathEffect, 14)

        // dashed rounded outline over the whole canvas
        a2.e_2.B(drawScope, color, 0L, 0L, corner, stroke, 230)
    }
}

private class RingProgressDrawer(
    private val color: Long,
    private val progress: Float,
) : (a2.e_2) -> Unit {
    override fun invoke(drawScope: a2.e_2) {
        val strokePx = drawScope.O(10f)
        val width = Float.fromBits((drawScope.a() shr 32).toInt())
        val height = Float.fromBits((drawScope.a() and 0xffffffffL).toInt())
        // Twice the height is used because only half the circle shows: width 300, height 100 and
        // stroke 10 give min(300, 200) minus 10, halved, a radius of 95.
        val radius = (min(width, height * 2f) - strokePx) / 2f
        val diameter = radius * 2f
        val centerX = Float.fromBits((drawScope.a() shr 32).toInt()) / 2f
        // The center sits below the bottom edge by 0.15 of the radius, so radius 95 puts it 14.25
        // below.
        val centerY = 0.15f * radius + Float.fromBits((drawScope.a() and 0xffffffffL).toInt())
        val topLeft = ((centerX - radius).toRawBits().toLong() shl 32) or
            ((centerY - radius).toRawBits().toLong() and 0xffffffffL)
        val arcSize = (diameter.toRawBits().toLong() shl 32) or (diameter.toRawBits().toLong() and 0xffffffffL)

        // half-circle track, then the progress arc over it
        drawScope.v0(
            y1.c0_2.d(4293256682L),
            180.0f,
            180.0f,
            topLeft,
            arcSize,
            a2.i_2(strokePx, 0.0f, 1, 0, null, 26),
        )
        // Sweep is progress times 180, so 0.5 covers 90 degrees; the value is not clamped.
        drawScope.v0(
            color,
            180.0f,
            progress * 180.0f,
            topLeft,
            arcSize,
            a2.i_2(strokePx, 0.0f, 1, 0, null, 26),
        )
    }
}
