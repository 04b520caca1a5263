/*
 * One Function1 class that serves several callbacks, with kind choosing how the captured target
 * and the argument are used. It covers updating theme settings, handing back a view, resetting a
 * float ref, finishing an editor activity, and collecting prefetch states during a node traversal.
 */
package app.reader

import androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import com.alrevio.lumibooks.ui.reader.TxtEditorActivity
import kotlin.jvm.internal.Ref

internal class ReaderLambdaAdapter(
    private val kind: Int,
    private val target: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A null target sets colorIndex to null. Every other setting is kept by copy.
                val value = target as Int?
                return (p1 as ReaderThemeSettings).copy(colorIndex = value)
            }
            // The view factory hands back the captured view.
            1 -> return target
            2 -> {
                val ref = target as Ref.FloatRef
                ref.element = 0.0f
                return Unit
            }
            3 -> {
                val target = target as TxtEditorActivity
                val value = p1 as Boolean
                val defaultIndex = TxtEditorActivity.defaultIndex
                if (value) {
                    // -1 is Activity.RESULT_OK. It is set only when the argument is true, but the
                    // activity finishes in both cases.
                    target.setResult(-1)
                }
                target.finish()
                return Unit
            }
            4 -> return c.c_2(16, target)
            5 -> return c.c_2(18, target)
            // Yields true when the target is null or the call returns null.
            6 -> return (target as o1.g_2?)?.d(p1) ?: true
            else -> {
                @Suppress("UNCHECKED_CAST")
                val onItemClick = target as Ref.ObjectRef<MutableList<Any>?>
                // The ref starts null, so the first node creates the list and later nodes append
                // to it. Three matching nodes give three prefetch states in traversal order.
                val next = (p1 as TraversablePrefetchStateNode).prefetchState
                val current = onItemClick.element
                val finalList = if (current != null) {
                    current.apply { add(next) }
                } else {
                    mutableListOf<Any>(next)
                }
                onItemClick.element = finalList
                // Nodes nested under a match are not visited, but traversal goes on with its
                // siblings.
                return TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            }
        }
    }
}
