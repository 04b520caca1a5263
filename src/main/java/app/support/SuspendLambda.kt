/*
 * Flow completion handler that ignores collector and cause: arity 0 sets a BooleanRef to true, and
 * any other arity calls i(null) on the target.
 */
package app.support

import kotlin.jvm.internal.Ref

class FlowCompletionAction(
    val target: Any,
    val arity: Int,
) : suspend (Any?, Throwable?) -> Unit {
    override suspend fun invoke(collector: Any?, cause: Throwable?) {
        when (arity) {
            0 -> (target as Ref.BooleanRef).element = true
            else -> (target as hb.r1_2).i(null)
        }
    }
}
