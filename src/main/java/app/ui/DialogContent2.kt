/*
 * Draws one piece of dialog text built from a single title string; kind, fixed at construction,
 * picks one of kinds 0 to 18 or a fallback. The invoke call receives a composer of type l0_2 and
 * an Int of change bits. Some kinds hand the title to a helper composable, passing t_2.L(1). The
 * rest call q5_2.b directly, with positional style arguments and three trailing Int masks, guarded
 * by composer.S, and call composer.V() when that guard fails. Several kinds first format a string
 * resource with the title as its only argument through b_2.v.
 */
package app.ui

import app.theme.TextSizes
import app.theme.ThemeColors
import androidx.room.n0_2
import app.common.LabelViews
import app.library.ui.SectionLabel
import b1.l0_2
import b1.t_2
import com.alrevio.lumibooks.R
import g3.s_2
import n3.k_2
import r1.n_2
import t1.b_2
import v.d2_2
import v.e_2
import ui.transition.q5_2

/**
 * Shared composable content for several dialogs; [kind] selects which one is drawn.
 */
class DialogContent2(
    val title: String,
    val kind: Int,
) : Function2<Any, Any, Unit> {

    /**
     * Discards its first Int and forwards title and kind unchanged to the primary constructor.
     */
    constructor(@Suppress("UNUSED_PARAMETER") ignored: Int, title: String, kind: Int) : this(title, kind)

    /**
     * Both arguments are cast with as, so anything other than an l0_2 and an Int throws
     * ClassCastException.
     */
    override fun invoke(value: Any, value2: Any) {
        val composer = value as l0_2
        val changed = value2 as Int
        // The guard passes changed and 1 as the first argument. Its second argument is false only
        // when the low two bits equal 2. For example, changed 2 gives false, while 0, 1 and 3 give
        // true. Delegating kinds ignore changed entirely.
        when (kind) {
            0 -> StateActions.MessageText(title, composer, t_2.L(1))

            1 -> HeaderViews.HeaderText(title, composer, t_2.L(1))

            // Each remaining text branch is skipped when nothing changed.
            2 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                val modifier = e_2.D(n_2.h, 13, 9)
                val fontSize = TextSizes.title
                val fontWeight = s_2.n
                // Kind 2 is the only direct call here that passes 1 rather than 0 in the twelfth
                // argument and a non-zero second mask.
                q5_2.b(title, modifier, 0L, fontSize, fontWeight, null, 0L, null, 0L, 0, false, 1, 0, null, composer,
                    1597488, 24576, 245676)
            } else {
                // Each guarded kind calls composer.V() on its skip path instead of drawing.
                composer.V()
            }

            3 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                val fontSize = TextSizes.title
                val fontWeight = s_2.o
                // Unlike kind 2, which passes 0L, this reads the colour from ThemeColors during
                // composition.
                val color = ThemeColors.textPrimary(composer)
                q5_2.b(title, null, color, fontSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    1597440, 0, 262058)
            } else {
                composer.V()
            }

            4 -> ItemViews.ItemTitle(title, composer, t_2.L(1))

            5 -> ItemViews.ItemSubtitle(title, composer, t_2.L(1))

            6 -> SectionLabel(title, composer, t_2.L(1))

            7 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // The title becomes the single format argument of delete_primary_tag_title, so the
                // drawn text is the resource text, not the bare title.
                val text = b_2.v(R.string.delete_primary_tag_title, arrayOf<Any>(title), composer)
                val fontSize = TextSizes.subtitle
                val fontWeight = s_2.o
                q5_2.b(text, null, ThemeColors.textPrimary(composer), fontSize, fontWeight, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 1597440, 0, 262058)
            } else {
                composer.V()
            }

            8 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // Kinds 8 and 13 pass only the formatted text and composer, with 0 or null for
                // every style slot and a final mask of 262142.
                q5_2.b(b_2.v(R.string.book_download_confirm, arrayOf<Any>(title), composer), null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.V()
            }

            9 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // Branches 9 and 10 draw the same kind of text and differ only in font size: a
                // fixed 18 here and TextSizes.subtitle in branch 10.
                val fontSize = n0_2.z(18)
                val fontWeight = s_2.o
                val color = ThemeColors.textPrimary(composer)
                q5_2.b(title, null, color, fontSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    1597440, 0, 262058)
            } else {
                composer.V()
            }

            10 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                val fontSize = TextSizes.subtitle
                val fontWeight = s_2.o
                val color = ThemeColors.textPrimary(composer)
                q5_2.b(title, null, color, fontSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    1597440, 0, 262058)
            } else {
                composer.V()
            }

            11 -> LabelViews.LabelText(title, composer, t_2.L(1))

            12 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                val color = ThemeColors.textPrimary(composer)
                val fontWeight = s_2.n
                // Passes 0L as font size, unlike every other colour-setting kind, along with its
                // own masks 1572864 and 262074.
                q5_2.b(title, null, color, 0L, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    1572864, 0, 262074)
            } else {
                composer.V()
            }

            13 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                q5_2.b(b_2.v(R.string.reader_external_link_message, arrayOf<Any>(title), composer), null, 0L, 0L, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
            } else {
                composer.V()
            }

            14 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // Kinds 14 through 17 are identical calls: size 13 from n0_2.z(13), modifier
                // d2_2.g(n_2.h, 1.0f), and k_2(3) in the alignment slot.
                val fontSize = n0_2.z(13)
                val modifier = d2_2.g(n_2.h, 1.0f)
                val textAlign = k_2(3)
                q5_2.b(title, modifier, 0L, fontSize, null, null, 0L, textAlign, 0L, 0, false, 0, 0, null, composer,
                    24624, 0, 261100)
            } else {
                composer.V()
            }

            15 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                val fontSize = n0_2.z(13)
                val modifier = d2_2.g(n_2.h, 1.0f)
                val textAlign = k_2(3)
                q5_2.b(title, modifier, 0L, fontSize, null, null, 0L, textAlign, 0L, 0, false, 0, 0, null, composer,
                    24624, 0, 261100)
            } else {
                composer.V()
            }

            16 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                val fontSize = n0_2.z(13)
                val modifier = d2_2.g(n_2.h, 1.0f)
                val textAlign = k_2(3)
                q5_2.b(title, modifier, 0L, fontSize, null, null, 0L, textAlign, 0L, 0, false, 0, 0, null, composer,
                    24624, 0, 261100)
            } else {
                composer.V()
            }

            17 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                val fontSize = n0_2.z(13)
                val modifier = d2_2.g(n_2.h, 1.0f)
                val textAlign = k_2(3)
                q5_2.b(title, modifier, 0L, fontSize, null, null, 0L, textAlign, 0L, 0, false, 0, 0, null, composer,
                    24624, 0, 261100)
            } else {
                composer.V()
            }

            18 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // Kind 18 alone uses ThemeColors.textSecondary, with size 14 and the resource
                // text.
                q5_2.b(b_2.v(R.string.delete_theme_suite_message, arrayOf<Any>(title), composer), null,
                    ThemeColors.textSecondary(composer), n0_2.z(14), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 24576, 0, 262122)
            } else {
                composer.V()
            }

            else -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // The fallback takes every kind not listed, negatives and values above 18
                // included. It draws the bare title at size 14 with no colour or resource
                // formatting.
                val fontSize = n0_2.z(14)
                q5_2.b(title, null, 0L, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    24576, 0, 262126)
            } else {
                composer.V()
            }
        }
    }
}
