/*
 * Builds a closed outline for a box whose width and height are packed into one Long: straight
 * edges joined by four corner arcs from CornerPaths, each arc centred one clamped radius in from
 * its corner.
 */
package app.ui.glass

/** Rounded-corner outline whose corner radius is clamped to half the shorter side. */
class CornerRadiusShape(val radius: Float) : y1.u0 {
    override fun a(size: Long, layoutDirection: o3.m_2, density: o3.c_2): y1.c0_2 {
        val width = java.lang.Float.intBitsToFloat((size shr 32).toInt())
        val height = java.lang.Float.intBitsToFloat((size and 0xffffffffL).toInt())
        val maxRadius = minOf(width, height) / 2f
        // Example: radius 20 on a 30 by 100 box clamps to 15, so the top and bottom edges shrink
        // to nothing and the arcs meet.
        val clamped = radius.coerceIn(0f, maxRadius)
        // A zero or negative radius falls back to a plain rectangle.
        if (clamped == 0f) return y1.k0_2(x1.b_2(0f, 0f, width, height))
        val path = y1.l_2.a()
        path.g(clamped, 0f)
        val right = width - clamped
        path.f(right, 0f)
        CornerPaths.addSuperellipsePoints(path, right, clamped, clamped, -1.5707963267948966, 0.0)
        val bottom = height - clamped
        path.f(width, bottom)
        CornerPaths.addSuperellipsePoints(path, right, bottom, clamped, 0.0, 1.5707963267948966)
        path.f(clamped, height)
        CornerPaths.addSuperellipsePoints(path, clamped, bottom, clamped, 1.5707963267948966, 3.141592653589793)
        path.f(0f, clamped)
        CornerPaths.addSuperellipsePoints(path, clamped, clamped, clamped, 3.141592653589793, 4.71238898038469)
        path.a.close()
        return y1.j0_2(path)
    }
}
