/*
 * Item content that draws a FooterContainer sized from two lists and passes mergeState into its
 * content through CallbackContentLambda 5.
 */
package app.library.ui

import app.animation2.FooterContainer
import app.ui.CallbackContentLambda

class LazyFooterItem(
    val hasFooter: Boolean,
    val exportState: List<Any?>,
    val type: List<Any?>,
    val mergeState: () -> Unit,
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as y.k_2
        val composer = p2 as b1.l0_2
        val used = p3 as Int
        if (composer.S(used and 1, (used and 17) != 16)) {
            // The count adds two to both list sizes; for example 3 exportState entries and 2 type
            // entries give 7.
            val itemCount = (exportState.size + type.size) + 1 + 1
            val content = l1.m_2.d(1208026606, CallbackContentLambda(5, mergeState), composer)
            FooterContainer(hasFooter, itemCount, null, content, composer, 3072, 4)
        } else {
            composer.V()
        }
        return Unit
    }
}
