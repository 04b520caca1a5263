/*
 * Draws one of several icon-and-label contents through a composer, as a three-argument function
 * whose branch is picked by kind; the secondary constructor always picks the icon-only branch,
 * with label passed as the icon's second argument. Every branch first calls composer.S with bits
 * of changed and calls composer.V instead of drawing when that returns false. Kinds 2 and 3 wrap
 * icon, spacer and text in a row node built step by step and closed with composer.p(true).
 */
package app.ui

import app.theme.Dimens
import app.theme.TextSizes
import app.compose.BuilderHelper

class LiquidGlassRenderer(
    private val icon: e2.f_2,
    private val tint: Long,
    private val label: String,
    private val kind: Int
) : Function3<Any, b1.l0_2, Int, Unit> {

    /**
     * Kind 4 matches none of 0 to 3, so it falls to the else branch.
     */
    constructor(icon: e2.f_2, label: String, tint: Long) : this(icon, tint, label, 4)

    override fun invoke(scope: Any, composer: b1.l0_2, changed: Int) {
        when (kind) {
            0, 1 -> {
                // The second argument is false only when bits 0 and 4 of changed read exactly 16:
                // changed 16 gives 16 and false, while 17 gives 17 and 0 gives 0, both true.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val iconSize = v.d2_2.q(r1.n_2.h, 18)
                    x0.e1_2.b(icon, null, iconSize, tint, composer, 432, 0)
                    v.e_2.g(composer, v.d2_2.q(r1.n_2.h, Dimens.spacingSmall))
                    x0.q5_2.b(label, null, tint, TextSizes.body, g3.s_2.n, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058)
                } else {
                    composer.V()
                }
            }
            2 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val fill = v.e_2.E(v.d2_2.e(r1.n_2.h, 1.0f), 14, 0.0f, 2)
                    val rowMeasurePolicy = v.v1_2.a(v.k_2.a, r1.b_2.r, composer, 48)
                    val currentHash = java.lang.Long.hashCode(composer.T)
                    val composition = composer.l()
                    val node = r1.a_2.c(composer, fill)
                    // The node is set up in a fixed order: composer.e0, then composer.k or
                    // composer.o0 depending on composer.S, then the measure policy, composition,
                    // hash and node are written through b1.t_2, each under its own r2.g_2 key.
                    composer.e0()
                    if (composer.S) composer.k(r2.g_2.b) else composer.o0()
                    b1.t_2.J(composer, rowMeasurePolicy, r2.g_2.f)
                    b1.t_2.J(composer, composition, r2.g_2.e)
                    b1.t_2.J(composer, currentHash, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, node, r2.g_2.d)
                    val iconSize = v.d2_2.q(r1.n_2.h, 22)
                    x0.e1_2.b(icon, null, iconSize, tint, composer, 432, 0)
                    v.e_2.g(composer, v.d2_2.u(r1.n_2.h, 12))
                    // The text uses tint itself only when y1.v_2.d matches tint against the value
                    // built from the constant; that path opens and closes a group with composer.a0
                    // and composer.p(false), while any other tint takes BuilderHelper.contentColor
                    // under a different key.
                    val textColor = if (y1.v_2.d(tint, y1.c0_2.d(4292422970L))) {
                        composer.a0(804671624)
                        composer.p(false)
                        tint
                    } else {
                        BuilderHelper.contentColor(composer, 804672271, composer, false)
                    }
                    x0.q5_2.b(label, null, textColor, TextSizes.body, g3.s_2.m, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058)
                    // Closes the row opened by the e0 sequence; the V path skips both.
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            3 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val fill = v.e_2.E(v.d2_2.e(r1.n_2.h, 1.0f), 14, 0.0f, 2)
                    // Same row setup as kind 2, but with v.k_2.d in place of v.k_2.a and 54 in
                    // place of 48 as the last argument.
                    val rowMeasurePolicy = v.v1_2.a(v.k_2.d, r1.b_2.r, composer, 54)
                    val currentHash = java.lang.Long.hashCode(composer.T)
                    val composition = composer.l()
                    val node = r1.a_2.c(composer, fill)
                    composer.e0()
                    if (composer.S) composer.k(r2.g_2.b) else composer.o0()
                    b1.t_2.J(composer, rowMeasurePolicy, r2.g_2.f)
                    b1.t_2.J(composer, composition, r2.g_2.e)
                    b1.t_2.J(composer, currentHash, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, node, r2.g_2.d)
                    x0.e1_2.b(icon, null, v.d2_2.q(r1.n_2.h, 18), tint, composer, 432, 0)
                    v.e_2.g(composer, v.d2_2.u(r1.n_2.h, 6))
                    // Unlike the other text calls, the size comes from androidx.room.n0_2.z(13)
                    // and the fifth argument is null, paired with the different flag words 24576
                    // and 262122.
                    x0.q5_2.b(label, null, tint, androidx.room.n0_2.z(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            else -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Label goes where the other branches pass null, and the flag word is 384
                    // rather than 432.
                    x0.e1_2.b(icon, label, v.d2_2.q(r1.n_2.h, 18), tint, composer, 384, 0)
                } else {
                    composer.V()
                }
            }
        }
    }
}
