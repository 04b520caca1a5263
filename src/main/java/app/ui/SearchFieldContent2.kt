/*
 * Renders a search box tied to the caller's query and onQueryChange, so the text state lives
 * outside this class. One branch hands both straight to x0.h3_2.a with the theme text style and a
 * ThemeRadii.large shape. The other reads its three arguments as the inner text field, the
 * composer and a change mask. It lays out a row holding a weighted box (placeholder and inner text
 * field), a search icon and, only for a non-empty query, a round clear button wired to
 * onQueryChange. Each of the three nodes it starts with e0 ends with one p(true), and each a0 call
 * is paired with one p(false).
 */
package app.ui

import app.theme.Dimens
import app.theme.ThemeColors
import app.theme.ThemeRadii
import com.alrevio.lumibooks.R

// kind 0 draws the search field inside its AnimatedVisibility scope; any other kind
// draws the decoration around the inner text field (placeholder, search icon, clear button).
class SearchFieldContent2(
    val kind: Int,
    val query: String,
    val onQueryChange: (String) -> Unit,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as b1.l0_2
                // Starts from r1.n_2.h with factor 1.0f and puts Dimens.spacing in the second of
                // the four float slots, with zero in the other three.
                val modifier = v.e_2.G(v.d2_2.g(r1.n_2.h, 1.0f), 0.0f, Dimens.spacing, 0.0f, 0.0f, 13)
                x0.h3_2.a(query, onQueryChange, modifier, false, null, ColorPalette.searchTextStyle, null, null, null, null, false, null, null, null, true, 0,
                    0, d0.e_2.b(ThemeRadii.large), null, composer, 1573248, 12582912, 6160312)
                return Unit
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val innerTextField = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as b1.l0_2
                val changed = p3 as Int
                // Worked example: with changed 0, the check (0 and 6) is 0, so dirty becomes 4 if
                // composer.h accepts the inner field and 2 otherwise. With changed 18, (18 and 6)
                // is 2, so dirty stays 18. That makes (18 and 0x13) equal 18, and composer.S gets
                // false as its second argument; with dirty 4 it gets true.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.h(innerTextField)) 4 else 2) else changed
                if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
                    val base = r1.n_2.h
                    // Outer row filling the width, children centered vertically.
                    val rowModifier = v.d2_2.g(base, 1.0f)
                    val rowPolicy = v.v1_2.a(v.k_2.a, r1.b_2.r, composer, 48)
                    // The row, weighted box and clear button share one setup order. Each computes
                    // its policy, key hash, locals and materialized modifier, then branches on
                    // composer.S between k(constructor) and o0(). It then writes the policy,
                    // locals, key hash, composite hash and modifier through the r2.g_2 setters, in
                    // that order.
                    val rowKeyHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowMaterialized = r1.a_2.c(composer, rowModifier)
                    val constructor = r2.g_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = r2.g_2.f
                    b1.t_2.J(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = r2.g_2.e
                    b1.t_2.J(composer, rowLocals, setLocals)
                    val setKeyHash = r2.g_2.g
                    b1.t_2.J(composer, rowKeyHash, setKeyHash)
                    val setCompositeHash = r2.g_2.h
                    b1.t_2.F(composer, setCompositeHash)
                    val setModifier = r2.g_2.d
                    b1.t_2.J(composer, rowMaterialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Weighted box holding the placeholder and the inner text field.
                    val fieldModifier = v.g1_2(1.0f, true)
                    val boxPolicy = v.q_2.d(r1.b_2.h, false)
                    val boxKeyHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxMaterialized = r1.a_2.c(composer, fieldModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(composer, boxPolicy, setMeasurePolicy)
                    b1.t_2.J(composer, boxLocals, setLocals)
                    // The box and clear button pass the key hash and both hash setters to
                    // h3.n_2.u. The row made two separate calls here.
                    h3.n_2.u(boxKeyHash, composer, setKeyHash, composer, setCompositeHash)
                    b1.t_2.J(composer, boxMaterialized, setModifier)
                    val text = query
                    // The placeholder appears only while the query is empty. Both arms make one a0
                    // call with different keys and one p(false) call.
                    if (text.length == 0) {
                        composer.a0(-1558447486)
                        x0.q5_2.b(t1.b_2.u(R.string.import_search_placeholder, composer), null, ThemeColors.textSecondary(composer),
                            androidx.room.n0_2.z(13), null, null, 0L, null, 0L, 2, false, 1, 0, null, composer,
                            24576, 24960, 241642)
                        composer.p(false)
                    } else {
                        composer.a0(-1558083422)
                        composer.p(false)
                    }
                    // Only bits 0xe of dirty are forwarded: dirty 6 passes 6, and dirty 5 passes
                    // 4.
                    innerTextField.invoke(composer, dirty and 0xe)
                    composer.p(true)
                    x0.e1_2.b(t3.n_2.l(), t1.b_2.u(R.string.search, composer), v.d2_2.q(base, 20), ThemeColors.textSecondary(composer), composer, 384, 0)
                    if (text.length > 0) {
                        composer.a0(-667669716)
                        v.e_2.g(composer, v.d2_2.u(base, 4))
                        // Round clickable clear button.
                        val clipped = v1.h_2.c(v.d2_2.q(base, 28), d0.e_2.a)
                        val remembered = composer.P()
                        val empty = b1.n_2.a
                        // The stored value is reused unless it is identical to b1.n_2.a. In that
                        // case od.p_2.l(composer) supplies one.
                        val interactionSource = (if (remembered === empty) od.p_2.l(composer) else remembered) as t.l_2
                        val onClear = this.onQueryChange
                        val clearChanged = composer.f(onClear)
                        // The click action is rebuilt and stored with l0 only when composer.f
                        // reports onClear changed or the stored value is b1.n_2.a. Otherwise the
                        // earlier instance is reused.
                        var onClick = composer.P()
                        if (clearChanged || onClick === empty) {
                            onClick = CallbackAction(onClear, 16)
                            composer.l0(onClick)
                        }
                        val clickable = p.o_2.m(clipped, interactionSource, null, false, null, onClick as Function0<*>, 28)
                        val clearPolicy = v.q_2.d(r1.b_2.l, false)
                        val clearKeyHash = composer.T.hashCode()
                        val clearLocals = composer.l()
                        val clearMaterialized = r1.a_2.c(composer, clickable)
                        composer.e0()
                        if (composer.S) {
                            composer.k(constructor)
                        } else {
                            composer.o0()
                        }
                        b1.t_2.J(composer, clearPolicy, setMeasurePolicy)
                        b1.t_2.J(composer, clearLocals, setLocals)
                        h3.n_2.u(clearKeyHash, composer, setKeyHash, composer, setCompositeHash)
                        b1.t_2.J(composer, clearMaterialized, setModifier)
                        x0.e1_2.b(ae.g_2.u(), t1.b_2.u(R.string.import_search_clear, composer), v.d2_2.q(base, 16), ThemeColors.textSecondary(composer), composer, 384, 0)
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.a0(-666731780)
                        composer.p(false)
                    }
                    composer.p(true)
                } else {
                    // This branch runs when composer.S returns false; none of the row, box, icon
                    // or clear button is built in this call.
                    composer.V()
                }
                return Unit
            }
        }
    }
}
