/*
 * Emits one of two layouts, chosen by whether title is null. Without a title it emits only the
 * e1_2 element with the label and a 16 modifier. With a title it emits a row holding the same
 * style with no label at 12, then v.e_2.g with a 3 modifier, then the title text in the given
 * color.
 */
package app.library.ui

private class TitleLabelContent(
    private val title: String?,
    private val style: e2.f_2,
    private val label: String,
    private val color: Long,
) : (v.t_2, b1.l0_2, Int) -> Unit {
    override fun invoke(scope: v.t_2, composer: b1.l0_2, changed: Int) {
        // The flag test fails only when changed has bit 4 set and bit 0 clear; then only V is
        // called.
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val modifier = r1.n_2.h
            // Copying the property into a local lets the null check below smart-cast it for the
            // title text call.
            val title = title
            if (title == null) {
                // Each branch passes a different key to a0 and ends with p(false).
                composer.a0(-960783975)
                x0.e1_2.b(
                    style,
                    label,
                    v.d2_2.q(modifier, 16f),
                    color,
                    composer,
                    384,
                    0,
                )
                composer.p(false)
            } else {
                composer.a0(-960531511)
                val rowModifier = v.e_2.E(modifier, 5f, 0.0f, 2)
                val alignment = r1.b_2.r
                val rowPolicy = v.v1_2.a(v.k_2.d, alignment, composer, 54)
                val rowHash = composer.T.hashCode()
                val rowLocals = composer.l()
                val materializedRow = r1.a_2.c(composer, rowModifier)
                val rowFactory = r2.g_2.b
                // emit the row node, then apply its measure policy, locals, key hash and modifier
                composer.e0()
                if (composer.S) {
                    composer.k(rowFactory)
                } else {
                    composer.o0()
                }
                b1.t_2.J(composer, rowPolicy, r2.g_2.f)
                b1.t_2.J(composer, rowLocals, r2.g_2.e)
                b1.t_2.J(composer, rowHash, r2.g_2.g)
                b1.t_2.F(composer, r2.g_2.h)
                b1.t_2.J(composer, materializedRow, r2.g_2.d)
                x0.e1_2.b(
                    style,
                    null,
                    v.d2_2.q(modifier, 12f),
                    color,
                    composer,
                    432,
                    0,
                )
                v.e_2.g(composer, v.d2_2.u(modifier, 3f))
                x0.q5_2.b(
                    title,
                    null,
                    color,
                    androidx.room.n0_2.z(9),
                    g3.s_2.n,
                    null,
                    0L,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    0,
                    null,
                    composer,
                    1597440,
                    24960,
                    241578,
                )
                // This p(true) pairs with the row's e0 and comes before the branch's p(false), the
                // reverse of their opening order.
                composer.p(true)
                composer.p(false)
            }
        } else {
            composer.V()
        }
    }
}
