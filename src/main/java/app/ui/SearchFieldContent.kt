/*
 * Composable content lambda with three behaviours chosen by [mode]. Mode 0 passes [query] with
 * TextSizes.label and the y1.v_2.e colour to x0.q5_2.b, while mode 1 passes it with colour 0L and
 * a size from androidx.room.n0_2.z(16). Any other mode expects the receiver to be the inner text
 * field lambda. It emits a row node holding a weighted box node, which contains the placeholder
 * when [query] is empty and then the inner text field. After the box come a v.e_2.g call and a
 * search icon. Nodes are emitted by hand: open, create or reuse, apply measure policy, locals, key
 * hash and modifier, then close with endNode.
 */
package app.ui

import app.theme.TextSizes
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import com.alrevio.lumibooks.R
import theme.Palette

// Button labels and the search field decoration; [mode] selects which one is drawn.
class SearchFieldContent(
    @JvmField val query: String,
    @JvmField val mode: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        receiver: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        return when (mode) {
            0 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val fontSize = TextSizes.label
                    val fontWeight = g3.s_2.n
                    composer.startReplaceGroup(1287591556)
                    composer.endReplaceGroup()
                    val color = y1.v_2.e
                    x0.q5_2.b(
                        query, null, color, fontSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 1597440, 0, 262058,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val fontSize = androidx.room.n0_2.z(16)
                    val fontWeight = g3.s_2.n
                    x0.q5_2.b(
                        query, null, 0L, fontSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 1597440, 0, 262062,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val innerTextField = receiver as (Composer, Int) -> Unit
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // The receiver's change bits sit in bits 1 and 2. If the caller left them unset,
                // they are filled from changedInstance: 4 when the text field lambda differs from
                // the previous one, 2 when it is the same.
                val dirty =
                    if ((changed and 6) == 0) changed or (if (composer.changedInstance(innerTextField)) 4 else 2) else changed
                // shouldExecute decides from the dirty bits whether the body may be skipped, and a
                // skipped call still has to reach skipToGroupEnd.
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    // Row: weighted box holding the placeholder and the text field, then the search icon.
                    val modifier = Modifier
                    val rowModifier = v.d2_2.g(modifier, 1.0f)
                    val rowPolicy = v.v1_2.a(v.k_2.a, r1.b_2.r, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materializeModifier(rowModifier)
                    val nodeFactory = r2.g_2.b
                    // A fresh node is created only while inserting into the composition; on
                    // recomposition the existing node is reused and the setters below update it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = r2.g_2.f
                    b1.t_2.J(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = r2.g_2.e
                    b1.t_2.J(composer, rowLocals, setLocals)
                    val setKeyHash = r2.g_2.g
                    b1.t_2.J(composer, rowKeyHash, setKeyHash)
                    val applyKeyHash = r2.g_2.h
                    b1.t_2.F(composer, applyKeyHash)
                    val setModifier = r2.g_2.d
                    b1.t_2.J(composer, rowMaterialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The inner box repeats the row's node steps, sharing its node factory and
                    // setters.
                    val weightModifier = v.g1_2(1.0f, true)
                    val boxPolicy = v.q_2.d(r1.b_2.h, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = composer.materializeModifier(weightModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    b1.t_2.J(composer, boxPolicy, setMeasurePolicy)
                    b1.t_2.J(composer, boxLocals, setLocals)
                    h3.n_2.u(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    b1.t_2.J(composer, boxMaterialized, setModifier)
                    // The placeholder is composed before the inner text field inside the same box.
                    // The empty replace group for a non-empty query keeps the group structure
                    // stable when the query switches between empty and not.
                    if (query.isEmpty()) {
                        composer.startReplaceGroup(451156510)
                        x0.q5_2.b(
                            t1.b_2.u(R.string.library_search_placeholder, composer), null, Palette.secondaryText(composer),
                            TextSizes.body, g3.s_2.m, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 1597440, 0, 262058,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(451510158)
                        composer.endReplaceGroup()
                    }
                    // The inner text field receives only its own parameter's bits from dirty.
                    innerTextField(composer, dirty and 0xe)
                    // Closes the box. The second endNode below closes the row, and the two must
                    // pair with the two startReusableNode calls.
                    composer.endNode()
                    v.e_2.g(composer, v.d2_2.u(modifier, 12))
                    // The icon gets the R.string.search text as its description and
                    // Palette.iconTint as its tint.
                    val searchIcon = t3.n_2.l()
                    val description = t1.b_2.u(R.string.search, composer)
                    val tint = Palette.iconTint(composer)
                    x0.e1_2.b(searchIcon, description, v.d2_2.q(modifier, 27), tint, composer, 384, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
