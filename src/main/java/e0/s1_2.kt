/*
 * Stores direction, density, resolver, style and one extra value, plus a Long a and an object g.
 * The second constructor seeds a from h1_2.b(e, c, d) and g from b1.t_2.z(true). The companion
 * function a merges its arguments with the stored values under a mask. On any difference it writes
 * them back and sets g's value to true.
 */
package e0

class s1_2 {

    @JvmField var b: o3.m_2? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField val g: Any
    @JvmField var a: Long = 0L

    constructor(shapeBlock: va.a_2) : super() {
        c = shapeBlock
        a = 9205357640488583168L
        g = w1_2(1, this)
    }

    constructor(b: o3.m_2, c: o3.c_2, d: g3.h_2, e: c3.q0, f: Any?) : super() {
        this.b = b
        this.c = c
        this.d = d
        this.e = e
        this.f = f
        g = b1.t_2.z(true)
        a = h1_2.b(e, c, d)
    }

    companion object {
        // mask bits 1, 2 and 8 keep the current direction, density and style
        @JvmStatic
        fun a(state: s1_2, layoutDirection: o3.m_2?, density: o3.c_2?, style: c3.q0?, mask: Int) {
            var direction = layoutDirection
            var densityValue = density
            var textStyle = style
            // With mask 3 the stored direction and density are kept and only the passed style is
            // used; with mask 0 all three arguments are used.
            if ((mask and 1) != 0) {
                direction = state.b
            }
            if ((mask and 2) != 0) {
                densityValue = state.c as o3.c_2?
            }
            // resolver is always the stored d, so it never causes a difference in the comparison
            // below.
            val resolver = state.d as g3.h_2?
            if ((mask and 8) != 0) {
                textStyle = state.e as c3.q0?
            }
            val extra = state.f
            val currentDirection = state.b
            val dirty = state.g as b1.q1_2
            if (direction == currentDirection && densityValue == state.c && resolver == state.d && textStyle == state.e) {
                if (extra != state.f) {
                    state.f = extra
                    dirty.value = true
                }
                return
            }
            // All four fields are written before g is set to true, so a reader that sees the flag
            // also sees the new values.
            state.b = direction
            state.c = densityValue
            state.d = resolver
            state.e = textStyle
            dirty.value = true
        }
    }
}
