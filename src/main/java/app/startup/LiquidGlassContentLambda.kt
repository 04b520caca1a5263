/*
 * Turns a three-argument composable call into one of three bodies chosen by mode: mode 0 draws the
 * splash icon from a string, mode 1 draws a string as a label, and any other mode draws a
 * LibraryTag's name. The content's type must match the mode or the cast throws, and the dark flag
 * steers colour and, for tags, style.
 */
package app.startup

import app.theme.TextSizes
import app.theme.ThemeColors
import b1.l0_2
import com.alrevio.lumibooks.domain.model.LibraryTag
import g3.s_2
import helpers.BuilderHelper
import splash.SplashIcon
import v.t_2
import ui.transition.q5_2

class LiquidGlassContentLambda(
    val content: Any?,
    val dark: Boolean,
    val mode: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fixes mode 0, so this constructor always yields the splash icon body.
     */
    constructor(content: String, dark: Boolean) : this(content, dark, 0)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                val icon = content as String
                val visibilityScope = p1 as m.b0_2
                val composer = p2 as l0_2
                p3 as Int
                SplashIcon.Content(dark, icon, composer, 0)
            }

            1 -> {
                val contentText = content as String
                val glassContext = p1 as t_2
                val composer = p2 as l0_2
                val changed = p3 as Int
                // Skips the content when the composer reports nothing changed.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val color: Long
                    // Dark mode takes the theme's primary text colour, and light mode takes
                    // BuilderHelper.regularColor.
                    if (dark) {
                        composer.a0(680219592)
                        color = ThemeColors.textPrimary(composer)
                        composer.p(false)
                    } else {
                        color = BuilderHelper.regularColor(composer, 680220363, composer, false)
                    }
                    q5_2.b(contentText, null, color, TextSizes.label, s_2.n, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058)
                } else {
                    composer.V()
                }
            }

            else -> {
                val tag = content as LibraryTag
                val glassContext = p1 as t_2
                val composer = p2 as l0_2
                val changed = p3 as Int
                // Skips the content when the composer reports nothing changed.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // When dark, the tag name uses the highlight colour and s_2.n; otherwise it
                    // uses the regular colour and s_2.m.
                    q5_2.b(tag.name, v.e_2.E(r1.n_2.h, 15, 0.0f, 2), if (dark) BuilderHelper.highlightColor(composer, 1419877671, composer, false) else BuilderHelper.regularColor(composer, 1419878380, composer, false), TextSizes.label, if (dark) s_2.n else s_2.m, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24624, 0, 262056)
                } else {
                    composer.V()
                }
            }
        }
        // Every mode returns Unit, so callers get nothing back from drawing.
        return Unit
    }
}
