/*
 * Reads two values through d() on scaleX and scaleY and writes them onto the y1.d0_2 passed in.
 * Every tag hands the scaleX value to d. For the scaleY value, tags 0 and 1 multiply the existing
 * g() value by it, tag 2 sends it to both m and r, and any other tag sets k directly.
 */
package app.library.ui

class GraphicsLayerLambda(
    @JvmField val scaleX: n.c_2<*, *>,
    @JvmField val scaleY: n.c_2<*, *>,
    @JvmField val tag: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val scope = p1 as y1.d0_2
        when (tag) {
            0, 1 -> {
                scope.d((scaleX.d() as Number).toFloat())
                val factor = (scaleY.d() as Number).toFloat()
                scope.k(scope.g() * factor)
            }

            2 -> {
                scope.d((scaleX.d() as Number).toFloat())
                scope.m((scaleY.d() as Number).toFloat())
                scope.r((scaleY.d() as Number).toFloat())
            }

            else -> {
                scope.d((scaleX.d() as Number).toFloat())
                scope.k((scaleY.d() as Number).toFloat())
            }
        }
        return Unit
    }
}
