/*
 * Renders one of several composable bodies chosen by kind, all using the same stored color. Kinds
 * 0 to 4 and 6 emit the content string through q5_2.b and differ only in size, style and layout
 * arguments. Kind 5 builds a layout node around a caller-supplied inner text field and draws a
 * hint while the string is blank. Kind 7, made by the second constructor, shows an editable field
 * bound to a g1_2 string state. Each branch first passes the changed flags to composerImpl.S and
 * calls V instead when that check is false.
 */
package app.ui.composables

import app.theme.ThemeColors
import app.ui.SettingsContentRenderer
import b1.g1_2
import com.alrevio.lumibooks.R
import app.reader.StateUpdater
import theme.ThemeTypography
import v.d2_2
import ui.transition.q5_2
import y1.w0_2

class GlassContentLambda : Function3<Any?, Any?, Any?, Unit> {
    val kind: Int
    /**
     * content is a String for kinds 0 to 6 and a g1_2<String> for kind 7. Each branch casts it
     * without checking, so a mismatched kind and content throws ClassCastException.
     */
    val content: Any
    val color: Long

    constructor(kind: Int, color: Long, content: String) {
        this.kind = kind
        this.content = content
        this.color = color
    }

    constructor(color: Long, textState: g1_2<String>) {
        this.kind = 7
        this.color = color
        this.content = textState
    }

    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        when (this.kind) {
            0 -> {
                val text = this.content as String
                val composerImpl = composer as b1.l0_2
                val flags = changed as Int
                // S receives bit 0 of flags and whether bits 0 and 4 together differ from 16.
                // Flags 16 make that second argument false, while flags 0 or 17 make it true.
                if (composerImpl.S(flags and 1, (flags and 0x11) != 16)) {
                    // Kinds 0, 1 and 2 make this identical call, with the text size taken from
                    // androidx.room.n0_2.z(16).
                    q5_2.b(text, null, this.color, androidx.room.n0_2.z(16), g3.s_2.n, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597440, 0, 262058)
                } else {
                    composerImpl.V()
                }
            }
            1 -> {
                val text = this.content as String
                val composerImpl = composer as b1.l0_2
                val flags = changed as Int
                if (composerImpl.S(flags and 1, (flags and 0x11) != 16)) {
                    q5_2.b(text, null, this.color, androidx.room.n0_2.z(16), g3.s_2.n, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597440, 0, 262058)
                } else {
                    composerImpl.V()
                }
            }
            2 -> {
                val text = this.content as String
                val composerImpl = composer as b1.l0_2
                val flags = changed as Int
                if (composerImpl.S(flags and 1, (flags and 0x11) != 16)) {
                    q5_2.b(text, null, this.color, androidx.room.n0_2.z(16), g3.s_2.n, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597440, 0, 262058)
                } else {
                    composerImpl.V()
                }
            }
            3 -> {
                val text = this.content as String
                val composerImpl = composer as b1.l0_2
                val flags = changed as Int
                if (composerImpl.S(flags and 1, (flags and 0x11) != 16)) {
                    // Kind 3 takes ThemeTypography.labelSize and passes 2 and 1 where kinds 0 to 2
                    // pass zeros. Its trailing flag values differ as well.
                    q5_2.b(text, null, this.color, ThemeTypography.labelSize, g3.s_2.n, null, 0L, null, 0L, 2, false, 1, 0, null, composerImpl, 1597440, 28032, 233386)
                } else {
                    composerImpl.V()
                }
            }
            4 -> {
                val text = this.content as String
                val composerImpl = composer as b1.l0_2
                val flags = changed as Int
                if (composerImpl.S(flags and 1, (flags and 0x11) != 16)) {
                    // Kind 4 differs from kinds 0 to 2 only in passing z(17).
                    q5_2.b(text, null, this.color, androidx.room.n0_2.z(17), g3.s_2.n, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597440, 0, 262058)
                } else {
                    composerImpl.V()
                }
            }
            5 -> {
                val str = this.content as String
                val innerTextField = scope as Function2<Any?, Int, Unit>
                val composerImpl = composer as b1.l0_2
                var flags = changed as Int
                // When bits 1 and 2 are both clear, they are filled with 4 or 2 from
                // composerImpl.h(innerTextField). Flags 0 becomes 4 or 2, while flags 6 is left
                // unchanged.
                if ((flags and 6) == 0) {
                    flags = flags or (if (composerImpl.h(innerTextField)) 4 else 2)
                }
                // This check masks with 0x13 against 18 rather than 0x11 against 16, so the bits
                // set just above take part in it.
                if (composerImpl.S(flags and 1, (flags and 0x13) != 18)) {
                    val modifier = d2_2.i(d2_2.g(r1.n_2.h, 1.0f), 44f)
                    val measurePolicy = v.q_2.d(r1.b_2.k, false)
                    val compoundKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materializedModifier = r1.a_2.c(composerImpl, modifier)
                    val nodeFactory = r2.g_2.b
                    // After e0, the S property picks k(nodeFactory) or o0(). The b1.t_2 calls then
                    // pass the measure policy, local map, hash and modifier under their r2.g_2
                    // keys. This sequence is matched by p(true) at the end of the branch, so the
                    // two must stay paired.
                    composerImpl.e0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.o0()
                    }
                    b1.t_2.J(composerImpl, measurePolicy, r2.g_2.f)
                    b1.t_2.J(composerImpl, localMap, r2.g_2.e)
                    b1.t_2.J(composerImpl, compoundKeyHash, r2.g_2.g)
                    b1.t_2.F(composerImpl, r2.g_2.h)
                    b1.t_2.J(composerImpl, materializedModifier, r2.g_2.d)
                    // the hint is only drawn while the field holds no text
                    if (str.isBlank()) {
                        // Each branch calls a0 with its own key and then p(false), so the blank
                        // and non-blank paths make the same number of calls.
                        composerImpl.a0(1571795582)
                        val hint = t1.b_2.u(R.string.goal_minutes_input_hint, composerImpl)
                        q5_2.b(hint, null, this.color, androidx.room.n0_2.z(16), null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24576, 0, 262122)
                        composerImpl.p(false)
                    } else {
                        composerImpl.a0(1571912669)
                        composerImpl.p(false)
                    }
                    // Masking with 0xe keeps bits 1 to 3, so flags 7 becomes 6; this forwards to
                    // the inner field only the bits that describe it.
                    innerTextField.invoke(composerImpl, flags and 0xe)
                    composerImpl.p(true)
                } else {
                    composerImpl.V()
                }
            }
            6 -> {
                val text = this.content as String
                val composerImpl = composer as b1.l0_2
                val flags = changed as Int
                if (composerImpl.S(flags and 1, (flags and 0x11) != 16)) {
                    // Kind 6 adds a v.e_2.E modifier with 16f and uses z(13) and g3.s_2.m instead
                    // of g3.s_2.n. Like kind 3, it passes 2 and 1.
                    q5_2.b(text, v.e_2.E(r1.n_2.h, 16f, 0.0f, 2), this.color, androidx.room.n0_2.z(13), g3.s_2.m, null, 0L, null, 0L, 2, false, 1, 0, null, composerImpl, 1597488, 24960, 241576)
                } else {
                    composerImpl.V()
                }
            }
            else -> {
                val textState = this.content as g1_2<String>
                val composerImpl = composer as b1.l0_2
                val flags = changed as Int
                if (composerImpl.S(flags and 1, (flags and 0x11) != 16)) {
                    // The string is read from textState on every call, and the field shows that
                    // current value.
                    val str2 = textState.value
                    val modifier = v.e_2.E(d2_2.e(r1.n_2.h, 1.0f), 18f, 0.0f, 2)
                    val textStyle = c3.q0(ThemeColors.textPrimary(composerImpl), androidx.room.n0_2.z(16), null, null, 0L, 0, 0L, null, 16777212)
                    val cursorBrush = w0_2(this.color)
                    // When P() returns the b1.n_2.a object, a new StateUpdater(17, textState) is
                    // made and handed to l0. Otherwise the object returned by P() is used as the
                    // change callback, so later calls reuse one StateUpdater.
                    var onValueChange = composerImpl.P()
                    if (onValueChange === b1.n_2.a) {
                        onValueChange = StateUpdater(17, textState)
                        composerImpl.l0(onValueChange)
                    }
                    // The decoration SettingsContentRenderer(4, textState) receives the same
                    // state, and the cursor brush is built from this.color.
                    e0.l_2.b(str2, onValueChange as (String) -> Unit, modifier, false, textStyle, null, null, true, 0, 0, null, null, null, cursorBrush, l1.m_2.d(-442169752, SettingsContentRenderer(4, textState), composerImpl), composerImpl, 100663728, 221184, 16088)
                } else {
                    composerImpl.V()
                }
            }
        }
    }
}
