/*
 * Measures one child under either the incoming constraints or a copy from o3.a_2.a with
 * Int.MAX_VALUE, then reports a width capped at o3.a_2.h of the incoming constraints. The
 * placement block b1.z_2 receives this modifier together with the measure scope, the placeable and
 * that width.
 */
package e0

internal data class HorizontalScrollLayoutModifier(
    val scrollerPosition: r1_2,
    val cursorOffset: Int,
    val transformedText: h3.d0_2,
    val textLayoutResultProvider: va.a_2,
) : p2.b0_2 {

    override fun p2.r0.s(measurable: p2.o0_2, constraints: Long): p2.q0 {
        // lift the max width only when the content is at least as wide as it
        val childConstraints = if (measurable.q0(o3.a_2.g(constraints)) < o3.a_2.h(constraints)) {
            constraints
        } else {
            o3.a_2.a(constraints, 0, Int.MAX_VALUE, 0, 0, 13)
        }
        val placeable = measurable.s(childConstraints)
        // The width never exceeds o3.a_2.h(constraints): a 500-wide placeable under a bound of 300
        // reports 300, and one 200 wide reports 200.
        val width = minOf(placeable.h, o3.a_2.h(constraints))
        val height = placeable.i
        val placement = b1.z_2(this@HorizontalScrollLayoutModifier, this, placeable, width, 1)
        return K(width, height, ia.v_2.h, placement)
    }

}
