/*
 * Composable content lambda that chooses a colour and passes label, that colour, TextSizes.label
 * and g3.s_2.n to x0.q5_2.b. The colour is Palette.secondaryText when enabled and selected are
 * both false, and y1.v_2.e otherwise. Mode 0 and every other mode run the same steps and differ
 * only in their replace-group keys.
 */
package app.ui

import app.theme.TextSizes
import androidx.compose.runtime.Composer
import theme.Palette

// Button label whose colour is muted when neither [enabled] nor [selected] is set.
class BookState(
    @JvmField val mode: Int,
    @JvmField val label: String,
    @JvmField val enabled: Boolean,
    @JvmField val selected: Boolean,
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
                // Compose passes its change bits in changedArg. When shouldExecute allows
                // skipping, the body is not run and skipToGroupEnd keeps the composition's group
                // structure aligned.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val fontSize = TextSizes.label
                    val fontWeight = g3.s_2.n
                    val color: Long
                    if (!enabled && !selected) {
                        // Each colour branch opens its own replace group, because only the muted
                        // branch makes a composable call; the other branch opens an empty group so
                        // switching between branches swaps one group for another.
                        composer.startReplaceGroup(-322548892)
                        color = Palette.secondaryText(composer)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-322549572)
                        composer.endReplaceGroup()
                        color = y1.v_2.e
                    }
                    x0.q5_2.b(
                        label, null, color, fontSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 1597440, 0, 262058,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // Same steps as mode 0, but with distinct group keys.
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val fontSize2 = TextSizes.label
                    val fontWeight2 = g3.s_2.n
                    val color2: Long
                    if (!enabled && !selected) {
                        composer.startReplaceGroup(1298110542)
                        color2 = Palette.secondaryText(composer)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1298109862)
                        composer.endReplaceGroup()
                        color2 = y1.v_2.e
                    }
                    x0.q5_2.b(
                        label, null, color2, fontSize2, fontWeight2, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 1597440, 0, 262058,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
