/*
 * Draws an overlay around a bounds rectangle on a draw scope. It combines a path covering the
 * scope's full extent with a rounded rectangle for the bounds into the band outside them, then
 * draws the band, a rounded outline, two grid lines each way and four corner handles. Nothing is
 * drawn when bounds is null or filled is true. Point and size pairs travel as two floats packed
 * into one Long, the first in the high 32 bits and the second in the low 32 bits.
 */
package app.library.ui

private class BookmarkRibbonDrawer(
    private val bounds: x1.b_2?,
    private val filled: Boolean,
    private val radius: Float,
    private val inset: Float,
    private val lineWidth: Float,
    private val density: o3.c_2,
) : (a2.e_2) -> Unit {
    override fun invoke(drawScope: a2.e_2) {
        val local = bounds ?: return
        val left = local.a
        val top = local.b
        val right = local.c
        val bottom = local.d
        if (filled) return

        val screenPath = y1.l_2.a()
        // The rectangle passed here runs from 0,0 to the two floats unpacked from drawScope.a(),
        // high half first.
        y1.i_2.b(
            screenPath,
            x1.b_2(
                0f,
                0f,
                Float.fromBits((drawScope.a() shr 32).toInt()),
                Float.fromBits((drawScope.a() and 0xffffffffL).toInt()),
            ),
        )
        // x and y corner radius packed into one value
        val cornerRadius = (radius.toRawBits().toLong() shl 32) or (radius.toRawBits().toLong() and 0xffffffffL)
        val creasePath = y1.l_2.a()
        y1.i_2.c(creasePath, t0.c_2.a(local.a, local.b, local.c, local.d, cornerRadius))
        // everything outside the rounded bounds
        val bandPath = y1.l_2.a()
        // If combining the paths reports false, the whole draw stops with an exception before
        // anything is painted.
        if (!bandPath.h(screenPath, creasePath, 0)) {
            throw IllegalArgumentException("Path.combine() failed.  This may be due an invalid path; in particular, check for NaN values.")
        }

        a2.e_2.y0(drawScope, bandPath, y1.v_2.c(0.45f, y1.v_2.b), null, 60)
        val white = y1.v_2.e
        val spanX = right - left
        val spanY = bottom - top
        // The first packed pair is left,top and the second is the span of the bounds, so the
        // outline matches the rounded rectangle used for the band.
        a2.e_2.B(
            drawScope,
            y1.v_2.c(0.95f, white),
            (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL),
            (spanX.toRawBits().toLong() shl 32) or (spanY.toRawBits().toLong() and 0xffffffffL),
            cornerRadius,
            a2.i_2(inset, 0.0f, 0, 0, null, 30),
            224,
        )

        // grid lines splitting the bounds into thirds
        val lineColor = y1.v_2.c(0.4f, white)
        for (index in 1..2) {
            val step = index.toFloat()
            // For left 0 and right 90 the two passes give x of 30 and 60; the horizontal lines
            // follow the same rule from top to bottom.
            val x = spanX * step / 3.0f + left
            a2.e_2.U(
                drawScope,
                lineColor,
                (x.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL),
                (x.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL),
                lineWidth,
                0,
                496,
            )

            val y = step * spanY / 3.0f + top
            a2.e_2.U(
                drawScope,
                lineColor,
                (left.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL),
                (right.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL),
                lineWidth,
                0,
                496,
            )
        }

        // Corners in order top-left, top-right, bottom-right, bottom-left, each packed as x in the
        // high half and y in the low half.
        val handles = listOf(
            x1.a_2((left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)),
            x1.a_2((right.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)),
            x1.a_2((right.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL)),
            x1.a_2((left.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL)),
        )
        val handleRadius = density.O(6f)
        for (handle in handles) {
            val center = handle.a
            // Each handle gets two calls at the same center, the first with a radius larger by
            // inset and the second with handleRadius alone.
            a2.e_2.X(drawScope, y1.v_2.c(0.22f, y1.v_2.b), handleRadius + inset, center, null, 120)
            a2.e_2.X(drawScope, y1.v_2.e, handleRadius, center, null, 120)
        }
    }
}
