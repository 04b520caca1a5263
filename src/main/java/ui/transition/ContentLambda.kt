/*
 * Supplies two content lambdas selected by kind. Kind 0 passes state to ToggleSingletons.content,
 * and any other kind shows state.details.text through TextComponent.text.
 */
package ui.transition

class ContentLambda(
    val state: ToggleState?,
    val kind: Int,
) : va.e_2 {
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o as b1.l0_2
                val changed = (o1 as Number).toInt()
                // Content is produced only when S accepts the low two change bits; otherwise V()
                // is called. state must be non-null on this path because it is forced with !!.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val lambda = ToggleSingletons.content
                    lambda.d(state!!, composer, 0)
                } else {
                    composer.V()
                }
                return ha.p_2.a
            }
            else -> {
                val composer = o as b1.l0_2
                val changed = (o1 as Number).toInt()
                // This branch uses the same check and also forces state with !!.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    TextComponent.text(state!!.details.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            262142)
                } else {
                    composer.V()
                }
                return ha.p_2.a
            }
        }
    }
}
