/*
 * Composable content for toolbar buttons, where slot picks one of five bodies and the Boolean
 * sortLabel switches colours, text or icon in each. Every body casts its three arguments to a
 * scope, the composer and an Int of flags, and runs its content only when the flag check passes.
 * Slot 0 lays out an icon and the read label in a row, slot 1 shows a done or edit label, and the
 * others show a single tinted icon for cover region picking, listening or bookmarking.
 */
package app.library.ui

import app.theme.TextSizes
import app.theme.ThemeColors
import com.alrevio.lumibooks.R

class ToolbarActionLambda(
    val slot: Int,
    val sortLabel: Boolean,
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // The icon slots share this base modifier and give it a different number: 20 in slot 0, 22
        // in slot 2 and 18 in the others.
        val modifier = r1.n_2.h
        when (slot) {
            0 -> {
                val scope = p1 as v.t_2
                val composer = p2 as b1.l0_2
                val used = p3 as Int
                // The check gets used and 1 and whether used and 17 differs from 16; for used = 16
                // the second value is false, for used = 17 it is true, and when the check fails
                // composer.V() runs instead.
                if (composer.S(used and 1, (used and 17) != 16)) {
                    // Row spaced by 7 and centred vertically, holding the icon and the "read" label
                    val measurePolicy = v.v1_2.a(v.k_2.g(7), r1.b_2.r, composer, 54)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = r1.a_2.c(composer, modifier)
                    val factory = r2.g_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(composer, measurePolicy, r2.g_2.f)
                    b1.t_2.J(composer, locals, r2.g_2.e)
                    b1.t_2.J(composer, keyHash, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, materialized, r2.g_2.d)
                    val vector = t0.c_2.g()
                    // The tint is y1.v_2.e when sortLabel is true and y1.v_2.b otherwise, and the
                    // label below picks from the same pair so icon and text stay the same colour.
                    val tint = if (sortLabel) y1.v_2.e else y1.v_2.b
                    x0.e1_2.b(vector, null, v.d2_2.q(modifier, 20), tint, composer, 432, 0)
                    x0.q5_2.b(
                        t1.b_2.u(R.string.book_detail_read, composer),
                        null,
                        if (sortLabel) y1.v_2.e else y1.v_2.b,
                        TextSizes.body,
                        g3.s_2.n,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        1597440,
                        0,
                        262058,
                    )
                    composer.p(true)
                } else {
                    composer.V()
                }
                return Unit
            }
            1 -> {
                val scope = p1 as v.x1_2
                val composer = p2 as b1.l0_2
                val used = p3 as Int
                if (composer.S(used and 1, (used and 17) != 16)) {
                    // Slot 1 shows done while sortLabel is true and edit otherwise, in the
                    // onAccent colour either way.
                    x0.q5_2.b(
                        t1.b_2.u(if (sortLabel) R.string.done else R.string.edit, composer),
                        null,
                        ThemeColors.onAccent(composer),
                        TextSizes.body,
                        g3.s_2.n,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        1572864,
                        0,
                        262058,
                    )
                } else {
                    composer.V()
                }
                return Unit
            }
            2 -> {
                val scope = p1 as v.t_2
                val composer = p2 as b1.l0_2
                val used = p3 as Int
                if (composer.S(used and 1, (used and 17) != 16)) {
                    // The CropFree outline icon is built once and cached
                    var vector = t2.a_2.c
                    // t2.a_2.c is a shared field, so only a composition that finds it null runs
                    // the path code below and every later one reuses the stored vector.
                    if (vector == null) {
                        // The builder is named Outlined.CropFree with a 24 by 24 size and
                        // viewport; the path gets fill y1.v_2.b and builder.b() makes the vector
                        // that is stored.
                        val builder = e2.e_2("Outlined.CropFree", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = e2.i0_2.a
                        val fill = y1.w0_2(y1.v_2.b)
                        val path = e2.g_2()
                        // The path calls fall into four groups, each ending in path.a(), and
                        // od.p_2.x opens the fourth at 19, 3.
                        path.h(3.0f, 5.0f)
                        path.m(4.0f)
                        path.e(2.0f)
                        path.f(5.0f, 5.0f)
                        path.e(4.0f)
                        path.f(9.0f, 3.0f)
                        path.f(5.0f, 3.0f)
                        path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.a()
                        path.h(5.0f, 15.0f)
                        path.f(3.0f, 15.0f)
                        path.m(4.0f)
                        path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.e(4.0f)
                        path.m(-2.0f)
                        path.f(5.0f, 19.0f)
                        path.m(-4.0f)
                        path.a()
                        path.h(19.0f, 19.0f)
                        path.e(-4.0f)
                        path.m(2.0f)
                        path.e(4.0f)
                        path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.m(-4.0f)
                        path.e(-2.0f)
                        path.m(4.0f)
                        path.a()
                        od.p_2.x(path, 19.0f, 3.0f, -4.0f, 2.0f)
                        path.e(4.0f)
                        path.m(4.0f)
                        path.e(2.0f)
                        path.f(21.0f, 5.0f)
                        path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        e2.e_2.a(builder, path.a, fill, 1.0f, 2, 1.0f)
                        vector = builder.b()
                        t2.a_2.c = vector
                    }
                    val description = t1.b_2.u(R.string.cover_pick_region, composer)
                    val tint: Long
                    // With sortLabel set the tint is the theme accent; otherwise od.p_2.y supplies
                    // it, and each branch carries its own fixed integer key.
                    if (sortLabel) {
                        composer.a0(-597603398)
                        tint = ThemeColors.accent(composer)
                        composer.p(false)
                    } else {
                        tint = od.p_2.y(composer, -597602627, composer, false)
                    }
                    // Unlike slot 0, which passes null in this position, this slot passes the
                    // cover_pick_region string as the description.
                    x0.e1_2.b(vector, description, v.d2_2.q(modifier, 22), tint, composer, 384, 0)
                } else {
                    composer.V()
                }
                return Unit
            }
            3 -> {
                val scope = p1 as v.t_2
                val composer = p2 as b1.l0_2
                val used = p3 as Int
                if (composer.S(used and 1, (used and 17) != 16)) {
                    val vector = xa.a_2.q()
                    val description = t1.b_2.u(R.string.tts_listen, composer)
                    // Slot 3 keeps one icon and changes only its tint: od.p_2.z when sortLabel is
                    // set and od.p_2.y when not, each with its own key.
                    val tint = if (sortLabel) od.p_2.z(composer, 477578999, composer, false) else od.p_2.y(composer, 477579708, composer, false)
                    x0.e1_2.b(vector, description, v.d2_2.q(modifier, 18), tint, composer, 384, 0)
                } else {
                    composer.V()
                }
                return Unit
            }
            else -> {
                val scope = p1 as v.t_2
                val composer = p2 as b1.l0_2
                val used = p3 as Int
                if (composer.S(used and 1, (used and 17) != 16)) {
                    // This branch also catches any slot other than 0 to 3, and swaps both icon and
                    // tint on sortLabel while the pdf_bookmark description stays the same.
                    val vector = if (sortLabel) zb.d_2.v() else t0.a_2.e()
                    val description = t1.b_2.u(R.string.pdf_bookmark, composer)
                    val tint = if (sortLabel) od.p_2.z(composer, -1211203744, composer, false) else od.p_2.y(composer, -1211203035, composer, false)
                    x0.e1_2.b(vector, description, v.d2_2.q(modifier, 18), tint, composer, 384, 0)
                } else {
                    composer.V()
                }
                return Unit
            }
        }
    }
}
