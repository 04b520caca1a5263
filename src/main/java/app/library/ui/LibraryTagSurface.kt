/*
 * Renders a library tag's name as text inside a box sized from cornerRadius. Its padding, font
 * size, weight and colour come from the selected and dark flags.
 */
package app.library.ui

import app.theme.TextSizes
import com.alrevio.lumibooks.domain.model.LibraryTag

class LibraryTagSurface(
    private val cornerRadius: Float,
    private val selected: Boolean,
    private val tag: LibraryTag,
    private val dark: Boolean,
) : (v.t_2, b1.l0_2, Int) -> Unit {

    override fun invoke(
        liquidGlassScope: v.t_2,
        composer: b1.l0_2,
        changed2: Int
    ) {
        // When this check on changed2 fails, nothing is drawn and only composer.V() runs.
        if (composer.S(changed2 and 1, (changed2 and 0x11) != 16)) {
            val height = v.d2_2.i(r1.n_2.h, cornerRadius)
            val selected0 = selected
            // Selected tags use 11F as the first padding value and subtitle text; all other tags
            // use 14F and body text.
            val padding = v.e_2.E(height, if (selected0) 11F else 14F, 0F, 2)
            // Centered box holding the tag label
            val measurePolicy = v.q_2.d(r1.b_2.l, false)
            val keyHash = composer.T.hashCode()
            val localMap = composer.l()
            val modifier = r1.a_2.c(composer, padding)
            val factory = r2.g_2.b
            composer.e0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.o0()
            }
            b1.t_2.J(composer, measurePolicy, r2.g_2.f)
            b1.t_2.J(composer, localMap, r2.g_2.e)
            b1.t_2.J(composer, keyHash, r2.g_2.g)
            b1.t_2.F(composer, r2.g_2.h)
            b1.t_2.J(composer, modifier, r2.g_2.d)
            val tag0 = tag.name
            val fontSize = if (selected0) {
                TextSizes.subtitle
            } else {
                TextSizes.body
            }
            val dark0 = dark
            // dark alone picks both weight and colour: g3.s_2.n with od.p_2.z, or g3.s_2.m with
            // od.p_2.y.
            val fontWeight = if (dark0) {
                g3.s_2.n
            } else {
                g3.s_2.m
            }
            val textColor = if (dark0) {
                od.p_2.z(composer, -652078463, composer, false)
            } else {
                od.p_2.y(composer, -652077754, composer, false)
            }
            x0.q5_2.b(tag0, null, textColor, fontSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 0, 0, 262058)
            composer.p(true)
        } else {
            composer.V()
        }
    }
}
